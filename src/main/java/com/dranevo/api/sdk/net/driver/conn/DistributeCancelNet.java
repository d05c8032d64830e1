/*
 * The constructor posts the caller's JSON to driver/conn/DistributeCancel, giving null where a
 * reply model class would otherwise go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DistributeCancel
 */
public class DistributeCancelNet extends BaseNetwork {

	public DistributeCancelNet(Context context, String json) {
		post("driver/conn/DistributeCancel", json, null);
	}
}
