/*
 * The constructor does the whole call: it posts the caller's JSON to config/conn/GetLine and names
 * Line as the reply's data class.
 */
package com.dranevo.api.sdk.net.config.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.comm.returns.Line;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + config/conn/GetLine, data -> Line
 */
public class GetLineNet extends BaseNetwork {

	public GetLineNet(Context context, String json) {
		post("config/conn/GetLine", json, Line.class);
	}
}
