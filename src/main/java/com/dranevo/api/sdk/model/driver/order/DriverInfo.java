/*
 * Reply wrapper whose info field holds the driver's DriverDetail.
 */
package com.dranevo.api.sdk.model.driver.order;

public class DriverInfo {
	public DriverDetail info;
}
