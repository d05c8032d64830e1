/*
 * Request body that carries only a line id besides the inherited uid and token.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class CancelReportBuilder extends BaseRequest {
	public String line_id;

	public CancelReportBuilder(Context context) {
		super(context);
	}
}
