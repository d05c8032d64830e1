/*
 * Reply holding a list of Order objects under the key list.
 */
package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Order;

import java.util.List;

public class NearbyOrder {
	public List<Order> list;
}
