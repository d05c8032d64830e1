package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * Token 刷新请求; the reply carries the (new) access_token.
 */
public class Token extends BaseRequest {

	public String imei;
	public String device_code;

	public Token(Context context) {
		super(context);
	}
}
