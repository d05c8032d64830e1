/*
 * Request to start driving that sends a location name and the current GpsInfo position; the
 * Android context is passed on to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 出车请求.
 */
public class DriverActivecarBuild extends BaseRequest {

	public String location_name;
	public GpsInfo cur_location;

	public DriverActivecarBuild(Context context) {
		super(context);
	}
}
