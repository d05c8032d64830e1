/*
 * Push model pairing a dispatched_id with its order_id.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class NotifyDispatch {
	public String dispatched_id;
	public String order_id;
}
