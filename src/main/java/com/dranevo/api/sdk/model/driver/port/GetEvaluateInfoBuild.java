/*
 * Rating list request that adds no fields to those BaseRequest holds.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取司机评价请求.
 */
public class GetEvaluateInfoBuild extends BaseRequest {

	public GetEvaluateInfoBuild(Context context) {
		super(context);
	}
}
