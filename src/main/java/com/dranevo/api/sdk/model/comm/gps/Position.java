/*
 * Driver position payload: a line id, a uid, a GpsInfo point and an org.json line_ids object. The
 * constructor ignores its Context.
 */
package com.dranevo.api.sdk.model.comm.gps;

import android.content.Context;

import org.json.JSONObject;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 司机位置, carried by UpDriverGpsBuild.
 */
public class Position {

	public String line_id;
	public String uid;
	public GpsInfo location;
	/** {"line_ids":[...]} */
	public JSONObject line_ids;

	public Position(Context context) {
	}
}
