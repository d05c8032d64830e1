/*
 * Request body that carries a phone number and an app version string.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class Code extends BaseRequest {
	public String phone;
	public String app_version;

	public Code(Context context) {
		super(context);
	}
}
