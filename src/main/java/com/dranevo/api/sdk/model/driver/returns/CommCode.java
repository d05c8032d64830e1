/*
 * Reply carrying a single code string under the key code.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class CommCode {
	public String code;
}
