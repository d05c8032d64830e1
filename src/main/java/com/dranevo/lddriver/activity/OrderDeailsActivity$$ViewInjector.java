/*
 * Binds the views of the order details screen onto an OrderDeailsActivity and later clears them,
 * as its ButterKnife injector. inject first lets the BaseActivity injector bind the inherited
 * fields. It then looks up each layout id in the source, casts the view to the field's declared
 * type and stores it. Last, it sends clicks on the back layout to the activity's onClick. reset
 * calls the parent reset first and then nulls the same fields.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

/**
 * The type parameter lets a subclass of the activity reuse this binder with its own concrete type.
 */
public class OrderDeailsActivity$$ViewInjector<T extends OrderDeailsActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so fields declared in BaseActivity are filled before this class's
    // own.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description when the id is missing from the inflated
    // layout, so a renamed or deleted view id fails here at injection time instead of leaving a
    // null field. castView then converts the view to the field's type, so a widget of the wrong
    // class also fails here.
    view = (View) finder.findRequiredView(source, R.id.over_distance, "field 'over_distance'");
    target.over_distance = finder.castView(view, R.id.over_distance, "field 'over_distance'");
    view = (View) finder.findRequiredView(source, R.id.base_price, "field 'base_price'");
    target.base_price = finder.castView(view, R.id.base_price, "field 'base_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_toaddress, "field 'tv_toaddress'");
    target.tv_toaddress = finder.castView(view, R.id.tv_toaddress, "field 'tv_toaddress'");
    view = (View) finder.findRequiredView(source, R.id.package_fee, "field 'package_fee'");
    target.package_fee = finder.castView(view, R.id.package_fee, "field 'package_fee'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = (View) finder.findRequiredView(source, R.id.child_fee, "field 'child_fee'");
    target.child_fee = finder.castView(view, R.id.child_fee, "field 'child_fee'");
    view = (View) finder.findRequiredView(source, R.id.mSchedule_fee, "field 'mSchedule_fee'");
    target.mSchedule_fee = finder.castView(view, R.id.mSchedule_fee, "field 'mSchedule_fee'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.m_btnPay, "field 'm_btnPay'");
    target.m_btnPay = finder.castView(view, R.id.m_btnPay, "field 'm_btnPay'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.discountAmt, "field 'discountAmt'");
    target.discountAmt = finder.castView(view, R.id.discountAmt, "field 'discountAmt'");
    view = (View) finder.findRequiredView(source, R.id.height_price, "field 'height_price'");
    target.height_price = finder.castView(view, R.id.height_price, "field 'height_price'");
    view = (View) finder.findRequiredView(source, R.id.tv_fromaddress, "field 'tv_fromaddress'");
    target.tv_fromaddress = finder.castView(view, R.id.tv_fromaddress, "field 'tv_fromaddress'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = (View) finder.findRequiredView(source, R.id.schedule_fee, "field 'schedule_fee'");
    target.schedule_fee = finder.castView(view, R.id.schedule_fee, "field 'schedule_fee'");
    view = (View) finder.findRequiredView(source, R.id.mile_price, "field 'mile_price'");
    target.mile_price = finder.castView(view, R.id.mile_price, "field 'mile_price'");
    view = (View) finder.findRequiredView(source, R.id.time_price, "field 'time_price'");
    target.time_price = finder.castView(view, R.id.time_price, "field 'time_price'");
    // The back layout is not kept in a field; only a listener is attached, and the description
    // names the method for the error message.
    view = (View) finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, then
    // forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only view fields are nulled here; the listener stays on the back layout view, which the
   * activity never stores.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.over_distance = null;
    target.base_price = null;
    target.tv_toaddress = null;
    target.package_fee = null;
    target.tv_pay = null;
    target.child_fee = null;
    target.mSchedule_fee = null;
    target.tv_time = null;
    target.m_btnPay = null;
    target.tv_name = null;
    target.discountAmt = null;
    target.height_price = null;
    target.tv_fromaddress = null;
    target.price = null;
    target.tv_type = null;
    target.schedule_fee = null;
    target.mile_price = null;
    target.time_price = null;
  }
}
