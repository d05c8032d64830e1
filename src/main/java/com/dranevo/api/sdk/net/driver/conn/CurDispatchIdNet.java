/*
 * Building this object performs the call: the JSON goes to driver/conn/CurDispatchId, and
 * CurDispathInfo is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.CurDispathInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CurDispatchId, data -> CurDispathInfo
 */
public class CurDispatchIdNet extends BaseNetwork {

	public CurDispatchIdNet(Context context, String json) {
		post("driver/conn/CurDispatchId", json, CurDispathInfo.class);
	}
}
