package com.dranevo.lddriver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Moves from one screen to the next: starts cls and closes the calling screen.
 */
public class IntentUtil {

	public static void toActivity(Context context, Class<?> cls) {
		toActivity(context, cls, 0, null);
	}

	public static void toActivity(Context context, Class<?> cls, long delay) {
		toActivity(context, cls, delay, null);
	}

	/** After delay ms, starts cls with extras and finishes context when it is an Activity. */
	public static void toActivity(final Context context, final Class<?> cls, long delay, final Bundle extras) {
		Runnable go = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(context, cls);
				if (extras != null) {
					intent.putExtras(extras);
				}
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		};
		if (delay <= 0) {
			go.run();
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(go, delay);
		}
	}
}
