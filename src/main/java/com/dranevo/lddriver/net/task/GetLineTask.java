/*
 * Downloads the line configuration, sending the caller's cached version in a LineBuild. When the
 * result is a Line, its version is saved in shared preferences under last_line_version and its
 * city list is put into the application-wide store under key_svconfig_line. No callback is
 * exposed, so failures reach only the base handler.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.Line;
import com.dranevo.api.sdk.model.driver.LineBuild;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.config.conn.GetLineNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 获取线路配置
*/
public class GetLineTask extends BaseBBXTask {
	private LineBuild lineBuild;

	public GetLineTask(Context context, int cache_version) {
		super(context, false);
		lineBuild = new LineBuild(context);
		lineBuild.version = cache_version;
	}

	@Override
	protected Object doInBackground(Object... args) {
		BaseNetwork network = new GetLineNet(context, lineBuild.toJson());
		return network;
	}

	@Override
	public void onSuccess(Object obj) {
		// A null result, or any type other than Line, leaves the saved version and the cities
		// unchanged.
		if (obj != null && obj instanceof Line) {
			Line bean = (Line) obj;
			// 保存
			SharedPreUtil.putIntValue(context, "last_line_version", bean.version);
			// 保存为全局变量
			BaseApplication.mInstance.put("key_svconfig_line", bean.cities);

		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object data) {
		super.onFailed(errcode, errmsg, data);
	}

}
