/*
 * Binds the line_name TextView of a LinesAdapter.ViewHolder from the inflated row: inject finds
 * the required R.id.line_name view and casts it into the field, and reset sets the field back to
 * null.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

public class LinesAdapter$ViewHolder$$ViewInjector<T extends LinesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line_name, "field 'line_name'");
        target.line_name = (TextView) finder.castView(view, R.id.line_name, "field 'line_name'");
    }

    @Override public void reset(T target) {
        target.line_name = null;
    }
}
