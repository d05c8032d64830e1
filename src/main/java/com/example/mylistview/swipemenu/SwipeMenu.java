package com.example.mylistview.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单: the items of one row's menu, right of the row, in the order added.
 */
public class SwipeMenu {

	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	/** 菜单总宽度 in px */
	public int getWidth() {
		int w = 0;
		for (SwipeMenuItem item : mItems) {
			w += item.getWidth();
		}
		return w;
	}
}
