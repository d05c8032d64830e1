/*
 * Loads the cancel-reason dictionary. doInBackground builds a BaseRequest with the stored user's
 * uid and token, and wraps it in a GetReasonNet along with the uid and the key "reason". On
 * success, the returned list is stored application-wide under key_reason. No callback is exposed.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.ReasonList;
import com.dranevo.api.sdk.net.driver.conn.GetReasonNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取取消理由字典
 */
public class GetReasonTask extends BaseBBXTask {
	
	public GetReasonTask(Context context) {
		super(context, false);
	}

	@Override
	public void onSuccess(Object obj) {
		if (obj != null) {
			// Any non-null result is cast to ReasonList, so a result of another type would throw
			// ClassCastException here.
			ReasonList bean = (ReasonList) obj;
			if (bean != null) {
				BaseApplication.mInstance.put("key_reason", bean.list);
			}
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object data) {
		super.onFailed(errcode, errmsg, data);

	}
	
	@Override
	protected Object doInBackground(Object... args) {
		BaseRequest request = new BaseRequest(context);
		// Credentials are read when the task runs, not when it is built.
		Login user = ForSDk.getUser(context);
		request.access_token = user.access_token;
		request.uid = user.uid;
		return new GetReasonNet(context, request.toJson(), request.uid, "reason");
	}

}
