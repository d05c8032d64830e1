/*
 * The constructor posts the JSON to driver/conn/HistoryOrder and names DispatchOrder as the
 * reply's data class, the same model DispathcListNet requests.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/HistoryOrder, data -> DispatchOrder
 */
public class HistoryOrderNet extends BaseNetwork {

	public HistoryOrderNet(Context context, String json) {
		post("driver/conn/HistoryOrder", json, DispatchOrder.class);
	}
}
