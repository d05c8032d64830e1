/*
 * Plain holder of two public strings, uid and access_token, with no behavior.
 */
package com.dranevo.lddriver.model;

public class LoginMsg {

	public String uid;
	public String access_token;
}
