/*
 * The constructor posts the given JSON to driver/conn/CashFinish and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CashFinish
 */
public class CashFinishNet extends BaseNetwork {

	public CashFinishNet(Context context, String json) {
		post("driver/conn/CashFinish", json, null);
	}
}
