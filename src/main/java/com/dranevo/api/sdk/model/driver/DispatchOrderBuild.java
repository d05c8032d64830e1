/*
 * Request body that carries one dispatched_id besides the inherited uid and access_token.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class DispatchOrderBuild extends BaseRequest {
	public String dispatched_id;

	public DispatchOrderBuild(Context context) {
		super(context);
	}
}
