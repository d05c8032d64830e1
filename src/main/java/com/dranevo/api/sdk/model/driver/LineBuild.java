/*
 * Request body that carries an int version besides uid and access_token.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class LineBuild extends BaseRequest {
	public int version;

	public LineBuild(Context context) {
		super(context);
	}
}
