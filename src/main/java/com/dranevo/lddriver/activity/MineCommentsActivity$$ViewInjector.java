/*
 * Binds MineCommentsActivity's views after the base bindings. inject finds the list, the nodata
 * view and the pull-to-refresh container by id, stores them in the target's fields (casting the
 * typed ones), and routes top_left_layout clicks through a debouncing listener to target.onClick.
 * reset calls the base reset and nulls the three fields so the activity no longer holds the views.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class MineCommentsActivity$$ViewInjector<T extends MineCommentsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    // nodata is stored as a plain View, so it needs no cast.
    target.nodata = view;
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mMyListView = null;
    target.nodata = null;
    target.pullToRefreshLayout = null;
  }
}
