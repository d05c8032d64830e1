/*
 * Login reply holding the user's uid and access token.
 */
package com.dranevo.api.sdk.model.driver.port;

/**
 * 登录用户.
 */
public class Login {

	public String uid;
	public String access_token;
}
