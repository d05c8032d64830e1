/*
 * Server configuration response, which also exposes time_stamp through a getter.
 */
package com.dranevo.api.sdk.model.comm.returns;

/**
 * 服务器配置.
 */
public class Svconfigs {

	/** server time */
	public long time_stamp;

	public long getTime_stamp() {
		return time_stamp;
	}
}
