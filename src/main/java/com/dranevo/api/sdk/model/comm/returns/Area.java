/*
 * One boarding area of a line, with a name and coordinates held as strings.
 */
package com.dranevo.api.sdk.model.comm.returns;

/**
 * 线路下的上车区域.
 */
public class Area {

	public String area_name;
	public String lat;
	public String lng;
}
