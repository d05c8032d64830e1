/*
 * Binds the tv_area TextView of an AreasAdapter.AreaItem holder: inject finds the required view by
 * id in the source and casts it into the field, and reset sets the field back to null.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

public class AreasAdapter$AreaItem$$ViewInjector<T extends AreasAdapter.AreaItem> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
        target.tv_area = (TextView) finder.castView(view, R.id.tv_area, "field 'tv_area'");
    }

    @Override public void reset(T target) {
        target.tv_area = null;
    }
}
