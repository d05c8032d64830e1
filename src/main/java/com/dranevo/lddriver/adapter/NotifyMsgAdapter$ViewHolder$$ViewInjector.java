/*
 * Implements the ButterKnife injector for NotifyMsgAdapter.ViewHolder. inject finds the five row
 * views by id in the inflated row, casts each one to its field's type and stores it in the holder,
 * and reset nulls the same five fields again. ButterKnife.inject in the holder's constructor is
 * what runs it.
 */
package com.dranevo.lddriver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

public class NotifyMsgAdapter$ViewHolder$$ViewInjector<T extends NotifyMsgAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is missing from the row, so
    // every id here must exist in item_listview_main_msg.
    view = finder.findRequiredView(source, R.id.mLinear, "field 'mLinear'");
    target.mLinear = finder.castView(view, R.id.mLinear, "field 'mLinear'");
    view = finder.findRequiredView(source, R.id.msgContent, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.msgContent, "field 'msgContent'");
    view = finder.findRequiredView(source, R.id.msgClose, "field 'msgClose'");
    target.msgClose = finder.castView(view, R.id.msgClose, "field 'msgClose'");
    view = finder.findRequiredView(source, R.id.msgLogo, "field 'msgLogo'");
    target.msgLogo = finder.castView(view, R.id.msgLogo, "field 'msgLogo'");
    view = finder.findRequiredView(source, R.id.msgTitle, "field 'msgTitle'");
    target.msgTitle = finder.castView(view, R.id.msgTitle, "field 'msgTitle'");
  }

  @Override public void reset(T target) {
    target.mLinear = null;
    target.msgContent = null;
    target.msgClose = null;
    target.msgLogo = null;
    target.msgTitle = null;
  }
}
