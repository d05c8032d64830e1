/*
 * SacnList request that adds no fields to those BaseRequest holds.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 扫码列表请求.
 */
public class SacnListBuild extends BaseRequest {

	public SacnListBuild(Context context) {
		super(context);
	}
}
