/*
 * Building this object performs the call: the JSON goes to driver/conn/DispatchIds, and
 * DispatchIds is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.DispatchIds;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DispatchIds, data -> DispatchIds
 */
public class DispatchIdsNet extends BaseNetwork {

	public DispatchIdsNet(Context context, String json) {
		post("driver/conn/DispatchIds", json, DispatchIds.class);
	}
}
