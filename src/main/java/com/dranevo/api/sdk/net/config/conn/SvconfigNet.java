/*
 * The call happens in the constructor, which posts the given JSON to config/conn/Svconfig with
 * Svconfigs as the class the reply's data is read into.
 */
package com.dranevo.api.sdk.net.config.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + config/conn/Svconfig, data -> Svconfigs
 */
public class SvconfigNet extends BaseNetwork {

	public SvconfigNet(Context context, String json) {
		post("config/conn/Svconfig", json, Svconfigs.class);
	}
}
