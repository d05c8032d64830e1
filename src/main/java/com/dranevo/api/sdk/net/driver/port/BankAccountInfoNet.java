/*
 * The constructor makes the call itself, sending the JSON to driver/port/BankAccountInfo through
 * postAccount rather than post, with AccountInfo as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.AccountInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/BankAccountInfo, data -> AccountInfo
 */
public class BankAccountInfoNet extends BaseNetwork {

	public BankAccountInfoNet(Context context, String json) {
		postAccount("driver/port/BankAccountInfo", json, AccountInfo.class);
	}
}
