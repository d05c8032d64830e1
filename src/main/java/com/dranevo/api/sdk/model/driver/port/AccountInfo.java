/*
 * Holds a driver account's car number and user name as text.
 */
package com.dranevo.api.sdk.model.driver.port;

/**
 * 司机账户信息.
 */
public class AccountInfo {

	public String carNo;
	public String userName;
}
