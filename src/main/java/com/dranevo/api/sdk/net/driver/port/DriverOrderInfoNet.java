/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/DriverOrderInfo, and DriverOrderInfo is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/DriverOrderInfo, data -> DriverOrderInfo
 */
public class DriverOrderInfoNet extends BaseNetwork {

	public DriverOrderInfoNet(Context context, String json) {
		post("driver/port/DriverOrderInfo", json, DriverOrderInfo.class);
	}
}
