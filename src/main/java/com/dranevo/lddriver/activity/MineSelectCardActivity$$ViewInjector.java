/*
 * Binds MineSelectCardActivity's list, pull-to-refresh container and empty-state view after the
 * base class's bindings, and wires two header views to the activity's onClick. reset nulls the
 * same three fields that inject assigns.
 */
package com.dranevo.lddriver.activity;

import com.dranevo.lddriver.R;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MineSelectCardActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.MineSelectCardActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first, so the fields this class shares with it are set
    // before the fields below.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    // The empty-state field is a plain View, so it is assigned without a cast.
    target.nodata = view;
    // The description string names the onClick binding and appears in the error raised when the
    // view id is missing from the layout.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing listener drops rapid repeated taps before forwarding one click
        // to the activity.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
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

    target.mMyListView = null;
    target.pullToRefreshLayout = null;
    target.nodata = null;
  }
}
