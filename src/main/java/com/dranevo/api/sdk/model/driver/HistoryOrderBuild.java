/*
 * Paged history request body made of a starting order id, start and end time strings, a count and
 * a direction.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class HistoryOrderBuild extends BaseRequest {
	public String start_order_id;
	public String start_time;
	public String end_time;
	public int count;
	public int direction;

	public HistoryOrderBuild(Context context) {
		super(context);
	}
}
