/*
 * Binds RecommendActivity's views for ButterKnife after the base binder runs. mineG is stored as a
 * text field and its clicks go to target.onClick. mImageView is stored to receive the QR image.
 * The top-left layout only gets a click listener. A layout missing any of these ids fails binding
 * with the given description. reset nulls both fields after the base reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class RecommendActivity$$ViewInjector<T extends RecommendActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    
    View view;
    view = finder.findRequiredView(source, R.id.mineG, "field 'mineG' and method 'onClick'");
    target.mineG = finder.castView(view, R.id.mineG, "field 'mineG'");
    // Debouncing suppresses rapid repeated taps on mineG.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mImageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.mImageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    
    target.mineG = null;
    target.mImageView = null;
  }
}
