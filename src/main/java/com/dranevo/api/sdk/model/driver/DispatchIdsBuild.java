/*
 * Request body with one int field, need_prepay, besides the inherited fields.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class DispatchIdsBuild extends BaseRequest {
	public int need_prepay;

	public DispatchIdsBuild(Context context) {
		super(context);
	}
}
