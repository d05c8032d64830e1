package com.dranevo.api.sdk.model.driver.port;

/**
 * 出车结果: the line the driver is now on.
 */
public class DriverActivecar {

	public String line_id;
}
