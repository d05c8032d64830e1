package com.dranevo.api.sdk.model.driver.port;

import com.dranevo.api.sdk.model.driver.GpsInfo;

/**
 * 计价器最新价格 of an order on board.
 */
public class LastPriceInfo {

	public Info info;

	public static class Info {
		/** meter start, TimeUtil seconds as text */
		public String start_time;
		public GpsInfo location;
		public String combo_price;
		/** metres */
		public long miles;
		public String mile_price;
		public String minutes;
		public String time_price;
		public String total_price;
	}
}
