/*
 * Requests the latest price info. The caller supplies the LastPriceInfoBuild, and the constructor
 * stamps it with the stored user's uid and token. doInBackground turns the build into a
 * GetLastPriceInfoNet, and the outcome goes to an optional Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.LastPriceInfoBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.port.GetLastPriceInfoNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取最新价格
*/
public class GetLastPriceInfoTask extends BaseBBXTask {
	LastPriceInfoBuild build;

	public GetLastPriceInfoTask(Context context, LastPriceInfoBuild build, Back back) {
		super(context, false);
		Login user = ForSDk.getUser(context);
		this.back = back;
		// Credentials are written into the caller's own build object, and only when one is given.
		if (build != null) {
			build.access_token = user.access_token;
			build.uid = user.uid;
		}
		this.build = build;
	}

	@Override
	public void onSuccess(Object object) {
		// With no Back, the result is simply dropped.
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
		return new GetLastPriceInfoNet(context, build.toJson());
	}

}
