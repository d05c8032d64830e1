/*
 * Binds a HavedGotOrderActivity's views to its fields and wires its click handlers, on top of what
 * the base injector binds. inject looks up each view by id through the Finder, casts it into the
 * matching field and attaches listeners that forward clicks to target.onClick. reset nulls the
 * same fields after the base reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class HavedGotOrderActivity$$ViewInjector<T extends HavedGotOrderActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base activity's views are bound first. top_left_layout and top_right, used below, get
    // only click listeners here and no field.
    super.inject(finder, target, source);


    View view;
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    // One lookup serves both the tv_getOrder field and its click listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_getOrder, "field 'tv_getOrder' and method 'onClick'");
    target.tv_getOrder = finder.castView(view, R.id.tv_getOrder, "field 'tv_getOrder'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });

  }

  /**
   * Clears only the four fields bound in inject; the base reset handles its own.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.nodata = null;
    target.tv_getOrder = null;
    target.mMyListView = null;
    target.pullToRefreshLayout = null;
  }
}
