/*
 * Building this object performs the call: the JSON goes to driver/conn/OrderNearby, and
 * NearbyOrder is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.NearbyOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/OrderNearby, data -> NearbyOrder
 */
public class OrderNearbyNet extends BaseNetwork {

	public OrderNearbyNet(Context context, String json) {
		post("driver/conn/OrderNearby", json, NearbyOrder.class);
	}
}
