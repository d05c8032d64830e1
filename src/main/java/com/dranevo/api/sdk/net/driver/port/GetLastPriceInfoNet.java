/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/GetLastPriceInfo, and LastPriceInfo is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.LastPriceInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/GetLastPriceInfo, data -> LastPriceInfo
 */
public class GetLastPriceInfoNet extends BaseNetwork {

	public GetLastPriceInfoNet(Context context, String json) {
		post("driver/port/GetLastPriceInfo", json, LastPriceInfo.class);
	}
}
