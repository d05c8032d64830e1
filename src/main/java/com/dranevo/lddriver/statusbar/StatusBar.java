package com.dranevo.lddriver.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring, called before setContentView.
 */
public class StatusBar {

	/**
	 * Paints the status bar with colorRes (0 keeps the theme's colour). With on (immersive), the
	 * bar matches the title bar, so on a light colour the bar's icons are drawn dark.
	 */
	public static void setTranslucentStatus(Activity activity, boolean on, int colorRes) {
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (colorRes == 0) {
			return;
		}
		int color = activity.getResources().getColor(colorRes);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		View decor = window.getDecorView();
		int flags = decor.getSystemUiVisibility();
		boolean light = on && (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
		if (light) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		} else {
			flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		decor.setSystemUiVisibility(flags);
	}
}
