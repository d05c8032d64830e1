/*
 * Building this object performs the call: the JSON goes to driver/conn/CountOrder, and CountOrder
 * is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CountOrder, data -> CountOrder
 */
public class CountOrderNet extends BaseNetwork {

	public CountOrderNet(Context context, String json) {
		post("driver/conn/CountOrder", json, CountOrder.class);
	}
}
