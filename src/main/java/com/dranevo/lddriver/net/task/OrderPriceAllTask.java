/*
 * Sends a caller-prepared OrderPriceAllBuild through OrderPriceAllNet after stamping it with the
 * logged-in driver's token and uid. The outcome goes to an optional Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.OrderPriceAllBuild;
import com.dranevo.api.sdk.net.driver.port.OrderPriceAllNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class OrderPriceAllTask extends BaseBBXTask {
	
	/**
	 * Public and shared with the caller: doInBackground overwrites access_token and uid on this
	 * same object.
	 */
	public OrderPriceAllBuild build;
	
	public OrderPriceAllTask(Context context, OrderPriceAllBuild build, Back back) {
		super(context, false);
		this.build = build;
		this.back = back;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		// back may be null; the result is then dropped.
		if (null != back) {
			back.success(resultMessage);
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object result) {
		super.onFailed(errcode, errmsg, result);
		if (null != back) {
			back.fail(errcode, errmsg, result);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		Login mLogin = ForSDk.getUser(context);
		build.access_token = mLogin.access_token;
		build.uid = mLogin.uid;
		return new OrderPriceAllNet(context, build.toJson());
	}
}
