package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.DriverInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DriverInfo, data -> DriverInfo
 */
public class DriverInfoNet extends BaseNetwork {

	/**
	 * 成功应答的 data 以偏好 key 缓存，没拿到应答时用该 uid 缓存的 data
	 */
	public DriverInfoNet(Context context, String json, String uid, String key) {
		post(context, "driver/conn/DriverInfo", json, DriverInfo.class, uid, key);
	}
}
