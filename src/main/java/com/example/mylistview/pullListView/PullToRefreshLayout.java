/*
 * Stacks a head built in code (child 0) above the content (child 1 onward) and shifts both down by
 * pullDownY in onLayout. onInterceptTouchEvent takes the gesture from the content once
 * checkStartPull sees a mostly downward drag past touch slop with the content at its top;
 * onTouchEvent then moves the head by half the finger travel. Letting go past refreshDist holds
 * the head open in REFRESHING and calls the listener; refreshFinish shows the result and hideHead
 * collapses the head 800 ms later. State runs INIT, RELEASE_TO_REFRESH, REFRESHING, DONE and back
 * to INIT; a release short of the threshold goes straight back to INIT.
 */
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新布局: holds one content view (the list, from the layout xml) and builds its own head in
 * code. Pulling the content down from its top past the head height and letting go calls
 * OnRefreshListener.onRefresh; the screen then calls refreshFinish(SUCCEED or FAIL).
 * Loading more on pull-up is done by PullableListView itself.
 */
public class PullToRefreshLayout extends ViewGroup {

	/** refreshFinish results */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * Head states; while REFRESHING or DONE no new pull can start.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;

	private int state = INIT;
	private OnRefreshListener mListener;
	private boolean isProhibitPull = false;

	private LinearLayout headView;
	private ProgressBar headProgress;
	private TextView headText;
	/** 释放刷新的距离, the head height */
	private int refreshDist;
	/** 当前下拉的距离 */
	private float pullDownY = 0;
	private float downX, downY, lastY;
	private boolean isPulling = false;
	private final int touchSlop;

	/**
	 * Collapses the head and returns to INIT, which lets pulls start again after DONE.
	 */
	private final Runnable hideHead = new Runnable() {
		@Override
		public void run() {
			pullDownY = 0;
			changeState(INIT);
			requestLayout();
		}
	};

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp, used both as the head height and as the pull distance needed to refresh.
		refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headProgress.setVisibility(View.GONE);
		headText = new TextView(context);
		headText.setPadding(refreshDist / 6, 0, 0, 0);
		headView.addView(headProgress);
		headView.addView(headText);
		// Added at index 0 in the constructor, before the XML children are added, so the content
		// lands at index 1; getContentView and the measure and layout loops rely on that order.
		addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
		changeState(INIT);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** true 禁止下拉 (while a list row is swiped sideways) */
	public void setIsProhibitPull(boolean isProhibitPull) {
		this.isProhibitPull = isProhibitPull;
	}

	/**
	 * 完成刷新: shows the result briefly, then hides the head. Ignored when no refresh is running.
	 *
	 * @param refreshResult SUCCEED (0) or FAIL (1)
	 */
	public void refreshFinish(int refreshResult) {
		// Keeps a late or repeated call from overwriting the head text while idle or mid-pull.
		if (state != REFRESHING)
			return;
		changeState(DONE);
		headText.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		removeCallbacks(hideHead);
		postDelayed(hideHead, 800);
	}

	private void changeState(int to) {
		state = to;
		headProgress.setVisibility(to == REFRESHING ? View.VISIBLE : View.GONE);
		switch (to) {
		case INIT:
			headText.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			headText.setText("释放立即刷新");
			break;
		case REFRESHING:
			headText.setText("正在刷新...");
			break;
		}
	}

	private View getContentView() {
		// Null until the content child has been added.
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/** 内容是否已在顶部 */
	private boolean canPullDown() {
		View content = getContentView();
		if (content == null)
			return false;
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// A list is at its top when its first item is shown and not scrolled above the top
			// padding; an empty list counts as at top.
			return list.getFirstVisiblePosition() == 0
					&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Any other view is at its top when it cannot scroll further up.
		return !content.canScrollVertically(-1);
	}

	/** Starts a pull when the finger has moved down far enough from the top of the content. */
	private boolean checkStartPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// With a slop of 16 px, a move of 20 down and 5 across starts a pull; 20 down and 30
		// across does not. lastY starts at this point so the slop distance is not added to the
		// head.
		if (!isPulling && !isProhibitPull && state != REFRESHING && state != DONE
				&& dy > touchSlop && dy > Math.abs(ev.getX() - downX) && canPullDown()) {
			isPulling = true;
			lastY = ev.getY();
		}
		return isPulling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			isPulling = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkStartPull(ev);
		default:
			// For up and cancel the gesture is taken only if a pull had already begun.
			return isPulling;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		// Reached when no child took the down, so the start point is recorded here instead.
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			isPulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkStartPull(ev)) {
				// 阻尼: the head follows half the finger distance
				pullDownY = Math.max(0, pullDownY + (ev.getY() - lastY) / 2);
				lastY = ev.getY();
				// Moving back above the threshold turns the head text back to INIT.
				changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isPulling) {
				isPulling = false;
				// Only a real up refreshes; a cancel past the threshold collapses the head.
				if (state == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					// The head snaps to exactly its full height while refreshing.
					pullDownY = refreshDist;
					changeState(REFRESHING);
					if (mListener != null)
						mListener.onRefresh(this);
				} else {
					pullDownY = 0;
					changeState(INIT);
				}
				requestLayout();
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		// Head gets the full width and refreshDist height; every content child is forced to the
		// layout's own size.
		headView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(refreshDist, MeasureSpec.EXACTLY));
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = (int) pullDownY;
		// The head's bottom edge sits at pullDownY: at 0 it lies wholly above the top, at 30 its
		// bottom 30 px show.
		headView.layout(0, offset - refreshDist, r - l, offset);
		for (int i = 1; i < getChildCount(); i++) {
			// Content keeps its full height and moves down, its lower part passing below the
			// layout's bottom.
			getChildAt(i).layout(0, offset, r - l, offset + b - t);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops a pending hideHead so it does not run on a detached view.
		removeCallbacks(hideHead);
		super.onDetachedFromWindow();
	}

	/** 刷新回调 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);
	}
}
