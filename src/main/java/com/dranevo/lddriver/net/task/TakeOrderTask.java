/*
 * Sends a caller-built TakeOrderBuild through TakeOrderNet unchanged. On success it caches the
 * returned dispatched_id in BaseApplication before notifying an optional Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.TakeOrderBuild;
import com.dranevo.api.sdk.model.driver.returns.TakeOrder;
import com.dranevo.api.sdk.net.driver.conn.TakeOrderNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class TakeOrderTask extends BaseBBXTask {

	TakeOrderBuild build;
	
	public TakeOrderTask(Context context, TakeOrderBuild build, Back back) {
		super(context, true);
		this.build = build;
		this.back = back;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		// A success result that is not a TakeOrder reaches neither back.success nor back.fail, so
		// the caller hears nothing.
		if (resultMessage != null && resultMessage instanceof TakeOrder ) {
			TakeOrder mTakeOrder = (TakeOrder) resultMessage;
			// Stored under key_takeorder_dispatch_id, overwriting any earlier value.
			BaseApplication.mInstance.put("key_takeorder_dispatch_id", mTakeOrder.dispatched_id);
			
			if (back != null) {
				back.success(resultMessage);
			}
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object resultMessage) {
		super.onFailed(errcode, errmsg, resultMessage);
		if (back != null) {
			back.fail(errcode, errmsg, resultMessage);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return new TakeOrderNet(context, build.toJson());
	}
}
