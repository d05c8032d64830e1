/*
 * Recommend list request that adds no fields to those BaseRequest holds.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 推荐列表请求.
 */
public class RecommendListBuild extends BaseRequest {

	public RecommendListBuild(Context context) {
		super(context);
	}
}
