/*
 * Requests a verification code for a phone number as a driver account and forwards the result to
 * Back. The constructor fills the request once with the phone, the driver account type from Config
 * and a fixed app_version of "2.0".
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.driver.port.CommCodeBuild;
import com.dranevo.api.sdk.net.driver.conn.CommCodeNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 司机端获取验证码
 * 
 */
public class CommCodeTask extends BaseBBXTask {
	CommCodeBuild build;

	public CommCodeTask(Context context, String phone, Back back) {
		super(context);
		this.back = back;
		build = new CommCodeBuild(context);
		build.phone = phone;
		build.type = Config.getInstance().APP_ACCOUNT_DRIVER;
		build.app_version = "2.0";
	}

	@Override
	public void onSuccess(Object object) {
		// back is not null-checked, so a Back is required.
		back.success(object);
	}

	@Override
	public void onFailed(int status, String msg, Object result) {
		super.onFailed(status, msg, result);
		back.fail(status, msg, result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return new CommCodeNet(context, build.toJson());
	}
}
