/*
 * Request body with two channel status integers, disp_ch_status and self_ch_status; the context
 * goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver.order;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class ChannelsetBuild extends BaseRequest {
	public int disp_ch_status;
	public int self_ch_status;

	public ChannelsetBuild(Context context) {
		super(context);
	}
}
