/*
 * Login request: phone, verification code, integer type, IMEI, device code and city; the Android
 * context is forwarded to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 登录请求.
 */
public class LoginBuild extends BaseRequest {

	public String phone;
	public String code;
	public int type;
	public String imei;
	public String device_code;
	public String city;

	public LoginBuild(Context context) {
		super(context);
	}
}
