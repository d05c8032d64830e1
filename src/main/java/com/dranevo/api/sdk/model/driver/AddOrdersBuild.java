/*
 * Request body that sends a list of AddOrders entries, each with an order id, type and count,
 * under a dispatch id and a line id.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.order.AddOrders;

import java.util.List;

public class AddOrdersBuild extends BaseRequest {
	public String dispatched_id;
	public String line_id;
	public List<AddOrders> orders;

	public AddOrdersBuild(Context context) {
		super(context);
	}
}
