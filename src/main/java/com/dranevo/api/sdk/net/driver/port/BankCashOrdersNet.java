/*
 * The constructor makes the call itself, sending the JSON to driver/port/BankCashOrders through
 * postAccount rather than post, with BankAccountOrder as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.BankAccountOrder;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/BankCashOrders, data -> BankAccountOrder
 */
public class BankCashOrdersNet extends BaseNetwork {

	public BankCashOrdersNet(Context context, String json) {
		postAccount("driver/port/BankCashOrders", json, BankAccountOrder.class);
	}
}
