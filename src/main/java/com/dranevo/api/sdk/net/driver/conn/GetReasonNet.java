package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.ReasonList;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/GetReason, data -> ReasonList
 */
public class GetReasonNet extends BaseNetwork {

	/**
	 * 成功应答的 data 以偏好 key 缓存，没拿到应答时用该 uid 缓存的 data
	 */
	public GetReasonNet(Context context, String json, String uid, String key) {
		post(context, "driver/conn/GetReason", json, ReasonList.class, uid, key);
	}
}
