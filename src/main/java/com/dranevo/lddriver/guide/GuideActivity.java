/*
 * Shows three guide images in a ViewPager with one indicator dot per page, and leaves when the
 * last page's button or Back is pressed. initView builds every page and dot up front. The adapter
 * only attaches and detaches those same View objects, and page changes recolour the dots through
 * setDots. leave runs at most once, records that the guide was seen, opens the next screen and
 * finishes.
 */
package com.dranevo.lddriver.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：首次使用时的几页介绍。离开时记下已看过引导（user_first 表，WelcomeActivity 的
 * getFirstMessage 读它）。key_is_firstuser 为 1 表示令牌刚刷新成功，直接进主界面；否则去登录。
 */
public class GuideActivity extends BaseActivity {

	@InjectView(R.id.viewpager)
	ViewPager viewpager;
	@InjectView(R.id.dots_top)
	LinearLayout dots_top;

	private static final int[] IMAGES = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	private List<View> pages = new ArrayList<View>();
	private List<ImageView> dots = new ArrayList<ImageView>();
	private boolean isLeft = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With colorRes 0, StatusBar only clears the translucent-status flag and keeps the theme's
		// colour.
		StatusBar.setTranslucentStatus(this, false, 0);
		setContentView(R.layout.activity_guide);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < IMAGES.length; i++) {
			// Inflated without a parent because the adapter attaches each page to the pager
			// itself.
			View page = inflater.inflate(R.layout.guide_new_one, null);
			((ImageView) page.findViewById(R.id.iv_guide)).setImageResource(IMAGES[i]);
			View btn = page.findViewById(R.id.btn_experience);
			// 只有最后一页有"立即体验"
			if (i == IMAGES.length - 1) {
				btn.setVisibility(View.VISIBLE);
				// The click goes to onClick below, which routes btn_experience to leave.
				btn.setOnClickListener(this);
			} else {
				btn.setVisibility(View.GONE);
			}
			pages.add(page);

			ImageView dot = new ImageView(this);
			// setPadding takes raw pixels, so the gap between dots does not scale with screen
			// density.
			dot.setPadding(6, 0, 6, 0);
			dots_top.addView(dot);
			dots.add(dot);
		}
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page object itself is the item key, which is why isViewFromObject can
				// compare by identity.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view is only detached. It stays in pages, so swiping back re-adds the same
				// instance.
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setDots(position);
			}
		});
		// ViewPager does not report the first page through onPageSelected, so the dots are set
		// once here.
		setDots(0);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Gives the dot at position the focused image and the rest the unfocused one. For example,
	 * position 1 of 3 gives unfocused, focused, unfocused.
	 */
	private void setDots(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator_unfocused);
		}
	}

	/**
	 * 离开引导页：记录已看过引导，再进入主界面或登录界面
	 */
	private void leave() {
		// finish does not end the activity at once, so a second tap or Back press could arrive.
		// This flag stops the record and the start from running twice.
		if (isLeft) {
			return;
		}
		isLeft = true;
		OrderListManager.getInstance(mContext).insert(1);
		// A missing extra reads as 0, so the default path is the login screen.
		if (getIntent().getIntExtra("key_is_firstuser", 0) == 1) {
			startActivity(MainActivity.class);
			if (BaseApplication.mInstance != null) {
				BaseApplication.mInstance.addAppObserve();
			}
			LoginUtil.loginSuccess(mContext);
		} else {
			startActivity(LoginActivity.class);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_experience:
			leave();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled the same way as the button. Returning true keeps the base class from
		// closing the screen without recording the guide as seen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			leave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("GuideActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("GuideActivity");
		super.onResume();
	}
}
