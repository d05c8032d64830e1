/*
 * Requests a list through RecommendListNet using only the driver's token and uid, and hands the
 * result or failure to Back when one is given.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.RecommendListBuild;
import com.dranevo.api.sdk.net.driver.port.RecommendListNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class RecommendListTask extends BaseBBXTask {
	
	RecommendListBuild build;

	public RecommendListTask(Context context, Back back) {
		super(context, back);
		// The request is complete once constructed, so doInBackground only serializes it; the
		// credentials are fixed at construction time.
		build = new RecommendListBuild(context);
		Login mLogin = ForSDk.getUser(context);
		build.access_token = mLogin.access_token;
		build.uid = mLogin.uid;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		// back is optional; null means the outcome is ignored.
		if (back != null) {
			back.success(resultMessage);
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object result) {
		super.onFailed(errcode, errmsg, result);
		if (back != null) {
			back.fail(errcode, errmsg, result);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		return new RecommendListNet(context, build.toJson());
	}
}
