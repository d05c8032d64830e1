/*
 * An order entry with an id, a type and a count, the same shape as AddOrders.
 */
package com.dranevo.api.sdk.model.driver.order;

public class ChangeOrder {
	public String order_id;
	public int order_type;
	public int count;
}
