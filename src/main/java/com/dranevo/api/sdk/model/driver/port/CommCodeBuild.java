/*
 * Verification code request: phone number, an integer type and the app version text; the context
 * goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取验证码请求.
 */
public class CommCodeBuild extends BaseRequest {

	public String phone;
	public int type;
	public String app_version;

	public CommCodeBuild(Context context) {
		super(context);
	}
}
