/*
 * Reply holding the list of ToTakeOrder offers.
 */
package com.dranevo.api.sdk.model.driver.returns;

import java.util.List;

public class ToTakeOrderList {
	public List<ToTakeOrder> list;
}
