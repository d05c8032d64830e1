/*
 * Fetches evaluation info for the logged-in driver. The constructor fills a GetEvaluateInfoBuild
 * with the stored user's uid and token. doInBackground wraps the build's JSON in a
 * GetEvaluateInfoNet, and the base task's success and failure callbacks pass the outcome on to the
 * caller's Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.GetEvaluateInfoBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.port.GetEvaluateInfoNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class GetEvaluateInfoTask extends BaseBBXTask {
	GetEvaluateInfoBuild build;

	public GetEvaluateInfoTask(Context context, boolean isShow, Back back) {
		super(context, false);
		this.back = back;
		build = new GetEvaluateInfoBuild(context);
		// Credentials are read once, at construction, so a login change after this point does not
		// reach this request.
		Login user = ForSDk.getUser(context);
		build.uid = user.uid;
		build.access_token = user.access_token;
	}

	@Override
	public void onSuccess(Object object) {
		back.success(object);
	}

	@Override
	public void onFailed(int status, String msg, Object object) {
		// Base failure handling runs first; then the caller's fail callback receives the same
		// status, message and data.
		super.onFailed(status, msg, object);
		back.fail(status, msg, object);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return new GetEvaluateInfoNet(context, build.toJson());
	}

}
