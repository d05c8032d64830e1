/*
 * Binds the withdrawal-success screen's six TextViews to the activity after the base class binds
 * its own. Clicks on mineB, mineL and the top-left layout all go to the activity's onClick through
 * debouncing listeners, which drop a click that closely follows another. reset nulls the six
 * fields but leaves the listeners on their views.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineGetCashSuccessActivity$$ViewInjector<T extends MineGetCashSuccessActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // One lookup serves both the field and its click listener, so the description names both
        // uses for the error raised when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.mineB, "field 'mineB' and method 'onClick'");
        target.mineB = (TextView) finder.castView(view, R.id.mineB, "field 'mineB'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.mName, "field 'mName'");
        target.mName = (TextView) finder.castView(view, R.id.mName, "field 'mName'");
        view = (View) finder.findRequiredView(source, R.id.mMoney, "field 'mMoney'");
        target.mMoney = (TextView) finder.castView(view, R.id.mMoney, "field 'mMoney'");
        view = (View) finder.findRequiredView(source, R.id.mCardName, "field 'mCardName'");
        target.mCardName = (TextView) finder.castView(view, R.id.mCardName, "field 'mCardName'");
        // mineL is bound the same way as mineB: a typed field plus a listener calling onClick.
        view = (View) finder.findRequiredView(source, R.id.mineL, "field 'mineL' and method 'onClick'");
        target.mineL = (TextView) finder.castView(view, R.id.mineL, "field 'mineL'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.mCardNum, "field 'mCardNum'");
        target.mCardNum = (TextView) finder.castView(view, R.id.mCardNum, "field 'mCardNum'");
        // The top-left layout only gets a listener; no field holds it.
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
        target.mineB = null;
        target.mName = null;
        target.mMoney = null;
        target.mCardName = null;
        target.mineL = null;
        target.mCardNum = null;
    }
}
