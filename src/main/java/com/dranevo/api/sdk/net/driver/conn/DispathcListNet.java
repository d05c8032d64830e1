package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * POST BASE_URL + driver/conn/DispathcList, data -> DispatchOrder
 */
public class DispathcListNet extends BaseNetwork {

	/**
	 * dispatchId 已在 json 里(dispatched_id)
	 */
	public DispathcListNet(Context context, String json, String dispatchId) {
		post("driver/conn/DispathcList", json, DispatchOrder.class);
		// order_list keeps each order's own JSON (Order.jsonData); the callers insert these as they are
		DispatchOrder d = (DispatchOrder) getData();
		if (d != null && d.list != null) {
			for (Order o : d.list) {
				if (o != null) {
					o.jsonData = new JsonBuild().setModel(o).getJsonString1();
				}
			}
		}
	}
}
