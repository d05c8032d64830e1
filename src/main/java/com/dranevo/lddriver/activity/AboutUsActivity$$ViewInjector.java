/*
 * Binds AboutUsActivity's views after the base binder has filled the inherited ones. It looks up
 * the codeNum button and the vs text view in the source and stores them on the target. Clicks on
 * the top-left layout go through a debouncing listener to target.onClick. reset clears only the
 * two fields this class set.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.R;

public class AboutUsActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.AboutUsActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup is required, so the layout must contain both ids and the top-left layout.
    view = finder.findRequiredView(source, R.id.codeNum, "field 'codeNum'");
    target.codeNum = finder.castView(view, R.id.codeNum, "field 'codeNum'");
    view = finder.findRequiredView(source, R.id.vs, "field 'vs'");
    target.vs = finder.castView(view, R.id.vs, "field 'vs'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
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

    target.codeNum = null;
    target.vs = null;
  }
}
