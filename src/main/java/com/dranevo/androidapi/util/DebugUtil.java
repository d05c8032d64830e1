/*
 * Writes a debug log line under one fixed tag, but only while the public isDebug switch is on.
 */
package com.dranevo.androidapi.util;

import android.util.Log;

/**
 * 调试信息输出
 */
public class DebugUtil {

	public static boolean isDebug = false;

	private static final String TAG = "DebugUtil";

	public static void printDebugInfo(String info) {
		if (isDebug) {
			Log.d(TAG, "" + info);
		}
	}
}
