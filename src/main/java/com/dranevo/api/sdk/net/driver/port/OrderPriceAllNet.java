/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/OrderPriceAll, and OrderPriceAllList is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.OrderPriceAllList;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/OrderPriceAll, data -> OrderPriceAllList
 */
public class OrderPriceAllNet extends BaseNetwork {

	public OrderPriceAllNet(Context context, String json) {
		post("driver/port/OrderPriceAll", json, OrderPriceAllList.class);
	}
}
