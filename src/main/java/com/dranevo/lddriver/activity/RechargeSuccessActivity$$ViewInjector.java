/*
 * Binds RechargeSuccessActivity's views for ButterKnife. inject lets the base binder handle the
 * shared views first, then looks up each required view by id and stores the two text fields on the
 * target. Clicks on the balance text and on the top-left layout both go to target.onClick. reset
 * nulls the same two fields after the base reset, so the activity keeps no view references once
 * unbound.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class RechargeSuccessActivity$$ViewInjector<T extends RechargeSuccessActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    
    View view;
    view = finder.findRequiredView(source, R.id.mTVRecharge, "field 'mTVRecharge'");
    target.mTVRecharge = finder.castView(view, R.id.mTVRecharge, "field 'mTVRecharge'");
    view = finder.findRequiredView(source, R.id.mineYE, "field 'mineYE' and method 'onClick'");
    target.mineYE = finder.castView(view, R.id.mineYE, "field 'mineYE'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    
    target.mTVRecharge = null;
    target.mineYE = null;
  }
}
