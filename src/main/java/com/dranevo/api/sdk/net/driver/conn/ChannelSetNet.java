/*
 * The constructor posts the given JSON to driver/conn/ChannelSet and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/ChannelSet
 */
public class ChannelSetNet extends BaseNetwork {

	public ChannelSetNet(Context context, String json) {
		post("driver/conn/ChannelSet", json, null);
	}
}
