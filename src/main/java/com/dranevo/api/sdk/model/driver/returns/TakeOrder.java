/*
 * Reply holding the dispatched_id returned for a take-order call.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class TakeOrder {
	public String dispatched_id;
}
