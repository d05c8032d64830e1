package com.dranevo.api.sdk.model.comm;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 离线消息拉取 (push request srvtype 10): the messages stored for uid with an id above start_id.
 */
public class OffLineBuild extends BaseRequest {

	public long start_id;

	public OffLineBuild(Context context) {
		super(context);
	}
}
