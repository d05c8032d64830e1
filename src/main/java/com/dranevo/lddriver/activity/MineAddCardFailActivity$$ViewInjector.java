/*
 * Binds the views of the card-binding failure screen into the activity's fields and wires click
 * handling, all through ButterKnife. Each clickable view gets a debouncing listener that forwards
 * to the activity's single onClick, which then tells the source apart by view id. The base class's
 * bindings are applied first in inject and released first in reset. Reset nulls only the three
 * fields this class sets, so the released views are not kept by the activity.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineAddCardFailActivity$$ViewInjector<T extends MineAddCardFailActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The description string names what the id is needed for (a field and the click method), so a
    // missing view can be reported with that context.
    view = (View) finder.findRequiredView(source, R.id.mineB2, "field 'mineB2' and method 'onClick'");
    target.mineB2 = (TextView) finder.castView(view, R.id.mineB2, "field 'mineB2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = (TextView) finder.castView(view, R.id.reason, "field 'reason'");
    view = (View) finder.findRequiredView(source, R.id.mLReason, "field 'mLReason'");
    target.mLReason = (LinearLayout) finder.castView(view, R.id.mLReason, "field 'mLReason'");
    // The back and help areas are only given listeners and never stored in a field, so reset has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mineB2 = null;
    target.reason = null;
    target.mLReason = null;
  }
}
