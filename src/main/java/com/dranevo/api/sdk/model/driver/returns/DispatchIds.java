/*
 * Reply holding a list of dispatch id strings.
 */
package com.dranevo.api.sdk.model.driver.returns;

import java.util.List;

public class DispatchIds {
	public List<String> list;
}
