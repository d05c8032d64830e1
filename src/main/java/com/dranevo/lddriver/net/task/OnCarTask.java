/*
 * Sends the logged-in driver's access token and uid together with a line, order and passenger id
 * through OnCarNet, and relays the outcome to the caller's Back. The constructor only stores the
 * ids, while doInBackground reads the credentials and builds the JSON.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.OnCarBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.OnCarNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class OnCarTask extends BaseBBXTask {	
	String line_id;
	String order_id;
	String passenger_id;

	/**
	 * back must not be null, because onSuccess and onFailed both call it without a check.
	 */
	public OnCarTask(Context context, Back back, String line_id, String order_id, String passenger_id) {
		super(context);
		this.back = back;
		this.line_id = line_id;
		this.order_id = order_id;
		this.passenger_id = passenger_id;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		back.success(resultMessage);
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object resultMessage) {
		super.onFailed(errcode, errmsg, resultMessage);
		// The base failure handling runs before the caller is told.
		back.fail(errcode, errmsg, resultMessage);
	}

	@Override
	protected Object doInBackground(Object... params) {
		OnCarBuild build = new OnCarBuild(context);
		// The user is read when the task runs, so the token sent is the one current at that
		// moment.
		Login mLogin = ForSDk.getUser(context);
		build.access_token = mLogin.access_token;
		build.uid = mLogin.uid;
		
		build.line_id = line_id;
		build.passenger_id = passenger_id;
		build.order_id = order_id;

		return new OnCarNet(context, build.toJson());
	}
}
