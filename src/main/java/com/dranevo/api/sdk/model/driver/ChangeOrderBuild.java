/*
 * Request body naming an order and its passenger, with a free-text reason and a numeric reason
 * type.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class ChangeOrderBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;
	public String reason;
	public int reason_type;

	public ChangeOrderBuild(Context context) {
		super(context);
	}
}
