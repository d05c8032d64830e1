/*
 * Binds the withdrawal screen's views to fields on MineGetBalanceActivity and routes its clicks to
 * the activity's onClick. inject runs the base class binding first. It then looks up each required
 * view by id in source, casts it to the field's type and stores it on target. Five of the views
 * also get a click listener that forwards to target.onClick. reset clears the same twelve fields
 * after the base reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class MineGetBalanceActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.MineGetBalanceActivity>
    extends BaseActivity$$ViewInjector<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so each message string names the
   * field or method that needed the view. The single local view variable is reused for every
   * lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, so the fields the base class owns are set before this subclass
    // adds its own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iconCard, "field 'iconCard'");
    target.iconCard = finder.castView(view, R.id.iconCard, "field 'iconCard'");
    view = finder.findRequiredView(source, R.id.et_usernum, "field 'et_usernum'");
    target.et_usernum = finder.castView(view, R.id.et_usernum, "field 'et_usernum'");
    view = finder.findRequiredView(source, R.id.selsctCord, "field 'selsctCord' and method 'onClick'");
    target.selsctCord = finder.castView(view, R.id.selsctCord, "field 'selsctCord'");
    // The debouncing listener drops rapid repeated clicks, so a quick double tap on the card
    // picker, the code button or the submit button reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bankCard, "field 'bankCard'");
    target.bankCard = finder.castView(view, R.id.bankCard, "field 'bankCard'");
    view = finder.findRequiredView(source, R.id.m_btnCode, "field 'm_btnCode' and method 'onClick'");
    target.m_btnCode = finder.castView(view, R.id.m_btnCode, "field 'm_btnCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.item_name, "field 'item_name'");
    target.item_name = finder.castView(view, R.id.item_name, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.mBankLayout, "field 'mBankLayout'");
    target.mBankLayout = finder.castView(view, R.id.mBankLayout, "field 'mBankLayout'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'item_num'");
    target.item_num = finder.castView(view, R.id.item_num, "field 'item_num'");
    view = finder.findRequiredView(source, R.id.itemMsg, "field 'itemMsg'");
    target.itemMsg = finder.castView(view, R.id.itemMsg, "field 'itemMsg'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.mineT, "field 'mineT' and method 'onClick'");
    target.mineT = finder.castView(view, R.id.mineT, "field 'mineT'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mMoney, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.mMoney, "field 'mMoney'");
    // The back layout and the help button have no field on the activity. Only their click
    // listeners are installed here, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the twelve fields are nulled. The listeners that inject installed stay on their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.iconCard = null;
    target.et_usernum = null;
    target.selsctCord = null;
    target.bankCard = null;
    target.m_btnCode = null;
    target.item_name = null;
    target.mBankLayout = null;
    target.item_num = null;
    target.itemMsg = null;
    target.et_code = null;
    target.mineT = null;
    target.mMoney = null;
  }
}
