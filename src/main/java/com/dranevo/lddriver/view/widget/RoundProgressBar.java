/*
 * Draws a grey ring, a coloured arc for progress / max starting at the top, and the whole-number
 * percentage in the centre, all sized from the smaller side of the view. The setters store a value
 * and post a redraw, so onDraw always reads the latest fields.
 */
package com.dranevo.lddriver.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条: a grey ring, an arc for progress (0-100) and the percentage in the middle.
 */
public class RoundProgressBar extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 圆环的颜色 */
	private int roundColor = Color.parseColor("#DDDDDD");
	/** 圆环进度的颜色 */
	private int roundProgressColor = Color.GREEN;
	/** 中间进度百分比的字符串的颜色 */
	private int textColor = Color.GREEN;
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// Ring thickness is a twelfth of the smaller side, at least 2 px: a 120 px view gives a 10
		// px stroke.
		float roundWidth = Math.max(2, size / 12);
		// Half the stroke is taken off so the stroke's outer edge touches the view edge: 120 px
		// gives 60 - 5 = 55.
		float radius = size / 2 - roundWidth / 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// -90 degrees is twelve o'clock and the sweep goes clockwise; progress 25 of 100 sweeps 90
		// degrees, a quarter ring.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(size / 4);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer division gives a whole percentage, which equals progress while max is 100.
		canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}

	/** 设置进度 0-100; may be called from any thread */
	public void setProgress(int progress) {
		// Out-of-range values are clamped: 150 draws a full ring, -5 an empty one.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
		postInvalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}
}
