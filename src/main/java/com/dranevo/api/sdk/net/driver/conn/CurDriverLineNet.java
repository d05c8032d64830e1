/*
 * Building this object performs the call: the JSON goes to driver/conn/CurDriverLine, and
 * CurDriverLine is named as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.returns.CurDriverLine;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CurDriverLine, data -> CurDriverLine
 */
public class CurDriverLineNet extends BaseNetwork {

	public CurDriverLineNet(Context context, String json) {
		post("driver/conn/CurDriverLine", json, CurDriverLine.class);
	}
}
