/*
 * Binds the three views a LinesAdapter2.ViewHolder needs: the line_name label, the areaLayout
 * container shown under a selected line, and the lv_places_areas grid of areas. inject looks each
 * one up by id as a required view and casts it into its field; reset nulls all three.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;
import com.dranevo.lddriver.view.widget.NoScrollGridView;

public class LinesAdapter2$ViewHolder$$ViewInjector<T extends LinesAdapter2.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line_name, "field 'line_name'");
        target.line_name = (TextView) finder.castView(view, R.id.line_name, "field 'line_name'");
        view = finder.findRequiredView(source, R.id.areaLayout, "field 'areaLayout'");
        target.areaLayout = (LinearLayout) finder.castView(view, R.id.areaLayout, "field 'areaLayout'");
        view = finder.findRequiredView(source, R.id.lv_places_areas, "field 'lv_places_areas'");
        target.lv_places_areas = (NoScrollGridView) finder.castView(view, R.id.lv_places_areas, "field 'lv_places_areas'");
    }

    /**
     * Clearing the fields drops the holder's references to the row views.
     */
    @Override public void reset(T target) {
        target.line_name = null;
        target.areaLayout = null;
        target.lv_places_areas = null;
    }
}
