/*
 * Request body that identifies one order by line id, passenger id and order id.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class CashFinishBuild extends BaseRequest {
	public String line_id;
	public String passenger_id;
	public String order_id;

	public CashFinishBuild(Context context) {
		super(context);
	}
}
