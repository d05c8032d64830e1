/*
 * Binds the balance screen's views to the activity's fields and sends clicks from three views to
 * the activity's single onClick method; reset clears the bound fields again. The base class binds
 * its own views first in inject and clears them first in reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;

public class MineBalanceActivity$$ViewInjector<T extends MineBalanceActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * findRequiredView fails with the given description if the id is missing from source, so every
   * view listed here must exist in the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.unMoney, "field 'unMoney'");
    target.unMoney = (TextView) finder.castView(view, R.id.unMoney, "field 'unMoney'");
    view = (View) finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (PullableListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    // The withdraw text view is both kept as a field and wired to onClick, so one lookup serves
    // both.
    view = (View) finder.findRequiredView(source, R.id.mTVTakeMoney, "field 'mTVTakeMoney' and method 'onClick'");
    target.mTVTakeMoney = (TextView) finder.castView(view, R.id.mTVTakeMoney, "field 'mTVTakeMoney'");
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap does
    // not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.msg_uncheck, "field 'msg_uncheck'");
    target.msg_uncheck = view;
    view = (View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = view;
    // The back and top-right views get only a click listener, so reset has no field to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners stay attached to the views; only the field references are dropped.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.pullToRefreshLayout = null;
    target.unMoney = null;
    target.mMyListView = null;
    target.mTVTakeMoney = null;
    target.msg_uncheck = null;
    target.nodata = null;
  }
}
