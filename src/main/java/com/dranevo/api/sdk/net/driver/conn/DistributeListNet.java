/*
 * The constructor posts the caller's JSON to driver/conn/DistributeList, giving null where a reply
 * model class would otherwise go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DistributeList
 */
public class DistributeListNet extends BaseNetwork {

	public DistributeListNet(Context context, String json) {
		post("driver/conn/DistributeList", json, null);
	}
}
