/*
 * Binds the take-order screen's views to the activity's fields and sends clicks on four of them to
 * the activity's single onClick handler. inject binds the inherited base fields first, then this
 * screen's fields. reset clears the same fields after the base reset runs.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class TakeOrderActivity$$ViewInjector<T extends TakeOrderActivity> extends BaseActivity$$ViewInjector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.m_btnGet, "field 'm_btnGet' and method 'onClick'");
        target.m_btnGet =finder.castView(view, R.id.m_btnGet, "field 'm_btnGet'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v)
                    {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.m_btnChange, "field 'm_btnChange' and method 'onClick'");
        target.m_btnChange =finder.castView(view, R.id.m_btnChange, "field 'm_btnChange'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v)
                    {
                        target.onClick(v);
                    }
                });

        // The order list gets only a field here; its item clicks are wired in the activity's
        // initData.
        view = finder.findRequiredView(source, R.id.lv_orders, "field 'lv_orders'");
        target.lv_orders =finder.castView(view, R.id.lv_orders, "field 'lv_orders'");

        view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
        target.iv_location =finder.castView(view, R.id.iv_location, "field 'iv_location'");

        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v)
                    {
                        target.onClick(v);
                    }
                });

        view = finder.findRequiredView(source, R.id.bmapViews, "field 'mMapView'");
        target.mMapView =finder.castView(view, R.id.bmapViews, "field 'mMapView'");


        // The top-left area has no field; it is bound only so that its clicks reach onClick, which
        // closes the screen.
        view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v)
                    {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void reset(T target)
    {
        super.reset(target);

        // Only the fields assigned in inject are cleared; the base reset has already cleared the
        // inherited ones.
        target.m_btnGet = null;
        target.m_btnChange = null;

        target.lv_orders =null;
        target.iv_location =null;
        target.mMapView =null;

    }
}
