/*
 * Binds the order-history screen's views to the activity's fields and sends clicks on two of them
 * to the activity's onClick, after the base injector binds its own views. reset undoes the field
 * bindings. inject must run once a layout holding every id below exists, because each lookup is
 * required.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;

public class MineOrdersActivity$$ViewInjector<T extends MineOrdersActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first so the inherited header fields are set before this class uses
    // the same finder and source.
    super.inject(finder, target, source);

    View view;
    // This one view fills a field and also gets a click listener. findRequiredView fails with the
    // quoted description if the id is missing, and castView does the same if the view is not a
    // TextView.
    view = finder.findRequiredView(source, R.id.orderhistories_mTextView, "field 'orderhistories_mTextView' and method 'onClick'");
    target.orderhistories_mTextView = (TextView) finder.castView(view, R.id.orderhistories_mTextView, "field 'orderhistories_mTextView'");
    // DebouncingOnClickListener drops clicks that come in quick succession before they reach
    // target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // nodata is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = view;
    view = finder.findRequiredView(source, R.id.unPayMoney, "field 'unPayMoney'");
    target.unPayMoney = (TextView) finder.castView(view, R.id.unPayMoney, "field 'unPayMoney'");
    // Here the field names differ from the ids: top_title fills tx_title, top_right fills tx_more
    // and top_left fills tx_mine.
    view = finder.findRequiredView(source, R.id.top_title, "field 'tx_title'");
    target.tx_title = (TextView) finder.castView(view, R.id.top_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
    target.orderNum = (TextView) finder.castView(view, R.id.orderNum, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'tx_more'");
    target.tx_more = (TextView) finder.castView(view, R.id.top_right, "field 'tx_more'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'tx_mine'");
    target.tx_mine = (TextView) finder.castView(view, R.id.top_left, "field 'tx_mine'");
    view = finder.findRequiredView(source, R.id.orderMoney, "field 'orderMoney'");
    target.orderMoney = (TextView) finder.castView(view, R.id.orderMoney, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
    target.mMyListView = (MyListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
    view = finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    target.pullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
    // top_left_layout is looked up only to attach the click listener. No field holds it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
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
   * Nulls each field that inject assigned, so the activity stops holding these views. super.reset
   * clears the inherited ones.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.orderhistories_mTextView = null;
    target.nodata = null;
    target.unPayMoney = null;
    target.tx_title = null;
    target.orderNum = null;
    target.tx_more = null;
    target.tx_mine = null;
    target.orderMoney = null;
    target.mMyListView = null;
    target.pullToRefreshLayout = null;
  }
}
