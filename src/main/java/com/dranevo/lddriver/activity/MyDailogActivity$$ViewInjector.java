/*
 * Binds the views of MyDailogActivity's layout into its fields, routes taps to its onClick, and
 * can later undo that binding. inject first lets BaseActivity$$ViewInjector bind the base-class
 * fields. It then looks up seventeen views by id, casts each one to its field's type and stores it
 * on the target, and gives five of them a click listener. reset calls the base reset and then
 * nulls the same seventeen fields, so it should list exactly the fields that inject sets.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MyDailogActivity$$ViewInjector<T extends MyDailogActivity>
    extends BaseActivity$$ViewInjector<T>
{
  /**
   * finder resolves each id against source, and every result is written into target, so the object
   * searched and the object filled may differ.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound before this class's own, so they are already set when the
    // bindings below run.
    super.inject(finder, target, source);

    // One local is reused for each lookup; it holds the raw View until that view has been cast
    // and, for clickable ids, given a listener.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field and method in that error; castView likewise fails if the view is not a TextView.
    view = (View) finder.findRequiredView(source, R.id.tv_lookBaiduMap, "field 'tv_lookBaiduMap' and method 'onClick'");
    target.tv_lookBaiduMap = (TextView) finder.castView(view, R.id.tv_lookBaiduMap, "field 'tv_lookBaiduMap'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap is forwarded once; each of the five listeners passes the
    // tapped view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // tv_timer and every view bound after it get no listener, matching the five ids listed in
    // onClick's annotation.
    view = (View) finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = (TextView) finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    view = (View) finder.findRequiredView(source, R.id.order_dismiss, "field 'order_dismiss' and method 'onClick'");
    target.order_dismiss = (ImageView) finder.castView(view, R.id.order_dismiss, "field 'order_dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_lookorder, "field 'tv_lookorder' and method 'onClick'");
    target.tv_lookorder = (TextView) finder.castView(view, R.id.tv_lookorder, "field 'tv_lookorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.map_dismiss, "field 'map_dismiss' and method 'onClick'");
    target.map_dismiss = (ImageView) finder.castView(view, R.id.map_dismiss, "field 'map_dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onClick'");
    target.layout_car = (LinearLayout) finder.castView(view, R.id.layout_car, "field 'layout_car'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_Ttype, "field 'iv_Ttype'");
    target.iv_Ttype = (ImageView) finder.castView(view, R.id.iv_Ttype, "field 'iv_Ttype'");
    // The field mMapView is bound from the id bmapView; the two names differ, so renaming one
    // doesn't rename the other.
    view = (View) finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = (View) finder.findRequiredView(source, R.id.mLinearEndAddress, "field 'mLinearEndAddress'");
    target.mLinearEndAddress = (LinearLayout) finder.castView(view, R.id.mLinearEndAddress, "field 'mLinearEndAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    target.tv_orderPrice = (TextView) finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    view = (View) finder.findRequiredView(source, R.id.baidumapLinear, "field 'baidumapLinear'");
    target.baidumapLinear = (LinearLayout) finder.castView(view, R.id.baidumapLinear, "field 'baidumapLinear'");
    view = (View) finder.findRequiredView(source, R.id.tv_Ordered, "field 'tv_Ordered'");
    target.tv_Ordered = (TextView) finder.castView(view, R.id.tv_Ordered, "field 'tv_Ordered'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderType, "field 'tv_orderType'");
    target.tv_orderType = (TextView) finder.castView(view, R.id.tv_orderType, "field 'tv_orderType'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderDistance, "field 'tv_orderDistance'");
    target.tv_orderDistance = (TextView) finder.castView(view, R.id.tv_orderDistance, "field 'tv_orderDistance'");
    view = (View) finder.findRequiredView(source, R.id.tv_Orderstart, "field 'tv_Orderstart'");
    target.tv_Orderstart = (TextView) finder.castView(view, R.id.tv_Orderstart, "field 'tv_Orderstart'");
    view = (View) finder.findRequiredView(source, R.id.orderLinear, "field 'orderLinear'");
    target.orderLinear = (LinearLayout) finder.castView(view, R.id.orderLinear, "field 'orderLinear'");
    view = (View) finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = (TextView) finder.castView(view, R.id.tv_car, "field 'tv_car'");
  }

  /**
   * Nulls every field bound above after the base reset, so the target no longer holds the views;
   * the listeners set in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.tv_lookBaiduMap = null;
    target.tv_timer = null;
    target.order_dismiss = null;
    target.tv_lookorder = null;
    target.map_dismiss = null;
    target.layout_car = null;
    target.iv_Ttype = null;
    target.mMapView = null;
    target.mLinearEndAddress = null;
    target.tv_orderPrice = null;
    target.baidumapLinear = null;
    target.tv_Ordered = null;
    target.tv_orderType = null;
    target.tv_orderDistance = null;
    target.tv_Orderstart = null;
    target.orderLinear = null;
    target.tv_car = null;
  }
}
