/*
 * Account statement request for one driver, filtered by transType, with page choosing the page and
 * rows setting its size.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 账户流水查询, one page of rows.
 */
public class GetOrderBuild extends BaseRequest {

	public String driverID;
	public String transType;
	public int page;
	public int rows;

	public GetOrderBuild(Context context) {
		super(context);
	}
}
