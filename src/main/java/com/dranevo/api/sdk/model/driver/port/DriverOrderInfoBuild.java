/*
 * Order detail request naming one order by order_id; its constructor only forwards the context to
 * BaseRequest.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单详情请求.
 */
public class DriverOrderInfoBuild extends BaseRequest {

	public String order_id;

	public DriverOrderInfoBuild(Context context) {
		super(context);
	}
}
