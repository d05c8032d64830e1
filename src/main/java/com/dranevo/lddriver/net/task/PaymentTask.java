/*
 * Sends a request carrying one order id and the driver's credentials through PaymentNet, and
 * forwards the outcome to an optional Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver_account.PaymentBuild;
import com.dranevo.api.sdk.net.driver.port.PaymentNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 *	结账
 */
public class PaymentTask extends BaseBBXTask {
	
	PaymentBuild build;

	public PaymentTask(Context context, String orderID, Back back) {
		super(context, false);
		build = new PaymentBuild(context);
		// Credentials are read in the constructor, not in doInBackground, so a task built before a
		// login change still sends the earlier token.
		Login mLogin = ForSDk.getUser(context);
		build.access_token = mLogin.access_token;
		build.uid = mLogin.uid;
		build.orderID = orderID;

		this.back = back;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		// A null back silently drops the result.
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
		
		return new PaymentNet(context, build.toJsonStr());
	}
}
