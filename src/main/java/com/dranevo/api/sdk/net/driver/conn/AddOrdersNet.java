/*
 * The constructor posts the given JSON to driver/conn/AddOrders and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/AddOrders
 */
public class AddOrdersNet extends BaseNetwork {

	public AddOrdersNet(Context context, String json) {
		post("driver/conn/AddOrders", json, null);
	}
}
