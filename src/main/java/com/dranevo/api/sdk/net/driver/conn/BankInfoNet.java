/*
 * The constructor makes the call itself, sending the JSON to driver/conn/BankInfo through
 * postAccount and naming BankInfoBuild as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/conn/BankInfo, data -> BankInfoBuild
 */
public class BankInfoNet extends BaseNetwork {

	public BankInfoNet(Context context, String json) {
		postAccount("driver/conn/BankInfo", json, BankInfoBuild.class);
	}
}
