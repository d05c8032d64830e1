/*
 * ListView that adds a footer with a spinner and status text at construction and starts a load
 * when an upward drag passes touch slop while the footer is on screen. isLoading blocks further
 * loads until the screen calls setHasMoreData, and hasMoreData false stops them altogether.
 * updateFooter derives the whole footer from isLoading, hasMoreData and hideState, so each setter
 * calls it after changing one of them.
 */
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a "load more" footer. Pulling the list up while its footer is visible calls
 * OnLoadListener.onLoad once; the screen ends the load with setHasMoreData, which also tells
 * whether another load may start.
 */
public class PullableListView extends ListView {

	private OnLoadListener mOnLoadListener;
	/** 底部加载布局 */
	private LinearLayout loadingRelative;
	private ProgressBar loadingIcon;
	private TextView stateTextView;
	/**
	 * Starts false, so nothing loads and the footer reads "没有更多了" until the screen calls
	 * setHasMoreData(true).
	 */
	private boolean hasMoreData = false;
	private boolean isLoading = false;
	private boolean hideState = false;
	private float downY;
	/** one load per gesture */
	private boolean loadTried;
	private final int touchSlop;

	public PullableListView(Context context) {
		this(context, null);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		// Passing listViewStyle keeps the platform's normal ListView styling.
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		loadingRelative = new LinearLayout(context);
		loadingRelative.setGravity(Gravity.CENTER);
		loadingRelative.setPadding(0, pad, 0, pad);
		loadingIcon = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		stateTextView = new TextView(context);
		stateTextView.setPadding(pad / 2, 0, 0, 0);
		loadingRelative.addView(loadingIcon);
		loadingRelative.addView(stateTextView);
		// Footer is not selectable and is counted in getCount and getFooterViewsCount.
		addFooterView(loadingRelative, null, false);
		updateFooter();
	}

	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}

	/** 结束加载, and whether pulling up may load again */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		isLoading = false;
		updateFooter();
	}

	/** true 隐藏底部状态文字 (while not loading) */
	public void hideStateTextView(boolean hide) {
		hideState = hide;
		updateFooter();
	}

	/** 底部加载布局的背景色 */
	public void setBackgroundLoadingRelative(int colorRes) {
		loadingRelative.setBackgroundResource(colorRes);
	}

	/** 底部状态文字颜色 */
	public void setTextColorStateTextView(int colorRes) {
		stateTextView.setTextColor(getResources().getColor(colorRes));
	}

	/** Gives the footer side margins, for lists whose rows are inset cards. */
	public void setMargin() {
		int m = (int) (10 * getResources().getDisplayMetrics().density);
		loadingRelative.setPadding(m, loadingRelative.getPaddingTop(), m, loadingRelative.getPaddingBottom());
	}

	private void updateFooter() {
		loadingIcon.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		stateTextView.setText(isLoading ? "正在加载..." : hasMoreData ? "上拉加载更多" : "没有更多了");
		// While loading the text shows even if hidden, so the footer never shows the spinner
		// alone.
		stateTextView.setVisibility(isLoading || !hideState ? View.VISIBLE : View.GONE);
	}

	/** 底部加载布局是否已显示 */
	private boolean reachedBottom() {
		// getCount includes the footer, so the last visible position reaching getCount - 1 means
		// the footer is at least partly on screen; a list with no children never counts.
		return getChildCount() > 0 && getLastVisiblePosition() >= getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			loadTried = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// downY - y grows as the finger moves up. Checked on move and up, but loadTried allows
			// one call per gesture even if the screen ends the load within the same gesture.
			if (!loadTried && downY - ev.getY() > touchSlop && hasMoreData && !isLoading && mOnLoadListener != null
					&& reachedBottom()) {
				loadTried = true;
				isLoading = true;
				updateFooter();
				mOnLoadListener.onLoad(this);
			}
			break;
		}
		// Events always go on to ListView, so the list keeps scrolling while a load starts.
		return super.onTouchEvent(ev);
	}

	/** 加载更多回调 */
	public interface OnLoadListener {
		void onLoad(PullableListView pullableListView);
	}
}
