/*
 * Binds MainActivity's views with ButterKnife. inject first lets the base injector bind its own
 * fields, then looks up five required views by id and casts each into the matching activity field.
 * Clicks on four of those views go to the activity's single onClick. reset clears the same five
 * fields after the base reset, so the activity keeps no view references once it is unbound.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.view.widget.WaterDrop;

/**
 * T is bounded to MainActivity so that inject and reset can assign the package-visible view fields
 * directly.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the inherited fields first. The fields below are then set on top of
    // that.
    super.inject(finder, target, source);
    View view;
    // findRequiredView throws with the given description when the id is missing from the source,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.btn_takecar, "field 'btn_takecar' and method 'onClick'");
    target.btn_takecar = (TextView) finder.castView(view, R.id.btn_takecar, "field 'btn_takecar'");
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car' and method 'onClick'");
    target.tv_car = (TextView) finder.castView(view, R.id.tv_car, "field 'tv_car'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.btn_havedgotorder, "field 'btn_havedgotorder' and method 'onClick'");
    target.btn_havedgotorder = (RelativeLayout) finder.castView(view, R.id.btn_havedgotorder, "field 'btn_havedgotorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
    // This field gets no listener. The activity only shows or hides it.
    view = finder.findRequiredView(source, R.id.tag_havedOrders, "field 'tag_havedOrders'");
    target.tag_havedOrders = (WaterDrop) finder.castView(view, R.id.tag_havedOrders, "field 'tag_havedOrders'");
    view = finder.findRequiredView(source, R.id.tv_carT, "field 'tv_carT' and method 'onClick'");
    target.tv_carT = (TextView) finder.castView(view, R.id.tv_carT, "field 'tv_carT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  /**
   * Nulls each field bound above, after the base class resets its own fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.btn_takecar = null;
    target.tv_car = null;
    target.btn_havedgotorder = null;
    target.tag_havedOrders = null;
    target.tv_carT = null;
  }
}
