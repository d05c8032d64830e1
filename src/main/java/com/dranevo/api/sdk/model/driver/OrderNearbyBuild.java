/*
 * Request body with a line id, an int maximum distance and a GpsInfo location.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class OrderNearbyBuild extends BaseRequest {
	public String line_id;
	public int max_distance;
	public GpsInfo location;

	public OrderNearbyBuild(Context context) {
		super(context);
	}
}
