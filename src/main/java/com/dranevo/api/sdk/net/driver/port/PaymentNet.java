/*
 * The constructor sends the JSON to driver/port/Payment through postAccount rather than post,
 * naming Payment as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Payment;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/Payment, data -> Payment
 */
public class PaymentNet extends BaseNetwork {

	public PaymentNet(Context context, String json) {
		postAccount("driver/port/Payment", json, Payment.class);
	}
}
