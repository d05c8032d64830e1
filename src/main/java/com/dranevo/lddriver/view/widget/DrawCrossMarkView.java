/*
 * Animates a white arc that sweeps over a dimmer full ring, followed by two diagonal strokes that
 * cross inside it. Each onDraw call advances the state held in progress and the four line fields.
 * Until the second stroke reaches full length, each call schedules the next frame 5 ms later, so
 * the view drives its own animation once first drawn.
 */
package com.dranevo.lddriver.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dranevo.lddriver.R;

/**
 * 打钩画叉的View
 * 
 */
public class DrawCrossMarkView extends View {

	private float progress = 0;

	private float line1_x = 0, line1_y = 0, line2_x = 0, line2_y = 0;

	public DrawCrossMarkView(Context context) {
		super(context);
	}


	public DrawCrossMarkView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DrawCrossMarkView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The arc closes at progress 100, which is after 50 frames. The strokes start only then.
		progress += 2;

		int lineThick = 10;

		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.white_one_p));
		paint.setStrokeWidth(lineThick);
		paint.setStyle(Paint.Style.STROKE);
		// 消除锯齿
		paint.setAntiAlias(true);

		int center = getWidth() / 2;
		int offset = center - getWidth() / 5;
		int maxLineIncrement = getWidth() * 2 / 5;
		int radius = getWidth() / 2 - lineThick;

		// Example for width 200: center 100, radius 90, full stroke length 80.
		RectF rectF = new RectF(center - radius-1, center - radius-1, center + radius+1,
				center + radius+1);
		canvas.drawArc(rectF, 235, -360,
				false, paint);
		paint.setColor(getResources().getColor(R.color.white));
		canvas.drawArc(rectF, 235,
				-360 * progress / 100, false, paint);

		int line1StartX = center + getWidth()/5;
		int lineStartY = center - getWidth()/5;
		int line2StartX = center - getWidth() / 5;

		if (progress >= 100) {
			paint.setStrokeWidth(15);
			if (line1_x < maxLineIncrement) {
				line1_x = (float) (line1_x+2.5);
				line1_y = (float) (line1_y+2.5);
			}
			// The first stroke runs from upper right toward lower left and grows 2.5 px per frame
			// on each axis until it reaches maxLineIncrement. With width 200 it goes from (140,60)
			// to (60,140) after 32 frames.
			canvas.drawLine(line1StartX, lineStartY, line1StartX - line1_x, lineStartY + line1_y, paint);

			// The second stroke mirrors the first, from upper left toward lower right, and starts
			// only after the first is complete.
			if (line1_x >= maxLineIncrement) {
				line2_x += 3;
				line2_y += 3;
				canvas.drawLine(line2StartX, lineStartY, line2StartX + line2_x,
						lineStartY + line2_y, paint);
			}
		}
 
  
		// Redrawing stops once the second stroke is full length. No field is ever reset, so an
		// instance plays the animation once.
		if (line2_x < maxLineIncrement) {
			postInvalidateDelayed(5);
		}


	}

}
