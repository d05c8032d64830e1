package com.dranevo.api.sdk.model.driver.port;

/**
 * 充值单支付状态: gateway of the payment, empty while unpaid.
 */
public class Payment {

	public String gateway;
}
