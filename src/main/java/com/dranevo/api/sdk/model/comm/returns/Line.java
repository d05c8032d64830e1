package com.dranevo.api.sdk.model.comm.returns;

/**
 * 线路配置; cities is kept as parsed.
 */
public class Line {

	public int version;
	public Object cities;
}
