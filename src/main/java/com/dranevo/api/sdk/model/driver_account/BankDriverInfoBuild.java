/*
 * Account lookup request keyed only by driverID; the context is passed to BaseRequest.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 按司机查询账户 (账户信息, 余额, 银行卡).
 */
public class BankDriverInfoBuild extends BaseRequest {

	public String driverID;

	public BankDriverInfoBuild(Context context) {
		super(context);
	}
}
