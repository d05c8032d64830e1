/*
 * Reads and writes string, int, long and boolean values in one private SharedPreferences file,
 * each call fetching it again through sp(context). The put methods use apply, which updates memory
 * at once and writes to disk in the background. commit instead runs the blocking commit on the
 * calling thread.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SharedPreUtil {

	private static final String NAME = "androidapi_share";

	/**
	 * Every accessor goes through here, so all keys of this class share one file and one
	 * namespace.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getStringValue(Context context, String key, String defValue) {
		// Returns defValue when the key is absent. Reading a key that was stored with another type
		// makes the typed getters throw ClassCastException.
		return sp(context).getString(key, defValue);
	}

	public static void putStringValue(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}

	public static int getIntValue(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void putIntValue(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	public static long getLongValue(Context context, String key, long defValue) {
		return sp(context).getLong(key, defValue);
	}

	public static void putLongValue(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).apply();
	}

	public static boolean getBooleanValue(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * 把尚未落盘的修改同步写入
	 */
	public static void commit(Context context) {
		// The fresh editor carries no edits of its own, and commit runs synchronously, unlike
		// apply in the put methods.
		sp(context).edit().commit();
	}
}
