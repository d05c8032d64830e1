/*
 * Request body that names an order through its order, passenger, driver and line ids.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class TakeOrderBuild extends BaseRequest {
	public String order_id;
	public String passenger_id;
	public String driver_id;
	public String line_id;

	public TakeOrderBuild(Context context) {
		super(context);
	}
}
