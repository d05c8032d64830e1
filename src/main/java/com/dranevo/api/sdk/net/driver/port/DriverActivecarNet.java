/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/DriverActivecar, and DriverActivecar is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.DriverActivecar;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/DriverActivecar, data -> DriverActivecar
 */
public class DriverActivecarNet extends BaseNetwork {

	public DriverActivecarNet(Context context, String json) {
		post("driver/port/DriverActivecar", json, DriverActivecar.class);
	}
}
