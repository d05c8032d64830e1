/*
 * Splits the view's height into equal bands, one per entry of b, and draws each letter centred in
 * its band. A touch or drag maps its y to a band; each time the finger enters a new band the
 * letter goes to the listener and to the optional text view, and the view redraws with that letter
 * highlighted. Lifting or cancelling clears the choice and hides the text view. The index choose
 * is the only state shared between onTouchEvent and onDraw.
 */
package com.dranevo.lddriver.view.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranevo.lddriver.R;

/**
 * 字母索引条: touching or sliding over a letter reports it and shows it in the text view set with
 * setTextView; the text view is hidden again when the finger lifts.
 */
public class SideBar extends View {

	/** "#" first, as PinyinComparator sorts "#" before A-Z */
	public static String[] b = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 选中的字母, -1 for none */
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 显示当前字母的 TextView */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Equal band per letter: a 540 px high bar gives 540 / 27 = 20 px each.
		float singleHeight = (float) getHeight() / b.length;
		// Text is 80% of a band but never above 12sp, so letters stay small on a tall bar: a 20 px
		// band asks for 16 px unless 12sp is smaller.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? getResources().getColor(R.color.maincolor) : Color.GRAY);
			paint.setFakeBoldText(i == choose);
			// Subtracting half of (descent + ascent) moves the baseline so the glyph is centred on
			// the band's middle rather than sitting on it.
			canvas.drawText(b[i], width / 2f, singleHeight * i + singleHeight / 2
					- (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a band: y = 250 on a 540 px bar gives 250 / 540 * 27 = 12.5, truncated to 12,
		// which is "L". A drag below the bar gives 27 or more and is rejected below; a point less
		// than one band above the top truncates to 0 and counts as "#".
		int c = (int) (event.getY() / getHeight() * b.length);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (mTextDialog != null)
				mTextDialog.setVisibility(View.INVISIBLE);
			invalidate();
			break;
		default:
			// Fires only when the band changes, so the listener gets one call per letter crossed,
			// not one per move event.
			if (c != choose && c >= 0 && c < b.length) {
				choose = c;
				if (onTouchingLetterChangedListener != null)
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the moves and the final up coming to this view.
		return true;
	}

	/** 触摸字母回调 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
