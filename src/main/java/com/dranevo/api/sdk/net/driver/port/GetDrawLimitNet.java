/*
 * The constructor sends the JSON to driver/port/GetDrawLimit through postAccount rather than post,
 * naming GetDrawLimit as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.GetDrawLimit;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/GetDrawLimit, data -> GetDrawLimit
 */
public class GetDrawLimitNet extends BaseNetwork {

	public GetDrawLimitNet(Context context, String json) {
		postAccount("driver/port/GetDrawLimit", json, GetDrawLimit.class);
	}
}
