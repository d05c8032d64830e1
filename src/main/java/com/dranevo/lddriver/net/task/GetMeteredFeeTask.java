/*
 * Requests a metered fee by sending the caller's GetMeteredBuild as a GetMeteredFeeNet, and relays
 * the outcome to an optional Back. Unlike the sibling tasks, it adds no uid or token itself, so
 * any credentials come from the caller's build.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.GetMeteredBuild;
import com.dranevo.api.sdk.net.driver.port.GetMeteredFeeNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 计费
*/
public class GetMeteredFeeTask extends BaseBBXTask {

	GetMeteredBuild build;

	public GetMeteredFeeTask(Context context, GetMeteredBuild build, Back back) {
		super(context, false);

		this.back = back;
		this.build = build;
	}

	@Override
	public void onSuccess(Object object) {
		if (back != null) {
			back.success(object);
		}
	}

	@Override
	public void onFailed(int status, String msg, Object object) {
		super.onFailed(status, msg, object);
		if (back != null) {
			back.fail(status, msg, object);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The build is serialised on the background thread, so changes the caller makes to it
		// before the task runs are included.
		return new GetMeteredFeeNet(context, build.toJson());
	}

}
