package com.example.mylistview.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.mylistview.pullListView.PullableListView;

import java.util.List;

/**
 * 侧滑菜单列表: a PullableListView whose rows can be swiped left to show the menu built by the
 * SwipeMenuCreator. The row slides left and the menu is drawn in the space it leaves. A tap on a
 * menu item calls OnMenuItemClickListener with the adapter position (headers not counted), the menu
 * and the item index; the menu stays open until closeMenu() or the next touch elsewhere.
 * Without a creator it behaves as a plain PullableListView.
 */
public class MyListView extends PullableListView {

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	private static final int TOUCH_MENU = 2;
	private static final int TOUCH_SWALLOW = 3;
	private static final int TOUCH_SCROLL = 4;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;
	private final int touchSlop;
	private int touchState = TOUCH_NONE;
	private float downX, downY;

	/** list position (headers counted) of the swiped row, -1 for none */
	private int menuPosition = -1;
	private SwipeMenu menu;
	/** how far the row is slid left, 0..menu width */
	private int offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mOnSwipeListener = listener;
	}

	/** 关闭已打开的菜单 */
	public void closeMenu() {
		menuPosition = -1;
		menu = null;
		offset = 0;
		applyOffsets();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mMenuCreator == null)
			return super.dispatchTouchEvent(ev);
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			touchState = TOUCH_NONE;
			if (menuPosition != -1 && offset > 0) {
				if (menuIndexAt(x, y) >= 0) {
					touchState = TOUCH_MENU;
				} else {
					// a touch anywhere else only closes the open menu
					closeMenu();
					touchState = TOUCH_SWALLOW;
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_MENU || touchState == TOUCH_SWALLOW)
				return true;
			if (touchState == TOUCH_NONE) {
				float dx = downX - x, dy = Math.abs(y - downY);
				if (dy > touchSlop && dy >= Math.abs(dx)) {
					touchState = TOUCH_SCROLL;
				} else if (dx > touchSlop && dx > dy && startSwipe(ev)) {
					touchState = TOUCH_SWIPE;
				}
			}
			if (touchState == TOUCH_SWIPE) {
				offset = (int) Math.max(0, Math.min(downX - x, menu.getWidth()));
				applyOffsets();
				invalidate();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = touchState;
			touchState = TOUCH_NONE;
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (state == TOUCH_SWALLOW)
				return true;
			if (state == TOUCH_MENU) {
				int index = menuIndexAt(x, y);
				if (up && index >= 0 && mOnMenuItemClickListener != null)
					mOnMenuItemClickListener.onMenuItemClick(menuPosition - getHeaderViewsCount(), menu, index);
				return true;
			}
			if (state == TOUCH_SWIPE) {
				int position = menuPosition - getHeaderViewsCount();
				if (up && offset > menu.getWidth() / 2) {
					offset = menu.getWidth();
					applyOffsets();
					invalidate();
				} else {
					closeMenu();
				}
				if (mOnSwipeListener != null)
					mOnSwipeListener.onSwipeEnd(position);
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Opens a swipe on the data row under the down point, if its menu has a width. */
	private boolean startSwipe(MotionEvent ev) {
		int position = pointToPosition((int) downX, (int) downY);
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount())
			return false;
		SwipeMenu m = new SwipeMenu();
		mMenuCreator.create(m);
		if (m.getWidth() <= 0)
			return false;
		menu = m;
		menuPosition = position;
		// the row and the list drop their press / click state
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		if (mOnSwipeListener != null)
			mOnSwipeListener.onSwipeStart(position - getHeaderViewsCount());
		return true;
	}

	private View getMenuRow() {
		return menuPosition == -1 ? null : getChildAt(menuPosition - getFirstVisiblePosition());
	}

	/** index of the shown menu item at (x, y), or -1 */
	private int menuIndexAt(float x, float y) {
		View row = getMenuRow();
		if (row == null || offset <= 0 || y < row.getTop() || y >= row.getBottom()
				|| x < row.getRight() - offset || x >= row.getRight())
			return -1;
		float left = row.getRight() - menu.getWidth();
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			left += items.get(i).getWidth();
			if (x < left)
				return i;
		}
		return -1;
	}

	/** Slides the swiped row and puts back any recycled row. */
	private void applyOffsets() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			float want = first + i == menuPosition ? -offset : 0;
			View child = getChildAt(i);
			if (child.getTranslationX() != want)
				child.setTranslationX(want);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		applyOffsets();
		super.dispatchDraw(canvas);
		View row = getMenuRow();
		if (row == null || offset <= 0)
			return;
		int right = row.getRight(), top = row.getTop(), bottom = row.getBottom();
		canvas.save();
		canvas.clipRect(right - offset, top, right, bottom);
		int left = right - menu.getWidth();
		for (SwipeMenuItem item : menu.getMenuItems()) {
			int itemRight = left + item.getWidth();
			int cx = (left + itemRight) / 2, cy = (top + bottom) / 2;
			paint.setColor(item.getBackgroundColor());
			canvas.drawRect(left, top, itemRight, bottom, paint);
			Drawable icon = item.getIcon();
			if (icon != null) {
				int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
				icon.setBounds(cx - w, cy - h, cx + w, cy + h);
				icon.draw(canvas);
			}
			if (item.getTitle() != null) {
				paint.setColor(item.getTitleColor());
				paint.setTextSize(item.getTitleSize() * getResources().getDisplayMetrics().scaledDensity);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(item.getTitle(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
			}
			left = itemRight;
		}
		canvas.restore();
	}

	/** 侧滑开始 / 结束, with the adapter position */
	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/** 菜单项点击 */
	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}
}
