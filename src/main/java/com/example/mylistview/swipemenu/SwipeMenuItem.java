/*
 * Holds the look of one swipe-menu button in mutable fields with defaults; SwipeMenu adds up each
 * item's width to size the whole menu.
 */
package com.example.mylistview.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a background colour, an optional icon and an optional title.
 */
public class SwipeMenuItem {

	/**
	 * The defaults are a transparent background and white title text, both as
	 * android.graphics.Color ints.
	 */
	private int backgroundColor = Color.TRANSPARENT;
	/**
	 * Width starts at 0 px, so an item added without setWidth takes no room in the menu's total
	 * width.
	 */
	private int width;
	private String title;
	/** 字体大小 in sp */
	private int titleSize = 16;
	private int titleColor = Color.WHITE;
	/**
	 * The icon, like the title, stays null until it is set.
	 */
	private Drawable icon;

	public SwipeMenuItem(Context context) {
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	/** @param width in px */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}
}
