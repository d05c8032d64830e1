/*
 * One passenger rating: creation time, suggestion text and the star score as text.
 */
package com.dranevo.api.sdk.model.driver.port;

/**
 * 一条乘客评价.
 */
public class EvaluateInfo {

	public String create_time;
	public String suggest;
	public String star;
}
