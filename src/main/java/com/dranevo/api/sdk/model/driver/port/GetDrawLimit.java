/*
 * Withdrawal limit reply; the amount arrives as text, in yuan.
 */
package com.dranevo.api.sdk.model.driver.port;

/**
 * 提现限额 (元).
 */
public class GetDrawLimit {

	public String amtLimit;
}
