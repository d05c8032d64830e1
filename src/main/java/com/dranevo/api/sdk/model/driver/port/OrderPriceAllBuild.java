/*
 * Request for order totals over a period, bounded by start_time and end_time sent as text.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 时间段内订单金额请求.
 */
public class OrderPriceAllBuild extends BaseRequest {

	public String start_time;
	public String end_time;

	public OrderPriceAllBuild(Context context) {
		super(context);
	}
}
