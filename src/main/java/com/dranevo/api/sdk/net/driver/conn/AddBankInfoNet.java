/*
 * The constructor posts the given JSON to driver/conn/AddBankInfo through postAccount, with null
 * in place of a reply model class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_ACCOUNT_URL + driver/conn/AddBankInfo
 */
public class AddBankInfoNet extends BaseNetwork {

	public AddBankInfoNet(Context context, String json) {
		postAccount("driver/conn/AddBankInfo", json, null);
	}
}
