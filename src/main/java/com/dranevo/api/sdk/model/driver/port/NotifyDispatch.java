/*
 * Push model carrying just an order_id; the returns package has a same-named class.
 */
package com.dranevo.api.sdk.model.driver.port;

public class NotifyDispatch {
	public String order_id;
}
