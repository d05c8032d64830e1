/*
 * Binds the fourteen views of GetOrderDialog's layout to its fields and sends clicks on five of
 * them to its onClick. inject finds each id in source through the Finder, casts the view to the
 * field's type and assigns it. For tv_lookorder, map_dismiss, layout_car, tv_lookBaiduMap and
 * order_dismiss it also attaches a DebouncingOnClickListener. ButterKnife.inject(this, customView)
 * in the dialog's constructor calls inject, and reset clears every field that inject set.
 */
package com.dranevo.lddriver.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dranevo.lddriver.R;

public class GetOrderDialog$$ViewInjector<T extends GetOrderDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string is what ButterKnife puts in its error message when the id is
        // missing or the cast fails, so it names the field and any method bound to that id.
        view = (View) finder.findRequiredView(source, R.id.tv_lookorder, "field 'tv_lookorder' and method 'onClick'");
        //如果view返回null,则就会抛出异常
        target.tv_lookorder = finder.castView(view, R.id.tv_lookorder, "field 'tv_lookorder'");
        // The debouncing listener drops clicks that arrive before the main thread has re-enabled
        // clicking, so a fast double tap reaches onClick once. The same pattern repeats for the
        // other four clickable views.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick (View p0){
                        // Every clickable view calls the same target.onClick, which tells them
                        // apart by v.getId().
                        target.onClick(p0);
                    }
                });

        // Display-only views like this one get a field but no listener.
        view = (View) finder.findRequiredView(source, R.id.tv_Ordered, "field 'tv_Ordered'");
        //如果view返回null,则就会抛出异常
        target.tv_Ordered = finder.castView(view, R.id.tv_Ordered, "field 'tv_Ordered'");

        view = (View) finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
        //如果view返回null,则就会抛出异常
        target.tv_timer = finder.castView(view, R.id.tv_timer, "field 'tv_timer'");

        view = (View) finder.findRequiredView(source, R.id.map_dismiss, "field 'map_dismiss' and method 'onClick'");
        //如果view返回null,则就会抛出异常
        target.map_dismiss = finder.castView(view, R.id.map_dismiss, "field 'map_dismiss'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick (View p0){
                        target.onClick(p0);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.layout_car, "field 'layout_car' and method 'onClick'");
        //如果view返回null,则就会抛出异常
        target.layout_car = finder.castView(view, R.id.layout_car, "field 'layout_car'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick (View p0){
                        target.onClick(p0);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.tv_orderDistance, "field 'tv_orderDistance'");
        //如果view返回null,则就会抛出异常
        target.tv_orderDistance = finder.castView(view, R.id.tv_orderDistance, "field 'tv_orderDistance'");

        view = (View) finder.findRequiredView(source, R.id.orderView, "field 'orderView'");
        //如果view返回null,则就会抛出异常
        target.orderView = finder.castView(view, R.id.orderView, "field 'orderView'");

        view = (View) finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
        //如果view返回null,则就会抛出异常
        target.tv_orderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");

        view = (View) finder.findRequiredView(source, R.id.tv_lookBaiduMap, "field 'tv_lookBaiduMap' and method 'onClick'");
        //如果view返回null,则就会抛出异常
        target.tv_lookBaiduMap = finder.castView(view, R.id.tv_lookBaiduMap, "field 'tv_lookBaiduMap'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick (View p0){
                        target.onClick(p0);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.baiduMapView, "field 'baiduMapView'");
        //如果view返回null,则就会抛出异常
        target.baiduMapView = finder.castView(view, R.id.baiduMapView, "field 'baiduMapView'");

        // The layout id bmapView is bound to the field mMapView; the description names the field,
        // not the id.
        view = (View) finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
        //如果view返回null,则就会抛出异常
        target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");

        view = (View) finder.findRequiredView(source, R.id.tv_orderType, "field 'tv_orderType'");
        //如果view返回null,则就会抛出异常
        target.tv_orderType = finder.castView(view, R.id.tv_orderType, "field 'tv_orderType'");

        view = (View) finder.findRequiredView(source, R.id.order_dismiss, "field 'order_dismiss' and method 'onClick'");
        //如果view返回null,则就会抛出异常
        target.order_dismiss = finder.castView(view, R.id.order_dismiss, "field 'order_dismiss'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick (View p0){
                        target.onClick(p0);
                    }
                });

        view = (View) finder.findRequiredView(source, R.id.tv_Orderstart, "field 'tv_Orderstart'");
        //如果view返回null,则就会抛出异常
        target.tv_Orderstart = finder.castView(view, R.id.tv_Orderstart, "field 'tv_Orderstart'");
    }

    /**
     * Sets each of the fourteen injected fields back to null so the target no longer holds the
     * views. The listeners attached in inject stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.tv_lookorder = null;
        target.tv_Ordered = null;
        target.tv_timer = null;
        target.map_dismiss = null;
        target.layout_car = null;
        target.tv_orderDistance = null;
        target.orderView = null;
        target.tv_orderPrice = null;
        target.tv_lookBaiduMap = null;
        target.baiduMapView = null;
        target.mMapView = null;
        target.tv_orderType = null;
        target.order_dismiss = null;
        target.tv_Orderstart = null;
    }
}
