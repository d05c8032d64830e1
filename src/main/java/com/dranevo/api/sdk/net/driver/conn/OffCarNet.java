/*
 * The constructor posts the given JSON to driver/conn/OffCar, passing null for the reply model
 * class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/OffCar
 */
public class OffCarNet extends BaseNetwork {

	public OffCarNet(Context context, String json) {
		post("driver/conn/OffCar", json, null);
	}
}
