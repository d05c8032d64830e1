/*
 * Pairs an order_id with the PriceDetail sent in a price change.
 */
package com.dranevo.api.sdk.model.driver.order;

import com.dranevo.api.sdk.model.driver.PriceDetail;

public class OrderPriceChanged {
	public String order_id;
	public PriceDetail price_detail;
}
