package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 提现请求; sign = MD5(driverID + orderAmt + version + platform + key), made by the caller.
 */
public class GetCashBuild extends BaseRequest {

	public String driverID;
	public String orderAmt;
	public String platform;
	/** the app version name */
	public String version;
	public String sign;

	public GetCashBuild(Context context) {
		super(context);
		version = SystemUtil.getAppVersionName(context);
	}
}
