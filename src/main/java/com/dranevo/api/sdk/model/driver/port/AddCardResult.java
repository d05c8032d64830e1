package com.dranevo.api.sdk.model.driver.port;

/**
 * 绑卡结果 (push type 88): status "0" = success, else message gives the reason.
 */
public class AddCardResult {

	public String status;
	public String message;
}
