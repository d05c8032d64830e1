/*
 * Holds one dispatched_id. It does not extend BaseRequest, so it has no uid or token.
 */
package com.dranevo.api.sdk.model.driver;

public class OrderStart {
	public String dispatched_id;
}
