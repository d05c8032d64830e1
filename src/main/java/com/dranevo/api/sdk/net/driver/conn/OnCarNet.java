/*
 * The constructor posts the given JSON to driver/conn/OnCar, passing null for the reply model
 * class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/OnCar
 */
public class OnCarNet extends BaseNetwork {

	public OnCarNet(Context context, String json) {
		post("driver/conn/OnCar", json, null);
	}
}
