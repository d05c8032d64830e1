package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Location;

/** One order offered for adding (补单). */
public class ToTakeOrder {
	public OrderInfo order_info;
	public Location detail;

	public static class OrderInfo {
		public String order_id;
		public String line_id;
		/** Passenger uid. */
		public String uid;
		public String appoint_time;
		public int appoint_type;
		public int order_type;
		/** Distance to the driver, metres. */
		public double dis;
	}
}
