package com.dranevo.lddriver.util;

import android.content.Context;
import android.util.Log;

import com.dranevo.api.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches any exception no thread handles: writes it to the app log, lets the app shut down
 * (OnCatch.onError), then hands the crash on to the system's handler.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	public interface OnCatch {
		void onError();
	}

	private static MyCrashHandler instance;

	private OnCatch mOnCatch;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private MyCrashHandler() {
	}

	public static synchronized MyCrashHandler getInstance() {
		if (instance == null) {
			instance = new MyCrashHandler();
		}
		return instance;
	}

	public void init(Context context, OnCatch onCatch) {
		mOnCatch = onCatch;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		String trace = "crash in thread " + thread.getName() + ":\n" + sw;
		Log.e("MyCrashHandler", trace);
		try {
			LogUtils.debug(trace);
			if (mOnCatch != null) {
				mOnCatch.onError();
			}
		} catch (Throwable t) {
			Log.e("MyCrashHandler", "error while shutting down", t);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
}
