/*
 * The constructor makes the call itself, sending the JSON to driver/conn/BankListInfo through
 * postAccount and naming BankListBuild as the class for the reply's data.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.driver_account.BankListBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/conn/BankListInfo, data -> BankListBuild
 */
public class BankListInfoNet extends BaseNetwork {

	public BankListInfoNet(Context context, String json) {
		postAccount("driver/conn/BankListInfo", json, BankListBuild.class);
	}
}
