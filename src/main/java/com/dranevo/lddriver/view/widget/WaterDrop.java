/*
 * TextView styled as a badge: centred white single-line text on a red fully rounded background,
 * unless the layout supplies its own background, and measured at least as wide as it is high.
 */
package com.dranevo.lddriver.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数红点: white text (setText) centred on a red round badge, at least as wide as it is high.
 */
public class WaterDrop extends TextView {

	public WaterDrop(Context context) {
		this(context, null);
	}

	public WaterDrop(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaterDrop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setSingleLine(true);
		if (getBackground() == null) {
			GradientDrawable drop = new GradientDrawable();
			drop.setColor(Color.RED);
			// A corner radius far larger than the badge rounds the short ends fully, giving a
			// circle when square and a pill when wider.
			drop.setCornerRadius(1000);
			setBackgroundDrawable(drop);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A single digit is narrower than tall, so the width is raised to the height to make a
		// circle; an exact width from the parent is kept.
		if (getMeasuredWidth() < getMeasuredHeight()
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
			setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
	}
}
