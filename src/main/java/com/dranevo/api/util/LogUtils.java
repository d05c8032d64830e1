/*
 * Static logging helpers: a microlog4android Logger for debug text, and a shared StringBuffer that
 * batches text until build flushes it into that logger. It also wraps Android Log calls behind
 * isDebug and has uploadLog start a ServiceLogTask. debug and build do nothing until initLog or
 * initConfig has set the logger.
 */
package com.dranevo.api.util;

import android.content.Context;
import android.util.Log;

import com.dranevo.api.sdk.net.task.ServiceLogTask;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.config.PropertyConfigurator;

import java.io.File;
import java.io.IOException;

public class LogUtils {

	public static Logger logger;

	public static StringBuffer logs = new StringBuffer();

	public static boolean isDebug = true;

	private static final String TAG = "bbx";

	public static Logger initLog(String path) {
		isExitFile(path);
		logger = LoggerFactory.getLogger();
		return logger;
	}

	static void newLogFile(String path) {

		try {
			File file = new File(path);

			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates path, then path + "log" + separator, as directories. The two are joined with no
	 * separator between them, so path should end with one: "/a/b/" gives "/a/b/log/".
	 */
	static void isExitFile(String path) {
		File f = null;
		try {

			f = new File(path);

			if (f != null && !f.exists()) {
				f.mkdirs();
			}

			f = new File(path + "log" + File.separator);

			if (f != null && !f.exists()) {
				f.mkdirs();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			f = null;
		}
	}

	public static void initConfig(Context context, String path) {
		initLog(path);
		PropertyConfigurator.getConfigurator(context).configure();
	}

	public static void debug(String str) {
		if (logger != null)
			logger.debug(str);
	}

	public static void addLog(String str) {
		if (logs != null)
			logs.append(str);
	}

	/**
	 * Writes all buffered text as one debug entry and clears the buffer; with no logger the text
	 * stays buffered and keeps growing.
	 */
	public static void build() {
		if (logger != null) {
			debug(logs.toString());
			logs.setLength(0);
		}
	}

	public static void uploadLog(Context context, String uid, String path) {
		new ServiceLogTask(context, uid, path).start();
	}

	/**
	 * These wrappers log under the tag bbx or the given subTag, and only while isDebug, which
	 * starts true, is set.
	 */
	public static void i(String msg) {
		if (isDebug)
			Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (isDebug)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (isDebug)
			Log.e(TAG, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG, msg);
	}

	public static void i(String subTag, String msg) {
		if (isDebug)
			Log.i(subTag, msg);
	}

	public static void d(String subTag, String msg) {
		if (isDebug)
			Log.d(subTag, msg);
	}

	public static void e(String subTag, String msg) {
		if (isDebug)
			Log.e(subTag, msg);
	}

	public static void v(String subTag, String msg) {
		if (isDebug)
			Log.v(subTag, msg);
	}

}
