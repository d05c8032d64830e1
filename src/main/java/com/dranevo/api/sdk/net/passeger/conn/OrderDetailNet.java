/*
 * The constructor posts the caller's JSON to passeger/conn/OrderDetail, giving null where a reply
 * model class would otherwise go.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + passeger/conn/OrderDetail
 */
public class OrderDetailNet extends BaseNetwork {

	public OrderDetailNet(Context context, String json) {
		post("passeger/conn/OrderDetail", json, null);
	}
}
