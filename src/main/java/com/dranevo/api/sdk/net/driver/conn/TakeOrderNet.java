/*
 * Building this object performs the call: the JSON goes to driver/conn/TakeOrder, and TakeOrder is
 * named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.TakeOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/TakeOrder, data -> TakeOrder
 */
public class TakeOrderNet extends BaseNetwork {

	public TakeOrderNet(Context context, String json) {
		post("driver/conn/TakeOrder", json, TakeOrder.class);
	}
}
