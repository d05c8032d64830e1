/*
 * The constructor does the whole call, posting the JSON to passeger/conn/Version and naming
 * Version as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + passeger/conn/Version, data -> Version
 */
public class VersionNet extends BaseNetwork {

	public VersionNet(Context context, String json) {
		post("passeger/conn/Version", json, Version.class);
	}
}
