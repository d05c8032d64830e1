/*
 * Binds MineCardListActivity's views on top of the base bindings. inject finds the required card
 * list view and stores it in mCardListView, and routes clicks on top_left_layout to
 * target.onClick. reset runs the base reset and then clears that field.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineCardListActivity$$ViewInjector<T extends MineCardListActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mCardListView, "field 'mCardListView'");
    target.mCardListView = finder.castView(view, R.id.mCardListView, "field 'mCardListView'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    // Debouncing drops repeat clicks that arrive in quick succession, so a double tap on the back
    // area does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mCardListView = null;
  }
}
