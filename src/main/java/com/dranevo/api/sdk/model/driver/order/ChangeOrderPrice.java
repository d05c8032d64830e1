/*
 * Old and new time, mileage and total prices of one order, all held as longs.
 */
package com.dranevo.api.sdk.model.driver.order;

public class ChangeOrderPrice {
	public String order_id;
	public long old_time_price;
	public long new_time_price;
	public long old_mile_price;
	public long new_mile_price;
	public long old_total;
	public long new_total;
}
