/*
 * Request body with an int order type and start and end time strings.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class CountOrderBuild extends BaseRequest {
	public int order_type;
	public String start_time;
	public String end_time;

	public CountOrderBuild(Context context) {
		super(context);
	}
}
