package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 计价请求: the meter's state (miles in metres, start_time in TimeUtil seconds) and the current position.
 */
public class GetMeteredBuild extends BaseRequest {

	public String order_id;
	public String line_id;
	public int business_type;
	public int car_level;
	public int car_type;
	public int car_seats;
	public String price_id;
	public String car_class_id;
	public String appoint_time;
	public int type;
	public int calc_type;
	public long miles;
	public long start_time;
	public GpsInfo location;
	public String version;

	public GetMeteredBuild(Context context) {
		super(context);
	}
}
