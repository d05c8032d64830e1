package com.dranevo.lddriver;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the shared title bar (layout include with mRelativeLayout, top_left_layout, top_left_back,
 * top_left, top_title, top_right, top_logo). Every lookup is optional: screens without a title bar
 * (activity_welcome, activity_main, activity_dialog) get null fields. ButterKnife also uses this
 * injector for a subclass that has none of its own.
 */
public class BaseActivity$$ViewInjector<T extends BaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.mRelativeLayout, null);
    target.mRelativeLayout = view;
    view = finder.findOptionalView(source, R.id.top_left_back, null);
    target.top_left_back = view;
    view = finder.findOptionalView(source, R.id.top_logo, null);
    target.top_logo = view;
    view = finder.findOptionalView(source, R.id.top_left, null);
    target.tx_mine = (TextView) finder.castView(view, R.id.top_left, "field 'tx_mine'");
    view = finder.findOptionalView(source, R.id.top_title, null);
    target.tx_title = (TextView) finder.castView(view, R.id.top_title, "field 'tx_title'");
    view = finder.findOptionalView(source, R.id.top_right, null);
    target.tx_more = (TextView) finder.castView(view, R.id.top_right, "field 'tx_more'");
    view = finder.findOptionalView(source, R.id.top_left_layout, null);
    if (view != null) {
      // Subclass injectors that bind top_left_layout themselves replace this listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void reset(T target) {
    target.mRelativeLayout = null;
    target.top_left_back = null;
    target.top_logo = null;
    target.tx_mine = null;
    target.tx_title = null;
    target.tx_more = null;
  }
}
