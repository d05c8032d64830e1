/*
 * The constructor makes the call itself, sending the JSON to driver/port/BankAccountLeft through
 * postAccount rather than post, with AccountLeftPortBuild as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.AccountLeftPortBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/port/BankAccountLeft, data -> AccountLeftPortBuild
 */
public class BankAccountLeftNet extends BaseNetwork {

	public BankAccountLeftNet(Context context, String json) {
		postAccount("driver/port/BankAccountLeft", json, AccountLeftPortBuild.class);
	}
}
