/*
 * The constructor posts the given JSON to driver/conn/ChannelGet and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/ChannelGet
 */
public class ChannelGetNet extends BaseNetwork {

	public ChannelGetNet(Context context, String json) {
		post("driver/conn/ChannelGet", json, null);
	}
}
