/*
 * Sends a caller-supplied SvconfigBuild through SvconfigNet without adding any credentials, and
 * relays the outcome to Back, which must not be null.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.config.conn.SvconfigNet;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class SvconfigTask extends BaseBBXTask {

	SvconfigBuild mSvconfigBuild;

	public SvconfigTask(Context context, SvconfigBuild build, Back back) {
		super(context, false);
		mSvconfigBuild = build;
		this.back = back;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		back.success(resultMessage);
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object result) {
		super.onFailed(errcode, errmsg, result);
		back.fail(errcode, errmsg, result);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// Serialized with JsonBuild.getJsonString, exactly as the caller filled it in.
		String json = new JsonBuild().setModel(mSvconfigBuild).getJsonString();
		return new SvconfigNet(context, json);
	}
}
