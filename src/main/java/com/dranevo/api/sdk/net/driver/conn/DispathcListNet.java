package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/DispathcList, data -> DispatchOrder
 */
public class DispathcListNet extends BaseNetwork {

	/**
	 * dispatchId 已在 json 里(dispatched_id)
	 */
	public DispathcListNet(Context context, String json, String dispatchId) {
		post("driver/conn/DispathcList", json, DispatchOrder.class);
	}
}
