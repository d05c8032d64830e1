package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 充值下单请求: amount in 元, gateway "alipay" or "wx_ledi".
 */
public class DriverRechargeBuild extends BaseRequest {

	public String amount;
	public String gateway;

	public DriverRechargeBuild(Context context) {
		super(context);
	}
}
