/*
 * Asks for the payment status of one recharge order by orderID.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 充值单支付状态查询.
 */
public class PaymentBuild extends BaseRequest {

	public String orderID;

	public PaymentBuild(Context context) {
		super(context);
	}
}
