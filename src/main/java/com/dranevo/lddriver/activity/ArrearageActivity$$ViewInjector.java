/*
 * Binds ArrearageActivity's views once the base binder has filled the inherited ones. Five fields
 * are looked up by id and stored on the target, and three controls get debouncing click listeners
 * that forward to target.onClick. Every lookup is required, so the layout must contain each id.
 * The add-money text view is both a field and a click source, while the top-left and top-right
 * controls only receive clicks. reset nulls the five fields but leaves the listeners on the views.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.R;

public class ArrearageActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.ArrearageActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.unMoney, "field 'unMoney'");
    target.unMoney = finder.castView(view, R.id.unMoney, "field 'unMoney'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    // nodata is kept as a plain View, so it is stored without a cast.
    target.nodata = view;
    view = finder.findRequiredView(source, R.id.mTVAddMoney, "field 'mTVAddMoney' and method 'onClick'");
    target.mTVAddMoney = finder.castView(view, R.id.mTVAddMoney, "field 'mTVAddMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The layout id MyListView is stored in the field mMyListView.
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.unMoney = null;
    target.pullToRefreshLayout = null;
    target.nodata = null;
    target.mTVAddMoney = null;
    target.mMyListView = null;
  }
}
