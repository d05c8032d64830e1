/*
 * Sends the caller-built inactive-car request unchanged and forwards success or failure to the
 * callback.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.DriverUnactivecarBuild;
import com.dranevo.api.sdk.net.driver.port.DriverUnactivecarNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class DriverUnactivecarTask extends BaseBBXTask {
DriverUnactivecarBuild build;
	/**
	 * The callback must be non-null, because both result handlers call it without a check. No uid
	 * or token is added to the data here.
	 */
	public DriverUnactivecarTask(Context context, DriverUnactivecarBuild data,
			Back back) {
		super(context, true);
		this.build = data;
		this.back = back;
	}


	@Override
	public void onSuccess(Object object) {
		back.success(object);
	}

	@Override
	public void onFailed(int tag, String str, Object object) {
		super.onFailed(tag, str, object);
		back.fail(tag, str, object);
	}


	@Override
	protected Object doInBackground(Object... params) {
		return new DriverUnactivecarNet(context,build.toJson());
	}
}
