/*
 * Request body with a line id, an ask time, a location name, an is_area flag and two GpsInfo
 * points, location and cur_location.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class StandbyBuild extends BaseRequest {
	public String line_id;
	public long ask_time;
	public String location_name;
	public int is_area;
	public GpsInfo location;
	public GpsInfo cur_location;

	public StandbyBuild(Context context) {
		super(context);
	}
}
