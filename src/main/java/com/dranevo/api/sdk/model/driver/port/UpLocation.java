/*
 * One track point: latitude and longitude as text, a time text and a long timestamp.
 */
package com.dranevo.api.sdk.model.driver.port;

/**
 * 轨迹点.
 */
public class UpLocation {

	public String lat;
	public String lng;
	/** yyyy-MM-dd HH:mm:ss */
	public String time;
	public long time_stamp;
}
