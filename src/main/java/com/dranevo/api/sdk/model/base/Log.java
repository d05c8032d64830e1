/*
 * Upload body with uid, version and data, and encode leaves every field unchanged.
 */
package com.dranevo.api.sdk.model.base;

/**
 * 日志上传请求
 */
public class Log {

	public String uid;

	public String version;

	public String data;

	/**
	 * 传输编码：服务端收明文，data 保持原样
	 */
	public void encode() {
	}
}
