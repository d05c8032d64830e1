/*
 * Carries an order_id with an old and a new price as longs.
 */
package com.dranevo.api.sdk.model.driver.order;

public class OrderBasePriceChanged {
	public String order_id;
	public long old_price;
	public long new_price;
}
