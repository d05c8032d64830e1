/*
 * Binds MineAddCardWaitingActivity's views on top of the base screen's bindings. inject looks up
 * mineB1 and the top-left layout, stores mineB1 on the target, and sends clicks on both to
 * target.onClick through debouncing listeners that drop rapid repeat taps. reset clears the one
 * field it set.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineAddCardWaitingActivity$$ViewInjector<T extends MineAddCardWaitingActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first. findRequiredView fails if either id is absent from the inflated
    // layout.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mineB1, "field 'mineB1' and method 'onClick'");
    target.mineB1 = finder.castView(view, R.id.mineB1, "field 'mineB1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mineB1 = null;
  }
}
