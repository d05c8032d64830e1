/*
 * Binds the withdrawal-records screen's views to the activity's fields after the base class binds
 * its own. It also sends clicks on the top-left layout to the activity's onClick through a
 * debouncing listener. reset nulls the three fields that inject filled.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;

public class MineGetCashRecordsActivity$$ViewInjector<T extends MineGetCashRecordsActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
        target.nodata = view;
        view = (View) finder.findRequiredView(source, R.id.MyListView, "field 'mMyListView'");
        // findRequiredView fails when the id is absent from the layout, and castView checks that
        // the found view is a PullableListView before the cast.
        target.mMyListView = (PullableListView) finder.castView(view, R.id.MyListView, "field 'mMyListView'");
        view = (View) finder.findRequiredView(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        target.pullToRefreshLayout = (PullToRefreshLayout) finder.castView(view, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'");
        // The top-left layout gets only a click listener, not a field, so reset has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.nodata = null;
        target.mMyListView = null;
        target.pullToRefreshLayout = null;
    }
}
