/*
 * Request body that names one order by its passenger id and order id.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class FinishCarBuild extends BaseRequest {
	public String passenger_id;
	public String order_id;

	public FinishCarBuild(Context context) {
		super(context);
	}
}
