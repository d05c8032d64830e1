/*
 * The constructor posts the given JSON to driver/conn/StandBy and passes null where a reply model
 * class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/StandBy
 */
public class StandByNet extends BaseNetwork {

	public StandByNet(Context context, String json) {
		post("driver/conn/StandBy", json, null);
	}
}
