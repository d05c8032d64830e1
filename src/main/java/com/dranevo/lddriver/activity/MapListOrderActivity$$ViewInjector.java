/*
 * Binds MapListOrderActivity's views and click handling. inject runs the base binding, then looks
 * up each id in source, stores the cast view in the matching field and, for clickable ids,
 * attaches a listener that forwards to target.onClick(View). Lookups go through findRequiredView,
 * so a layout lacking one of these ids fails with the description string naming the field or
 * method. reset undoes the field part by nulling the twelve fields after the base reset; listeners
 * already set on the views stay in place.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

/**
 * The bound on T lets inject write the activity's package-private fields directly, which works
 * because both classes share a package.
 */
public class MapListOrderActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.MapListOrderActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the BaseActivity views first; the rest of this method only touches fields declared in
    // MapListOrderActivity.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btn_location' and method 'onClick'");
    target.btn_location = finder.castView(view, R.id.btn_location, "field 'btn_location'");
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled, and holds
    // off further clicks until the current one has been handled, so a fast double tap on this
    // button reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
    target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.m_btnCall, "field 'm_btnCall' and method 'onClick'");
    target.m_btnCall = finder.castView(view, R.id.m_btnCall, "field 'm_btnCall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_name, "field 'order_name'");
    target.order_name = finder.castView(view, R.id.order_name, "field 'order_name'");
    view = finder.findRequiredView(source, R.id.m_btnOffcar, "field 'm_btnOffcar' and method 'onClick'");
    target.m_btnOffcar = finder.castView(view, R.id.m_btnOffcar, "field 'm_btnOffcar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_type, "field 'order_type'");
    target.order_type = finder.castView(view, R.id.order_type, "field 'order_type'");
    // The layout id order_peoplenum1 is bound to the field order_peoplenum; the names differ, so
    // this line and the @InjectView on that field must change together.
    view = finder.findRequiredView(source, R.id.order_peoplenum1, "field 'order_peoplenum'");
    target.order_peoplenum = finder.castView(view, R.id.order_peoplenum1, "field 'order_peoplenum'");
    view = finder.findRequiredView(source, R.id.m_btnNavi, "field 'm_btnNavi' and method 'onClick'");
    target.m_btnNavi = finder.castView(view, R.id.m_btnNavi, "field 'm_btnNavi'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_btnOncar, "field 'm_btnOncar' and method 'onClick'");
    target.m_btnOncar = finder.castView(view, R.id.m_btnOncar, "field 'm_btnOncar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_btnPayLine, "field 'm_btnPayLine' and method 'onClick'");
    target.m_btnPayLine = finder.castView(view, R.id.m_btnPayLine, "field 'm_btnPayLine'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The next five ids get a click listener but no field; the activity only tells them apart
    // through onClick's switch on the view id.
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.searchImg, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.morepointImg, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.telImg, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the twelve injected fields so the activity no longer holds its views; the click
   * listeners are left on the views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.bottomLayout = null;
    target.btn_location = null;
    target.order_address = null;
    target.mMapView = null;
    target.m_btnCall = null;
    target.order_name = null;
    target.m_btnOffcar = null;
    target.order_type = null;
    target.order_peoplenum = null;
    target.m_btnNavi = null;
    target.m_btnOncar = null;
    target.m_btnPayLine = null;
  }
}
