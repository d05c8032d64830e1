package com.dranevo.api.sdk.model.driver.port;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 计价器记录 of one order (also the reply of GetMeteredFee). Prices are text, miles in metres.
 */
public class MeteredFee {

	public String order_id;
	public String line_id;
	public int order_status;
	public int order_type;
	public int business_type;
	public int calc_type;
	public String appoint_time;
	public String price_id;
	public String car_class_id;
	public String base_discount;
	/** meter start, TimeUtil seconds as text */
	public String start_time;
	/** last counted position */
	public GpsInfo location;
	public String combo_price;
	public long miles;
	public String mile_price;
	public String minutes;
	public String time_price;
	public String total_price;
	public String jsonData;
}
