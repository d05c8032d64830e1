/*
 * Request body for one order, given by its order id and passenger id.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class OrderDetailBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;

	public OrderDetailBuild(Context context) {
		super(context);
	}
}
