/*
 * Reads and writes the system screen-brightness mode and level through Settings.System, and can
 * also set the brightness of a single Activity window. The getters return fixed defaults and the
 * first two setters print the stack trace when the settings call throws. The auto/manual switches
 * and saveBrightness let exceptions reach the caller. Methods that use the kept Context act on
 * whatever Context getInstance last stored.
 */
package com.dranevo.lddriver.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Singleton that keeps the first Context it receives. A later getInstance call made with an
 * Activity replaces the kept Context with that Activity; other Contexts are ignored.
 */
public class ScreenBrightnessUtil {

	public ScreenBrightnessUtil(Context context) {
		super();
		this.context = context;
	}

	protected Context context;


	public static ScreenBrightnessUtil instance;

	public static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new ScreenBrightnessUtil(context);
		}
	}

	public static synchronized ScreenBrightnessUtil getInstance(Context context) {
		if (instance == null) {
			initializeInstance(context);
		} else if (context instanceof Activity) {
			instance.context = context;
		}
		return instance;
	}
	

	public  int getScreenMode() {
		// Returns 0 when the read fails, for example when the setting does not exist.
		int screenMode = 0;
		try {
			screenMode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception localException) {

		}
		return screenMode;
	}
	public int getScreenBrightness() {
		// Returns 255 when the read fails.
		int screenBrightness = 255;
		try {
			screenBrightness = Settings.System.getInt(context.getContentResolver(), 
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception localException) {

		}
		return screenBrightness;
	}
	public  void setScreenMode(int paramInt) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	public  void saveScreenBrightness(int paramInt) {
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, paramInt);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	public  void setScreenBrightness(int paramInt) {
		// Precondition: the kept Context must be an Activity, or this cast throws
		// ClassCastException.
		Window localWindow = ((Activity)context).getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow
				.getAttributes();
		// Maps the 0–255 range onto the window's 0–1 scale, so 128 gives about 0.502. Only this
		// window changes; the system setting is left as it is.
		float f = paramInt / 255.0F;
		 localLayoutParams.screenBrightness = f;
		localWindow.setAttributes(localLayoutParams);
	}
	
    public void stopAutoBrightness(Activity activity) {
        // Uses the Activity passed in rather than the kept Context, and does not catch exceptions.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public void saveBrightness(int bri) {
        Uri uri = android.provider.Settings.System
                .getUriFor("screen_brightness");
        // Writes the same key as saveScreenBrightness, then notifies observers of that setting's
        // URI so they see the new value.
        Settings.System.putInt(this.context.getContentResolver(),
                "screen_brightness", bri);
        this.context.getContentResolver().notifyChange(uri, null);
    }

}
