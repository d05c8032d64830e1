/*
 * The constructor makes the call itself, sending the JSON to driver/port/DriverRecharge through
 * postAccount rather than post, with DriverRecharge as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.DriverRecharge;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/DriverRecharge, data -> DriverRecharge
 */
public class DriverRechargeNet extends BaseNetwork {

	public DriverRechargeNet(Context context, String json) {
		postAccount("driver/port/DriverRecharge", json, DriverRecharge.class);
	}
}
