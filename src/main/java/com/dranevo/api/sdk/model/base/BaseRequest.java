/*
 * Base for request bodies. toJson and toJsonStr both serialise the whole object, the subclass
 * fields included, together with uid and access_token through JsonBuild. The Context argument is
 * not stored.
 */
package com.dranevo.api.sdk.model.base;

import android.content.Context;

import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 所有请求的基类：Gson 按字段名序列化整个对象(子类字段也在内)。
 * 子类不要再声明 uid / access_token，Context 不要存成非 transient 字段。
 */
public class BaseRequest {

	public String uid;

	public String access_token;

	public BaseRequest(Context context) {
	}

	public String toJson() {
		return new JsonBuild().setModel(this).getJsonString();
	}

	public String toJsonStr() {
		return new JsonBuild().setModel(this).getJsonString();
	}
}
