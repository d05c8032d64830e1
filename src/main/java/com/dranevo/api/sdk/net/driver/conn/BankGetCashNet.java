/*
 * The constructor sends the given JSON to driver/conn/BankGetCash through postAccount, passing
 * null where a reply model class would go.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/conn/BankGetCash
 */
public class BankGetCashNet extends BaseNetwork {

	public BankGetCashNet(Context context, String json) {
		postAccount("driver/conn/BankGetCash", json, null);
	}
}
