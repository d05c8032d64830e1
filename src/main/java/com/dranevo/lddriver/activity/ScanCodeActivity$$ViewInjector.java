/*
 * Binds ScanCodeActivity's views for ButterKnife once the base binder has run. The QR image view,
 * the mineG text and the countdown label tv_Ttime are stored on the target. Clicks on mineG and on
 * the top-left layout go to target.onClick through debouncing listeners that drop rapid repeats.
 * Every lookup is required, so a layout missing any id fails binding with its description text.
 * reset nulls all three fields after the base reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class ScanCodeActivity$$ViewInjector<T extends ScanCodeActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    
    View view;
    view = finder.findRequiredView(source, R.id.mImageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.mImageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.mineG, "field 'mineG' and method 'onClick'");
    target.mineG = finder.castView(view, R.id.mineG, "field 'mineG'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Ttime, "field 'tv_Ttime'");
    target.tv_Ttime = finder.castView(view, R.id.tv_Ttime, "field 'tv_Ttime'");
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
    
    target.mImageView = null;
    target.mineG = null;
    target.tv_Ttime = null;
  }
}
