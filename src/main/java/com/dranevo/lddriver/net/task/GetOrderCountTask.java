/*
 * Fetches the driver's order statistics by sending the caller's CountOrderBuild as a
 * CountOrderNet, then relays success or failure to the Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.CountOrderBuild;
import com.dranevo.api.sdk.net.driver.conn.CountOrderNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 车主订单统计
 */
public class GetOrderCountTask extends BaseBBXTask {
	
	public CountOrderBuild build;

	public GetOrderCountTask(Context context, CountOrderBuild build, Back back) {
		// The Back is passed to the base constructor and also stored here. Both callbacks
		// dereference it with no null check, so a Back is required.
		super(context, false, back);

		this.build = build;
		this.back = back;
	}

	@Override
	public void onSuccess(Object object) {
		back.success(object);
	}

	@Override
	public void onFailed(int status, String msg, Object object) {
		super.onFailed(status, msg, object);
		back.fail(status, msg, object);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return new CountOrderNet(context, build.toJson());
	}

}
