/*
 * Binds the child views of a take-order row to the fields of a TakeOrderAdapter.OrderItem2, and
 * clears them again. inject looks up each id under source, casts it to the field's type and
 * assigns it; reset sets the same eight fields to null. OrderItem2's constructor reaches inject
 * through ButterKnife.inject, so every listed id must exist in the row layout.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

public class TakeOrderAdapter$OrderItem2$$ViewInjector<T extends TakeOrderAdapter.OrderItem2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field in the quoted text when the id is
    // missing, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_msgfrom, "field 'tv_msgfrom'");
    target.tv_msgfrom = finder.castView(view, R.id.tv_msgfrom, "field 'tv_msgfrom'");
    view = finder.findRequiredView(source, R.id.ItemL, "field 'ItemL'");
    target.ItemL = finder.castView(view, R.id.ItemL, "field 'ItemL'");
    view = finder.findRequiredView(source, R.id.icon_IM, "field 'icon_IM'");
    target.icon_IM = finder.castView(view, R.id.icon_IM, "field 'icon_IM'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'order_type'");
    target.order_type = finder.castView(view, R.id.order_type, "field 'order_type'");
    view = finder.findRequiredView(source, R.id.order_peoplenum2, "field 'order_peoplenum2'");
    target.order_peoplenum2 = finder.castView(view, R.id.order_peoplenum2, "field 'order_peoplenum2'");
    view = finder.findRequiredView(source, R.id.tv_msgto, "field 'tv_msgto'");
    target.tv_msgto = finder.castView(view, R.id.tv_msgto, "field 'tv_msgto'");
    view = finder.findRequiredView(source, R.id.btn_sel, "field 'btn_sel'");
    target.btn_sel = finder.castView(view, R.id.btn_sel, "field 'btn_sel'");
    view = finder.findRequiredView(source, R.id.tv_dist, "field 'tv_dist'");
    target.tv_dist = finder.castView(view, R.id.tv_dist, "field 'tv_dist'");
  }

  /**
   * Drops the references to the row's views so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.tv_msgfrom = null;
    target.ItemL = null;
    target.icon_IM = null;
    target.order_type = null;
    target.order_peoplenum2 = null;
    target.tv_msgto = null;
    target.btn_sel = null;
    target.tv_dist = null;
  }
}
