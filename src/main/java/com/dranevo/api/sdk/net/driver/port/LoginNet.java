/*
 * The constructor does the whole call, posting the JSON to driver/port/Login and naming Login as
 * the reply's data class.
 */
package com.dranevo.api.sdk.net.driver.port;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.base.BaseNetwork;

/**
 * POST BASE_URL + driver/port/Login, data -> Login
 */
public class LoginNet extends BaseNetwork {

	public LoginNet(Context context, String json) {
		post("driver/port/Login", json, Login.class);
	}
}
