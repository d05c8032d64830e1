/*
 * Reply holding a list of reason strings.
 */
package com.dranevo.api.sdk.model.driver.returns;

import java.util.List;

public class ReasonList {
	public List<String> list;
}
