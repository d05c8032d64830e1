/*
 * Order detail reply: the whole Order sits under the info key.
 */
package com.dranevo.api.sdk.model.driver.port;

import com.dranevo.api.sdk.model.driver.order.Order;

/**
 * 订单详情.
 */
public class DriverOrderInfo {

	public Order info;
}
