/*
 * One order entry for AddOrdersBuild, with an id, a type and a count.
 */
package com.dranevo.api.sdk.model.driver.order;

public class AddOrders {
	public String order_id;
	public int order_type;
	public int count;
}
