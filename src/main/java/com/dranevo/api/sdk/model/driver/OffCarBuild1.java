/*
 * Request body for one order: line, passenger and order ids, a GpsInfo location, a city name and a
 * PriceDetail.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class OffCarBuild1 extends BaseRequest {
	public String line_id;
	public String passenger_id;
	public String order_id;
	public GpsInfo location;
	public String location_city;
	public PriceDetail price_detail;

	public OffCarBuild1(Context context) {
		super(context);
	}
}
