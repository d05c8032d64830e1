/*
 * Binds the login screen's views to LoginActivity fields and routes their clicks. inject first
 * lets the base injector bind its own views. It then looks up each required view by id and casts
 * it into the matching field, and for six of the eight views it attaches a listener that forwards
 * to target.onClick. reset clears the same eight fields after the base reset runs, so the activity
 * no longer holds those views.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> extends BaseActivity$$ViewInjector<T> {
  /**
   * Runs the base binding first so that shared views are already set before this screen's views
   * are looked up. A missing id fails here, and the quoted description names the field and method
   * in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.login_tx_btn, "field 'login_tx_btn' and method 'onClick'");
    target.login_tx_btn = finder.castView(view, R.id.login_tx_btn, "field 'login_tx_btn'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, then passes the view on to the activity's single onClick switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mLinearSearchIMEI, "field 'mLinearSearchIMEI' and method 'onClick'");
    target.mLinearSearchIMEI = finder.castView(view, R.id.mLinearSearchIMEI, "field 'mLinearSearchIMEI'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.driverAdd, "field 'driverAdd' and method 'onClick'");
    target.driverAdd = finder.castView(view, R.id.driverAdd, "field 'driverAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'onClick'");
    target.forgetPwd = finder.castView(view, R.id.forgetPwd, "field 'forgetPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The et_code field is bound to the view whose id is et_userpwd, and it gets no click listener
    // because it is only read as the verification code input.
    view = finder.findRequiredView(source, R.id.et_userpwd, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_userpwd, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onClick'");
    target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_usernum, "field 'et_usernum'");
    target.et_usernum = finder.castView(view, R.id.et_usernum, "field 'et_usernum'");
  }

  /**
   * Nulls every field that inject assigned, so a view is not used after the activity has released
   * its layout.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.login_tx_btn = null;
    target.tv_code = null;
    target.mLinearSearchIMEI = null;
    target.driverAdd = null;
    target.forgetPwd = null;
    target.et_code = null;
    target.login_agreement = null;
    target.et_usernum = null;
  }
}
