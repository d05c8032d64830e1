package com.dranevo.lddriver.net.base;

import android.content.Context;
import android.util.Log;

/**
 * Base of the app's server calls. doInBackground returns the *Net object; BaseAsyncTask turns
 * it into onSuccess / onFailed on the main thread. Most tasks hand the result to a Back.
 */
public abstract class BaseBBXTask extends BaseAsyncTask {

	public interface Back {
		void success(Object object);

		void fail(int status, String msg, Object object);
	}

	protected Back back;

	/** Shows the loading dialog while the call runs. */
	public BaseBBXTask(Context context) {
		super(context);
	}

	public BaseBBXTask(Context context, boolean isShow) {
		super(context, isShow);
	}

	public BaseBBXTask(Context context, Back back) {
		super(context);
		this.back = back;
	}

	public BaseBBXTask(Context context, boolean isShow, Back back) {
		super(context, isShow);
		this.back = back;
	}

	/** Runs the task. */
	public void start() {
		execute();
	}

	@Override
	public void onFailed(int status, String msg, Object object) {
		Log.e("BaseBBXTask", getClass().getSimpleName() + " failed: " + status + " " + msg);
	}
}
