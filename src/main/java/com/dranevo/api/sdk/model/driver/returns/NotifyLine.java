/*
 * Push model with a line_id and two go limits as text.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class NotifyLine {
	public String line_id;
	public String max_package_go;
	public String max_user_go;
}
