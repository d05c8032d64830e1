/*
 * Building this object performs the call: the JSON goes by plain post to
 * driver/port/GetMeteredFee, and MeteredFee is named as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/GetMeteredFee, data -> MeteredFee
 */
public class GetMeteredFeeNet extends BaseNetwork {

	public GetMeteredFeeNet(Context context, String json) {
		post("driver/port/GetMeteredFee", json, MeteredFee.class);
	}
}
