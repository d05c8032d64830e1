package com.dranevo.api.sdk.model.driver.port;

/**
 * 系统通知 (push type 87).
 */
public class Notice {

	public String notice;
}
