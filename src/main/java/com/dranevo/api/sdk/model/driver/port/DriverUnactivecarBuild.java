/*
 * Stop-driving request that adds no fields to those BaseRequest holds.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 收车请求.
 */
public class DriverUnactivecarBuild extends BaseRequest {

	public DriverUnactivecarBuild(Context context) {
		super(context);
	}
}
