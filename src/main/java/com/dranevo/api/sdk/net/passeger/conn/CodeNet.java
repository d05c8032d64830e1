/*
 * The constructor posts the given JSON to passeger/conn/Code, passing null for the reply model
 * class.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + passeger/conn/Code
 */
public class CodeNet extends BaseNetwork {

	public CodeNet(Context context, String json) {
		post("passeger/conn/Code", json, null);
	}
}
