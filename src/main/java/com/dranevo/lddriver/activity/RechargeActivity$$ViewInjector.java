/*
 * Binds RechargeActivity's views from a ButterKnife source into its fields and wires four of them
 * to the activity's single onClick method; reset later drops those field references. inject binds
 * the base class first, then for each view id looks the view up, casts it to the field's type and,
 * for clickable views, installs a debouncing listener. That listener forwards the clicked view to
 * target.onClick, which tells the views apart by id.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.view.widget.PageControlView;

public class RechargeActivity$$ViewInjector<T extends RechargeActivity>
extends BaseActivity$$ViewInjector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Base-class fields are bound before this subclass's own fields.
		super.inject(finder, target, source);

		View view;
		// findRequiredView fails with the given description when the id is absent, so every view
		// listed here must exist in the activity's layout; the same view object is then used for
		// the cast and for the click listener.
		view = (View) finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
		target.alipay = (LinearLayout) finder.castView(view, R.id.alipay,
				"field 'alipay'");
		// The debouncing listener drops taps that arrive in quick succession, so a fast double tap
		// on a payment option reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.mCZ, "field 'mCZ' and method 'onClick'");
		target.mCZ = (TextView) finder.castView(view, R.id.mCZ, "field 'mCZ'");
		// mCZ is both a field and a click source; onClick disables it on tap, so the field must
		// already be bound when the first click arrives.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.mMoney, "field 'mMoney'");
		target.mMoney = (TextView) finder.castView(view, R.id.mMoney,
				"field 'mMoney'");

		view = (View) finder.findRequiredView(source, R.id.mJYing, "field 'mJYing'");
		target.mJYing = (LinearLayout) finder.castView(view, R.id.mJYing,
				"field 'mJYing'");

		view = (View) finder.findRequiredView(source, R.id.myPageControlView,
				"field 'pageControlView'");
		target.pageControlView = (PageControlView) finder.castView(view,
				R.id.myPageControlView, "field 'pageControlView'");

		view = (View) finder.findRequiredView(source, R.id.tv_Rmoney, "field 'tv_Rmoney'");
		target.tv_Rmoney = (TextView) finder.castView(view, R.id.tv_Rmoney, "field 'tv_Rmoney'");

		view = (View) finder.findRequiredView(source, R.id.alipayTV, "field 'alipayTV'");
		target.alipayTV = (TextView) finder.castView(view, R.id.alipayTV,
				"field 'alipayTV'");

		view = (View) finder.findRequiredView(source, R.id.wechatTV, "field 'wechatTV'");
		target.wechatTV = (TextView) finder.castView(view, R.id.wechatTV,
				"field 'wechatTV'");

		view = (View) finder.findRequiredView(source, R.id.tv_Y, "field 'tv_Y'");
		target.tv_Y = (TextView) finder.castView(view, R.id.tv_Y,
				"field 'tv_Y'");

		view = (View) finder.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onClick'");
		target.wechat = (LinearLayout) finder.castView(view, R.id.wechat,
				"field 'wechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.et_Rmoney, "field 'et_Rmoney'");
		target.et_Rmoney = (EditText) finder.castView(view,
				R.id.et_Rmoney, "field 'et_Rmoney'");

		// top_left_layout gets only a click binding and no field, so reset has nothing to clear
		// for it.
		view = (View) finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		// The base class clears its fields first, then this class nulls only the fields it set;
		// the listeners attached in inject stay on the views.
		super.reset(target);
		target.alipay = null;
		target.mCZ = null;
		target.mMoney = null;
		target.mJYing = null;
		target.pageControlView = null;
		target.tv_Rmoney = null;
		target.alipayTV = null;
		target.wechatTV = null;
		target.tv_Y = null;
		target.wechat = null;
		target.et_Rmoney = null;
	}
}
