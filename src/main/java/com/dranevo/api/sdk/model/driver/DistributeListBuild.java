/*
 * Paged request body made of a starting order id, an int direction and an int count.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class DistributeListBuild extends BaseRequest {
	public String start_order_id;
	public int direction;
	public int count;

	public DistributeListBuild(Context context) {
		super(context);
	}
}
