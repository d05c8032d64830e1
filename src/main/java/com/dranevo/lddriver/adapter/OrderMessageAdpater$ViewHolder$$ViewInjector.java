/*
 * Binds the three TextViews of an OrderMessageAdpater row holder from a row view, and clears them
 * again in reset. ButterKnife calls inject when the holder's constructor runs ButterKnife.inject.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

public class OrderMessageAdpater$ViewHolder$$ViewInjector<T extends OrderMessageAdpater.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required and then cast to the field's type. The quoted label names
   * the field in the error raised when the id is absent from the row.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.officialmsgunRead, "field 'officialmsgunRead'");
    target.officialmsgunRead = finder.castView(view, R.id.officialmsgunRead, "field 'officialmsgunRead'");
    view = finder.findRequiredView(source, R.id.officialmsgTitle, "field 'officialmsgTitle'");
    target.officialmsgTitle = finder.castView(view, R.id.officialmsgTitle, "field 'officialmsgTitle'");
    view = finder.findRequiredView(source, R.id.officialmsgContext, "field 'officialmsgContext'");
    target.officialmsgContext = finder.castView(view, R.id.officialmsgContext, "field 'officialmsgContext'");
  }

  @Override public void reset(T target) {
    target.officialmsgunRead = null;
    target.officialmsgTitle = null;
    target.officialmsgContext = null;
  }
}
