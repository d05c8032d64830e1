/*
 * Request body that adds an int version to the inherited uid and access_token fields.
 */
package com.dranevo.api.sdk.model.comm;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 服务器配置请求 (config/conn/Svconfig).
 */
public class SvconfigBuild extends BaseRequest {

	public int version;

	public SvconfigBuild(Context context) {
		super(context);
	}
}
