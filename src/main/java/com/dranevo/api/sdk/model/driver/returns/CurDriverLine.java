/*
 * Reply naming the driver's current line by line_id.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class CurDriverLine {
	public String line_id;
}
