/*
 * The constructor posts the JSON to driver/conn/Token and names Token, from the passanger model
 * package, as the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/conn/Token, data -> Token
 */
public class TokenNet extends BaseNetwork {

	public TokenNet(Context context, String json) {
		post("driver/conn/Token", json, Token.class);
	}
}
