/*
 * Request body that carries a single line id alongside uid and access_token.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class CurDispachIdBuild extends BaseRequest {
	public String line_id;

	public CurDispachIdBuild(Context context) {
		super(context);
	}
}
