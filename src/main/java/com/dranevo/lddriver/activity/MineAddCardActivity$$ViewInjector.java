/*
 * Binds MineAddCardActivity's layout views to its fields and wires the clickable ones to its
 * single onClick method. inject runs the base class binding first, then looks up each id as a
 * required view, casts it into the matching target field, and for five ids attaches a click
 * listener that forwards the clicked view to target.onClick. reset undoes only the field
 * assignments.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineAddCardActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.MineAddCardActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from the
   * layout. The base class binding runs first, so its fields are set before this class adds its
   * own.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_cardnum, "field 'et_cardnum'");
    target.et_cardnum = finder.castView(view, R.id.et_cardnum, "field 'et_cardnum'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.mSelsctCord, "field 'mSelsctCord' and method 'onClick'");
    target.mSelsctCord = finder.castView(view, R.id.mSelsctCord, "field 'mSelsctCord'");
    // The debouncing listener drops rapid repeat clicks and then passes the view itself on. This
    // lets onClick tell the buttons apart by the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mTVtAG, "field 'mTVtAG'");
    target.mTVtAG = finder.castView(view, R.id.mTVtAG, "field 'mTVtAG'");
    view = finder.findRequiredView(source, R.id.mTVtag, "field 'mTVtag'");
    target.mTVtag = finder.castView(view, R.id.mTVtag, "field 'mTVtag'");
    view = finder.findRequiredView(source, R.id.mIcon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.mIcon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.mName, "field 'mName'");
    target.mName = finder.castView(view, R.id.mName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.mGetCode, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = finder.castView(view, R.id.mGetCode, "field 'mGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mineG, "field 'mineG' and method 'onClick'");
    target.mineG = finder.castView(view, R.id.mineG, "field 'mineG'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // top_left_layout and top_right are bound for clicks only, so they have no field to assign and
    // nothing to clear in reset.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field set in inject after the base class clears its own; the click listeners stay
   * attached to the views.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.et_cardnum = null;
    target.et_name = null;
    target.mSelsctCord = null;
    target.mTVtAG = null;
    target.mTVtag = null;
    target.mIcon = null;
    target.mName = null;
    target.et_code = null;
    target.mGetCode = null;
    target.mineG = null;
  }
}
