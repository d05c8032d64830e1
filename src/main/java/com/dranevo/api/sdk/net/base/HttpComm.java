/*
 * Holds the log upload endpoint, built from Config's BASE_URL when the interface is initialized.
 */
package com.dranevo.api.sdk.net.base;

import com.dranevo.api.sdk.Config;

public interface HttpComm {

	/** 日志上传 */
	String API_LOG_UP = Config.getInstance().BASE_URL + "log/up";
}
