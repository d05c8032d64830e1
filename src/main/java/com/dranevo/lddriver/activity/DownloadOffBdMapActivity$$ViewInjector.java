/*
 * Binds the offline-map screen's views to the activity's fields and wires its back-area click,
 * using ButterKnife's Finder on whatever source object the caller passes. inject first lets the
 * base injector bind its own fields, then looks up nine views by id, casts each to its field's
 * type and assigns it. reset clears those same fields afterwards. inject must run before the
 * activity reads any of these fields.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.view.sort.CustomEditText;
import com.dranevo.lddriver.view.sort.SideBar;
import com.example.mylistview.swipemenu.MyListView;

public class DownloadOffBdMapActivity$$ViewInjector<T extends DownloadOffBdMapActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed id breaks at inject time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.school_friend_member, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.school_friend_member, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.school_friend_member_search_input, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.school_friend_member_search_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lv_search'");
    target.lv_search = finder.castView(view, R.id.lv_search, "field 'lv_search'");
    view = finder.findRequiredView(source, R.id.school_friend_sidrbar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.school_friend_sidrbar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'tx_more'");
    target.tx_more = finder.castView(view, R.id.top_right, "field 'tx_more'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'tx_title'");
    target.tx_title = finder.castView(view, R.id.top_title, "field 'tx_title'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'tx_mine'");
    target.tx_mine = finder.castView(view, R.id.top_left, "field 'tx_mine'");
    view = finder.findRequiredView(source, R.id.school_friend_dialog, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.school_friend_dialog, "field 'mSearchInput'");
    // The debouncing listener lets rapid repeated taps on the back area reach onClick only once.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the fields are cleared; the click listener set on top_left_layout stays on that view.
    target.mListView = null;
    target.mEditText = null;
    target.imgSearch = null;
    target.lv_search = null;
    target.mSideBar = null;
    target.tx_more = null;
    target.tx_title = null;
    target.tx_mine = null;
    target.mSearchInput = null;
  }
}
