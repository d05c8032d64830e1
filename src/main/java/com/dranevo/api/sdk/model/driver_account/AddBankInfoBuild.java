/*
 * Bank card binding request: account name, card number, bank code, the driver's id, phone and car
 * number, and a user name; BaseRequest gets the context.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 绑定银行卡请求.
 */
public class AddBankInfoBuild extends BaseRequest {

	public String acctName;
	public String bankNo;
	public String bankCode;
	public String driverID;
	public String driverPhone;
	public String carNo;
	public String userName;

	public AddBankInfoBuild(Context context) {
		super(context);
	}
}
