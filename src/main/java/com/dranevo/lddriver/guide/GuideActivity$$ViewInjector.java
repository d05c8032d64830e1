/*
 * Binds the two views GuideActivity needs. inject first lets the base class bind its own fields,
 * then looks up viewpager and dots_top in source and casts them to the field types. reset clears
 * the same fields after the base reset.
 */
package com.dranevo.lddriver.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so a missing view is caught at inject time.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dots_top, "field 'dots_top'");
    target.dots_top = finder.castView(view, R.id.dots_top, "field 'dots_top'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.viewpager = null;
    target.dots_top = null;
  }
}
