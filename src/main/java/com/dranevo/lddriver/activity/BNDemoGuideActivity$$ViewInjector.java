/*
 * Binds the views of BNDemoGuideActivity on top of the bindings its base class already sets up.
 * inject looks up each required view by id, casts it into the matching field of the target, and
 * gives five of those views a DebouncingOnClickListener that passes the click to target.onClick.
 * top_left_layout gets only the listener and no field. reset clears the same five fields after the
 * base reset runs.
 */
package com.dranevo.lddriver.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dranevo.lddriver.R;

// Generated code from Butter Knife. Do not modify!
public class BNDemoGuideActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.BNDemoGuideActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first, so the target's inherited fields are set before
    // this class's fields.
    super.inject(finder, target, source);

    View view;
    // The description string goes into the error that findRequiredView raises when the id is not
    // in the layout, so a missing view fails here instead of later as a null field.
    view = finder.findRequiredView(source, R.id.m_btnOffcar, "field 'm_btnOffcar' and method 'onClick'");
    target.m_btnOffcar = finder.castView(view, R.id.m_btnOffcar, "field 'm_btnOffcar'");
    // The debouncing listener ignores a second click that arrives right after the first, which
    // keeps a double tap from opening two dialogs or screens.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_mapview, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_mapview, "field 'layout'");
    view = finder.findRequiredView(source, R.id.m_btnOncar, "field 'm_btnOncar' and method 'onClick'");
    target.m_btnOncar = finder.castView(view, R.id.m_btnOncar, "field 'm_btnOncar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_btnPayLine, "field 'm_btnPayLine' and method 'onClick'");
    target.m_btnPayLine = finder.castView(view, R.id.m_btnPayLine, "field 'm_btnPayLine'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.telImg, "field 'telImg' and method 'onClick'");
    target.telImg = finder.castView(view, R.id.telImg, "field 'telImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.m_btnNavi, "field 'm_btnNavi' and method 'onClick'");
    target.m_btnNavi = finder.castView(view, R.id.m_btnNavi, "field 'm_btnNavi'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view has no field on the target, so only its click is wired, and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // Only fields that inject assigned are nulled, which lets the views be released once the
    // target is reset.
    super.reset(target);

    target.m_btnOffcar = null;
    target.layout = null;
    target.m_btnOncar = null;
    target.m_btnPayLine = null;
    target.telImg = null;
    target.m_btnNavi = null;
  }
}
