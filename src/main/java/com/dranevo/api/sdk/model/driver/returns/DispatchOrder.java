/*
 * Reply with a list of Order objects and an integer all_count.
 */
package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Order;

import java.util.List;

public class DispatchOrder {
	public List<Order> list;
	public int all_count;
}
