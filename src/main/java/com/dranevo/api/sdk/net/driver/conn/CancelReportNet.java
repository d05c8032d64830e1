/*
 * The constructor posts the given JSON to driver/conn/CancelReport and passes null where a reply
 * model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/CancelReport
 */
public class CancelReportNet extends BaseNetwork {

	public CancelReportNet(Context context, String json) {
		post("driver/conn/CancelReport", json, null);
	}
}
