/*
 * Latest price request naming the order by order_id and its line by line_id.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 最新价格请求.
 */
public class LastPriceInfoBuild extends BaseRequest {

	public String line_id;
	public String order_id;

	public LastPriceInfoBuild(Context context) {
		super(context);
	}
}
