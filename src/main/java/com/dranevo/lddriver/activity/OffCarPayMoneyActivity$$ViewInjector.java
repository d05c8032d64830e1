/*
 * Binds the views of the OffCarPayMoneyActivity layout to that activity's fields and sends its
 * clicks to the activity's single onClick method. The inject method runs the base class binding,
 * then looks up each id through the finder, casts the view into the matching target field, and
 * gives each clickable one a debouncing listener that forwards to target.onClick. The reset method
 * clears the same fields after the base reset. The only state shared is the target's fields, which
 * hold views only between an inject call and the next reset call.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

/**
 * The bound on T lets the injector serve OffCarPayMoneyActivity or any subclass of it. Extending
 * the base injector means the base activity's bindings run through the same calls.
 */
public class OffCarPayMoneyActivity$$ViewInjector<T extends OffCarPayMoneyActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * The finder resolves ids against source, which is usually the activity itself. Each
   * findRequiredView throws if the id is absent, and its description string appears only in that
   * error. So the layout must contain every id listed here, or inject fails at the first missing
   * one and leaves later fields unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared in the base activity are bound first, so one inject call covers the whole
    // class hierarchy.
    super.inject(finder, target, source);

    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it. Moving a block apart from its lookup would attach the listener to the
    // wrong view.
    View view;
    // castView checks the view against the field's declared type and fails with this description
    // if the layout widget has a different class.
    view = finder.findRequiredView(source, R.id.addressStart, "field 'addressStart'");
    target.addressStart = finder.castView(view, R.id.addressStart, "field 'addressStart'");
    view = finder.findRequiredView(source, R.id.tv_bNum1, "field 'tv_bNum1'");
    target.tv_bNum1 = finder.castView(view, R.id.tv_bNum1, "field 'tv_bNum1'");
    view = finder.findRequiredView(source, R.id.combo_price, "field 'combo_price'");
    target.combo_price = finder.castView(view, R.id.combo_price, "field 'combo_price'");
    // The description names both the field and onClick because this view is stored and also
    // clickable. A failed lookup then shows both uses.
    view = finder.findRequiredView(source, R.id.add1, "field 'add1' and method 'onClick'");
    target.add1 = finder.castView(view, R.id.add1, "field 'add1'");
    // Each clickable view gets its own listener object, and the object captures the final target.
    // DebouncingOnClickListener drops a second click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener calls the same onClick with the clicked view, so onClick must branch on
          // that view's id. For example, a tap on red2 reaches onClick with the view whose id is
          // R.id.red2.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.data1, "field 'data1' and method 'onClick'");
    target.data1 = finder.castView(view, R.id.data1, "field 'data1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add3, "field 'add3' and method 'onClick'");
    target.add3 = finder.castView(view, R.id.add3, "field 'add3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view is stored for display only and gets no listener, so taps on it never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.mSchedule_fee, "field 'mSchedule_fee'");
    target.mSchedule_fee = finder.castView(view, R.id.mSchedule_fee, "field 'mSchedule_fee'");
    view = finder.findRequiredView(source, R.id.add2, "field 'add2' and method 'onClick'");
    target.add2 = finder.castView(view, R.id.add2, "field 'add2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pname, "field 'pname'");
    target.pname = finder.castView(view, R.id.pname, "field 'pname'");
    view = finder.findRequiredView(source, R.id.red1, "field 'red1' and method 'onClick'");
    target.red1 = finder.castView(view, R.id.red1, "field 'red1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_price, "field 'time_price'");
    target.time_price = finder.castView(view, R.id.time_price, "field 'time_price'");
    view = finder.findRequiredView(source, R.id.mile_price, "field 'mile_price'");
    target.mile_price = finder.castView(view, R.id.mile_price, "field 'mile_price'");
    view = finder.findRequiredView(source, R.id.data5, "field 'data5' and method 'onClick'");
    target.data5 = finder.castView(view, R.id.data5, "field 'data5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is another display-only binding, like mSchedule_fee. The add, red and data rows around
    // it each have a listener, while the Schedule_fee views do not.
    view = finder.findRequiredView(source, R.id.redSchedule_fee, "field 'redSchedule_fee'");
    target.redSchedule_fee = finder.castView(view, R.id.redSchedule_fee, "field 'redSchedule_fee'");
    view = finder.findRequiredView(source, R.id.data2, "field 'data2' and method 'onClick'");
    target.data2 = finder.castView(view, R.id.data2, "field 'data2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pnum, "field 'pnum'");
    target.pnum = finder.castView(view, R.id.pnum, "field 'pnum'");
    view = finder.findRequiredView(source, R.id.tv_bNum, "field 'tv_bNum'");
    target.tv_bNum = finder.castView(view, R.id.tv_bNum, "field 'tv_bNum'");
    view = finder.findRequiredView(source, R.id.addressEnd, "field 'addressEnd'");
    target.addressEnd = finder.castView(view, R.id.addressEnd, "field 'addressEnd'");
    view = finder.findRequiredView(source, R.id.addSchedule_fee, "field 'addSchedule_fee'");
    target.addSchedule_fee = finder.castView(view, R.id.addSchedule_fee, "field 'addSchedule_fee'");
    view = finder.findRequiredView(source, R.id.red4, "field 'red4' and method 'onClick'");
    target.red4 = finder.castView(view, R.id.red4, "field 'red4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.red5, "field 'red5' and method 'onClick'");
    target.red5 = finder.castView(view, R.id.red5, "field 'red5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon1, "field 'tv_coupon1'");
    target.tv_coupon1 = finder.castView(view, R.id.tv_coupon1, "field 'tv_coupon1'");
    view = finder.findRequiredView(source, R.id.data3, "field 'data3' and method 'onClick'");
    target.data3 = finder.castView(view, R.id.data3, "field 'data3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add4, "field 'add4' and method 'onClick'");
    target.add4 = finder.castView(view, R.id.add4, "field 'add4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.miles, "field 'miles'");
    target.miles = finder.castView(view, R.id.miles, "field 'miles'");
    // The confirm button goes through the same onClick as the add, red and data views, with no
    // handler of its own.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.red3, "field 'red3' and method 'onClick'");
    target.red3 = finder.castView(view, R.id.red3, "field 'red3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    target.tv_coupon_price = finder.castView(view, R.id.tv_coupon_price, "field 'tv_coupon_price'");
    view = finder.findRequiredView(source, R.id.dataSchedule_fee, "field 'dataSchedule_fee'");
    target.dataSchedule_fee = finder.castView(view, R.id.dataSchedule_fee, "field 'dataSchedule_fee'");
    view = finder.findRequiredView(source, R.id.add5, "field 'add5' and method 'onClick'");
    target.add5 = finder.castView(view, R.id.add5, "field 'add5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.data4, "field 'data4' and method 'onClick'");
    target.data4 = finder.castView(view, R.id.data4, "field 'data4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dataMoney, "field 'dataMoney'");
    target.dataMoney = finder.castView(view, R.id.dataMoney, "field 'dataMoney'");
    view = finder.findRequiredView(source, R.id.red2, "field 'red2' and method 'onClick'");
    target.red2 = finder.castView(view, R.id.red2, "field 'red2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // top_left_layout is looked up only to attach a click listener. No field keeps it, so reset
    // has nothing to clear for it, and onClick can only recognise it through the view it receives.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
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
   * Clears the references inject stored so that the target stops holding its views. The click
   * listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void reset(T target) {
    // The base class fields are cleared first, which mirrors the order inject uses.
    super.reset(target);

    // Each of the 33 fields assigned in inject is set back to null. After this, any target code
    // that uses these fields without a new inject call gets a NullPointerException.
    target.addressStart = null;
    target.tv_bNum1 = null;
    target.combo_price = null;
    target.add1 = null;
    target.data1 = null;
    target.add3 = null;
    target.mSchedule_fee = null;
    target.add2 = null;
    target.pname = null;
    target.red1 = null;
    target.time_price = null;
    target.mile_price = null;
    target.data5 = null;
    target.redSchedule_fee = null;
    target.data2 = null;
    target.pnum = null;
    target.tv_bNum = null;
    target.addressEnd = null;
    target.addSchedule_fee = null;
    target.red4 = null;
    target.red5 = null;
    target.tv_coupon1 = null;
    target.data3 = null;
    target.add4 = null;
    target.miles = null;
    target.btnConfirm = null;
    target.red3 = null;
    target.tv_coupon_price = null;
    target.dataSchedule_fee = null;
    target.add5 = null;
    target.data4 = null;
    target.dataMoney = null;
    // Only fields are cleared here, so a field added to inject must also be added to this list, or
    // its view stays referenced after reset.
    target.red2 = null;
  }
}
