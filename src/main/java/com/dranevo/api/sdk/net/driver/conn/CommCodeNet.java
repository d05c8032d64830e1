/*
 * Building this object performs the call: the JSON goes to driver/conn/CommCode, and CommCode is
 * named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.CommCode;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CommCode, data -> CommCode
 */
public class CommCodeNet extends BaseNetwork {

	public CommCodeNet(Context context, String json) {
		post("driver/conn/CommCode", json, CommCode.class);
	}
}
