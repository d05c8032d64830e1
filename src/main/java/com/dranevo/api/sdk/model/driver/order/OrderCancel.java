/*
 * Holds just the order_id of an order cancel message.
 */
package com.dranevo.api.sdk.model.driver.order;

public class OrderCancel {
	public String order_id;
}
