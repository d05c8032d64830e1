/*
 * The constructor posts the caller's JSON to driver/port/RecommendList, giving null where a reply
 * model class would otherwise go.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/RecommendList
 */
public class RecommendListNet extends BaseNetwork {

	public RecommendListNet(Context context, String json) {
		post("driver/port/RecommendList", json, null);
	}
}
