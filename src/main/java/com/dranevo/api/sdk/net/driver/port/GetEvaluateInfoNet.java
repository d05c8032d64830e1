/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/GetEvaluateInfo, and GetEvaluateInfo is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.GetEvaluateInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/GetEvaluateInfo, data -> GetEvaluateInfo
 */
public class GetEvaluateInfoNet extends BaseNetwork {

	public GetEvaluateInfoNet(Context context, String json) {
		post("driver/port/GetEvaluateInfo", json, GetEvaluateInfo.class);
	}
}
