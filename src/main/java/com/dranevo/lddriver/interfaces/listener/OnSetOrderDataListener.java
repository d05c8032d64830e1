/*
 * Callback interface with two methods: onData receives an SDK Order, and takeData receives a
 * NotifyNewOrder.
 */
package com.dranevo.lddriver.interfaces.listener;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.returns.NotifyNewOrder;

// 新订单接口
public interface OnSetOrderDataListener {

	public void onData(Order order);

	public void takeData(NotifyNewOrder newOrder);
}
