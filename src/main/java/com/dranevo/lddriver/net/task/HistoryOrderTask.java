/*
 * Fetches history orders. On the background thread, the caller's HistoryOrderBuild is stamped with
 * the stored uid and token and sent as a HistoryOrderNet. The outcome goes to an optional Back
 * after base failure handling.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.HistoryOrderBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.HistoryOrderNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 历史订单
 *
*/
public class HistoryOrderTask extends BaseBBXTask {

	private HistoryOrderBuild build;

	public HistoryOrderTask(Context context, HistoryOrderBuild build, Back back) {
		super(context, false);
		this.back = back;
		this.build = build;
	}

	@Override
	public void onSuccess(Object obj) {
		if (back != null) {
			back.success(obj);
		}
	}

	@Override
	public void onFailed(int errCode, String errstr, Object data) {
		super.onFailed(errCode, errstr, data);
		if (back != null) {
			back.fail(errCode, errstr, data);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Credentials are written when the task runs, overwriting any uid or token the caller set
		// on the build.
		Login user = ForSDk.getUser(context);
		build.access_token = user.access_token;
		build.uid = user.uid;
		return new HistoryOrderNet(context, build.toJson());
	}
}
