package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.comm.returns.DriverLine;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DriverLine, data -> DriverLine
 */
public class DriverLineNet extends BaseNetwork {

	/**
	 * 成功应答的 data 以偏好 key 缓存，没拿到应答时用该 uid 缓存的 data
	 */
	public DriverLineNet(Context context, String json, String uid, String key) {
		post(context, "driver/conn/DriverLine", json, DriverLine.class, uid, key);
	}
}
