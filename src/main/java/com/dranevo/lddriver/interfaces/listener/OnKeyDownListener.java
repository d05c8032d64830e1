/*
 * Editor action listener that turns the keyboard's Done action into a click on a chosen view.
 * Other editor actions are ignored.
 */
package com.dranevo.lddriver.interfaces.listener;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 输入框 完成按键的监听事件
public class OnKeyDownListener implements TextView.OnEditorActionListener {

	public View view;

	public OnKeyDownListener(View view) {
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Only IME_ACTION_DONE triggers the click, and returning false leaves the event unconsumed
		// for default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			view.performClick();
		}
		return false;
	}

}
