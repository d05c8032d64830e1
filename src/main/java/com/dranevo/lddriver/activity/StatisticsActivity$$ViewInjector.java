/*
 * Binds the statistics screen's views to StatisticsActivity fields and sends clicks on the two tab
 * labels and the top-left layout to the activity's onClick. inject runs the base injector first.
 * Then, for each id, it looks the view up, casts it to the field's type and stores it. reset
 * undoes this by nulling the same fields after the base reset, so the fields are usable only
 * between inject and reset.
 */
package com.dranevo.lddriver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranevo.lddriver.BaseActivity$$ViewInjector;
import com.dranevo.lddriver.R;

/**
 * The type parameter lets this injector bind StatisticsActivity or a subclass, and the super calls
 * bind the header views declared in the parent.
 */
public class StatisticsActivity$$ViewInjector<T extends StatisticsActivity>
  extends BaseActivity$$ViewInjector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    super.inject(finder, target, source);
    // findRequiredView throws an exception naming the description string when the id is absent
    // from the source, so a layout without any of these ids stops injection instead of leaving a
    // null field.
    View view = (View)finder.findRequiredView(source, R.id.tv_todayRecmomendNum, "field 'tv_todayRecmomendNum'");
    target.tv_todayRecmomendNum = ((TextView)finder.castView(view, R.id.tv_todayRecmomendNum, "field 'tv_todayRecmomendNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_totalRecmomendNum, "field 'tv_totalRecmomendNum'");
    target.tv_totalRecmomendNum = ((TextView)finder.castView(view, R.id.tv_totalRecmomendNum, "field 'tv_totalRecmomendNum'"));
    view = (View)finder.findRequiredView(source, R.id.mLinear_ScancodeNum, "field 'mLinear_ScancodeNum'");
    target.mLinear_ScancodeNum = ((LinearLayout)finder.castView(view, R.id.mLinear_ScancodeNum, "field 'mLinear_ScancodeNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_scancode, "field 'tv_scancode' and method 'onClick'");
    target.tv_scancode = ((TextView)finder.castView(view, R.id.tv_scancode, "field 'tv_scancode'"));
    // DebouncingOnClickListener drops a click that comes too soon after one it already handled,
    // then passes the clicked view to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_totalScancodeNum, "field 'tv_totalScancodeNum'");
    target.tv_totalScancodeNum = ((TextView)finder.castView(view, R.id.tv_totalScancodeNum, "field 'tv_totalScancodeNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_monthRecmomendNum, "field 'tv_monthRecmomendNum'");
    target.tv_monthRecmomendNum = ((TextView)finder.castView(view, R.id.tv_monthRecmomendNum, "field 'tv_monthRecmomendNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'onClick'");
    target.tv_recommend = ((TextView)finder.castView(view, R.id.tv_recommend, "field 'tv_recommend'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.mLinear_RecmomendNum, "field 'mLinear_RecmomendNum'");
    target.mLinear_RecmomendNum = ((LinearLayout)finder.castView(view, R.id.mLinear_RecmomendNum, "field 'mLinear_RecmomendNum'"));
    view = (View)finder.findRequiredView(source, R.id.tv_todayScancodeNum, "field 'tv_todayScancodeNum'");
    target.tv_todayScancodeNum = ((TextView)finder.castView(view, R.id.tv_todayScancodeNum, "field 'tv_todayScancodeNum'"));
    // The final lookup below binds top_left_layout only for its click, because it has no field, so
    // reset has nothing to clear for it.
    view = (View)finder.findRequiredView(source, R.id.tv_monthScancodeNum, "field 'tv_monthScancodeNum'");
    target.tv_monthScancodeNum = ((TextView)finder.castView(view, R.id.tv_monthScancodeNum, "field 'tv_monthScancodeNum'"));
    ((View)finder.findRequiredView(source, R.id.top_left_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    super.reset(target);
    // Only fields are nulled here; the click listeners set in inject stay on their views.
    target.tv_todayRecmomendNum = null;
    target.tv_totalRecmomendNum = null;
    target.mLinear_ScancodeNum = null;
    target.tv_scancode = null;
    target.tv_totalScancodeNum = null;
    target.tv_monthRecmomendNum = null;
    target.tv_recommend = null;
    target.mLinear_RecmomendNum = null;
    target.tv_todayScancodeNum = null;
    target.tv_monthScancodeNum = null;
  }
}
