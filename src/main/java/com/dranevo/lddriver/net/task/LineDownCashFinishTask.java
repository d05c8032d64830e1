/*
 * Reports that cash collection for a line order is finished. On the background thread, the
 * caller's LineDownCashFinishBuild gets the stored uid and token and is sent as a CashFinishNet.
 * The result goes to the Back, which both callbacks use with no null check.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.LineDownCashFinishBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.CashFinishNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 线路下收款完成
*/
public class LineDownCashFinishTask extends BaseBBXTask {

	LineDownCashFinishBuild build;

	public LineDownCashFinishTask(Context context, LineDownCashFinishBuild build, Back back) {
		super(context, back);
		this.back = back;
		this.build = build;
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
	protected Object doInBackground(Object... strings) {
		Login user = ForSDk.getUser(context);
		build.access_token = user.access_token;
		build.uid = user.uid;
		return new CashFinishNet(context, build.toJson());
	}

}
