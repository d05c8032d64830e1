/*
 * The constructor posts the given JSON to driver/conn/FinishCar and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/FinishCar
 */
public class FinishCarNet extends BaseNetwork {

	public FinishCarNet(Context context, String json) {
		post("driver/conn/FinishCar", json, null);
	}
}
