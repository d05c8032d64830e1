/*
 * The constructor does the whole call, posting the JSON to driver/port/SacnList and naming
 * SacnList as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.SacnList;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/SacnList, data -> SacnList
 */
public class SacnListNet extends BaseNetwork {

	public SacnListNet(Context context, String json) {
		post("driver/port/SacnList", json, SacnList.class);
	}
}
