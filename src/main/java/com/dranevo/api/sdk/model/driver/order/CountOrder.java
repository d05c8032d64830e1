/*
 * Reply model holding a single integer count under the key count.
 */
package com.dranevo.api.sdk.model.driver.order;

public class CountOrder {
	public int count;
}
