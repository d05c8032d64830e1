/*
 * The constructor posts the given JSON to driver/conn/ChangeOrder and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/ChangeOrder
 */
public class ChangeOrderNet extends BaseNetwork {

	public ChangeOrderNet(Context context, String json) {
		post("driver/conn/ChangeOrder", json, null);
	}
}
