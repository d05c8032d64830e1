/*
 * On a network change, refreshes the driver's access token with the server when the stored user
 * has both a token and a uid. A static flag allows only one request at a time. A returned token is
 * written into the saved orders, and the session is then re-established through ForSDk.login. A
 * few failure codes instead log the user out and start a new login, unless the guide or login
 * screen is already running.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.driver.conn.TokenNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.guide.GuideActivity;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class ReceiverUtils implements CommValues {
	

	/**
	 * 监听网络变化，修改订单数据库中的用户token
	 * 
	 * @param context
	 */
	public static void onNet(Context context) {
		LogUtils.debug(TimeUtil.getTime() + "has netword");
		// A new token task starts only while isLoading is false. The constructor sets it true and
		// onSuccess or onFailed clears it once the request has finished.
		if (!UpdataTokenTask.isLoading) {
			Login user = ForSDk.getUser(context);
			// Without both values no request is started, and the flag stays false.
			if (!TextUtils.isEmpty(user.access_token) && !TextUtils.isEmpty(user.uid)) {
				new UpdataTokenTask(context).start();
				Log.e("lbb", TimeUtil.getTime()+"1new UpdataTokenTask(context).start()");
			}
		}else{
			Log.e("lbb", TimeUtil.getTime()+"1UpdataTokenTask is loading");
		}
	}

	/**
	 * 更新订单中token网络请求
	 * 
	 */
	private static class UpdataTokenTask extends BaseBBXTask {
		/**
		 * 是否正在加载
		 */
		public static boolean isLoading = false;

		public UpdataTokenTask(Context context) {
			super(context);
			isLoading = true;
		}

		@Override
		public void onSuccess(Object object) {
			// The flag is cleared before anything else, so a later network event can start a new
			// request.
			isLoading = false;
			if (object != null && object instanceof Token) {
				Token mNewToken = (Token) object;
				if (!TextUtils.isEmpty(mNewToken.access_token)) {
					OrderListManager.getInstance(context).updateUserToken(mNewToken.access_token);
				}
			}
			// Runs whether or not a usable token came back.
			ForSDk.login(context);
		}

		@Override
		public void onFailed(int result, String message, Object data) {
			super.onFailed(result, message, data);
			isLoading = false;
			// These codes end the session with a logout and relogin, skipped while the guide or
			// login activity is running. Any other failure keeps the session and calls login
			// again.
			if (result == -11||result==-10105||result==-10108||result==OUTTIME_TOKEN) {
				if (!SystemUtil.isActRunning(context, GuideActivity.class.getName())&&!SystemUtil.isActRunning(context, LoginActivity.class.getName())) {
					ForSDk.unlogin(context);
					LoginUtil.reLogin(context);
				}
			}else{
				ForSDk.login(context);
			}
			
		}

		@Override
		protected Object doInBackground(Object... params) {
			Token token = new Token(context);
			Login user = ForSDk.getUser(context);
			token.access_token = user.access_token;
			token.uid = user.uid;
			// Both imei and device_code read the same "imei" preference, with a fixed default when
			// it is unset.
			token.imei = SharedPreUtil.getStringValue(context, "imei", "00:00:00:00:00:00");
			token.device_code = SharedPreUtil.getStringValue(context, "imei", "00:00:00:00:00:00");
			String json = new JsonBuild().setModel(token).getJson();
			// The token's JSON is handed to TokenNet, which is returned as this task's background
			// result.
			return new TokenNet(context, json);
		}

	}

}
