/*
 * Version check request: version text, an integer platform, and channel and app names; the context
 * is forwarded to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 版本检查请求.
 */
public class VersionBuild extends BaseRequest {

	public String version;
	public int platform;
	public String channel;
	public String app;

	public VersionBuild(Context context) {
		super(context);
	}
}
