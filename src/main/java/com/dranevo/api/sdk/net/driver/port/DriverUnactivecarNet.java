/*
 * The constructor posts the caller's JSON to driver/port/DriverUnactivecar, giving null where a
 * reply model class would otherwise go.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/DriverUnactivecar
 */
public class DriverUnactivecarNet extends BaseNetwork {

	public DriverUnactivecarNet(Context context, String json) {
		post("driver/port/DriverUnactivecar", json, null);
	}
}
