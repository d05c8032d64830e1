/*
 * Building this object performs the call: the JSON goes to driver/conn/ToTakeOrder, and
 * ToTakeOrderList is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.ToTakeOrderList;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/ToTakeOrder, data -> ToTakeOrderList
 */
public class ToTakeOrderNet extends BaseNetwork {

	public ToTakeOrderNet(Context context, String json) {
		post("driver/conn/ToTakeOrder", json, ToTakeOrderList.class);
	}
}
