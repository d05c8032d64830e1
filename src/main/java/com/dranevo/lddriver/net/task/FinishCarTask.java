/*
 * Sends a finish request for one passenger on one order and forwards the outcome to the callback.
 * The request, including the signed-in driver's uid and token, is built when the background step
 * runs.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.FinishCarBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.FinishCarNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class FinishCarTask extends BaseBBXTask {
	/**
	 * The callback must be non-null, because both handlers call it without a check.
	 */
	public FinishCarTask(Context context, Back back,String passenger_id,String order_id) {
		super(context);
		this.back = back;
		this.passenger_id =passenger_id;
		this.order_id=order_id;
	}

	String passenger_id;
	String order_id;

	@Override
	public void onSuccess(Object object) {
		back.success(object);
	}

	@Override
	public void onFailed(int tag, String str, Object object) {
		super.onFailed(tag, str, object);
		// On failure the callback runs first, and then the server's message is shown as a toast.
		back.fail(tag, str, object);
		ToastUtil.showToast(context, str);
	}


	@Override
	protected Object doInBackground(Object... params) {
		FinishCarBuild onCarBuild = new FinishCarBuild(context);
		Login userBean = ForSDk.getUser(context);
		onCarBuild.access_token = userBean.access_token;
		onCarBuild.uid = userBean.uid;
		onCarBuild.passenger_id = passenger_id;
		onCarBuild.order_id = order_id;
		return new FinishCarNet(context, onCarBuild.toJson());
	}
}
