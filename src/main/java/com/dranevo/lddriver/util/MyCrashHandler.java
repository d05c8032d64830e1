package com.dranevo.lddriver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranevo.api.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

	/**
	 * onError shuts the app down (log upload task, dialogs, activities): it runs on the main thread,
	 * and a crashed worker thread waits for it (at most 3 s) before the system ends the process.
	 */
	private void onError() throws InterruptedException {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mOnCatch.onError();
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					mOnCatch.onError();
				} finally {
					done.countDown();
				}
			}
		});
		done.await(3, TimeUnit.SECONDS);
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
				onError();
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
