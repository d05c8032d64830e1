/*
 * Binds PoiSearchActivity's search box, result list and clear icon. Clicks on the clear icon and
 * on the tvCancle view go to target.onClick through debouncing listeners that ignore rapid repeat
 * taps. The cancel view is never kept in a field, so reset nulls only the three stored views,
 * after the base reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class PoiSearchActivity$$ViewInjector<T extends PoiSearchActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.mEditText, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.mEditText, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    // The same view reference is both stored as imgDelete and given the click listener.
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mEditText = null;
    target.mListView = null;
    target.imgDelete = null;
  }
}
