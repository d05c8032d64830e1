package com.dranevo.lddriver.view.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 城市搜索输入框 (offline map list); the screen filters on its text changes.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
