/*
 * Runs the driver's session lifecycle. After a successful login it announces the login by speech,
 * starts location upload, empties the local order list and launches the background fetch tasks and
 * services. On logout or a forced logout it stops the location uploads and the SDK service, opens
 * the login screen, finishes every other tracked activity and resets cached data. onExit holds the
 * teardown shared by beLogin and exit, and reLogin plays a spoken notice and then calls exit. The
 * state these methods share lives in static fields on FareMeterUtil, GetUpLocationsUtil and
 * OrderListManager.
 */
package com.dranevo.lddriver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.task.BankAccountInfoTask;
import com.dranevo.lddriver.net.task.BankGetDrawLimitTask;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.net.task.BankListInfoTask;
import com.dranevo.lddriver.net.task.DriverLineTask;
import com.dranevo.lddriver.net.task.DriverSdkLoginTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.net.task.GetLineTask;
import com.dranevo.lddriver.net.task.GetReasonTask;
import com.dranevo.lddriver.net.task.KeepAliveLocationTask;
import com.dranevo.lddriver.net.task.UpDriverGpsTask;
import com.dranevo.lddriver.net.task.UpLocationsTask;
import com.dranevo.lddriver.services.TimeService;

public class LoginUtil implements CommValues {

	/**
	 * Sets FareMeterUtil.isFirst to 1 and deletes all stored orders before the data tasks start,
	 * so the new session begins with an empty local order list.
	 */
	public static void loginSuccess(Context context) {
		LogUtils.debug(TimeUtil.getTime() + "loginSuccess ");
		// 登陆成功
		BaiduTTSUtil.play(context,
				context.getString(R.string.login_success));
		// 启动实时坐标上传
		new GetUpLocationsUtil(context);
		FareMeterUtil.isFirst = 1;
		OrderListManager.getInstance(context).deletedAll();
		
		new GetDriverInfoTask(context, 0).start();
		new DriverLineTask(context).start();
		new GetCurLineIdTask(context, false).start();
		new GetReasonTask(context).start();
		// Reads the saved line version and uses 1 when none is stored; GetLineTask receives that
		// number.
		int version = SharedPreUtil.getIntValue(context,
				"last_line_version", 1);
		new GetLineTask(context, version).start();
		// driver Sdk
		ForSDk.startSDkService(context);
		context.startService(new Intent(context, TimeService.class));
		
		//账户相关
		new BankListInfoTask(context, 0).start();
		new BankInfoTak(context, false, 0).start();
		new BankAccountInfoTask(context).start();
		new BankGetDrawLimitTask(context, 0).start();
	}

	/**
	 * Handles being pushed offline. Unlike exit, it opens the login screen and finishes the other
	 * activities first, and only then clears cached data.
	 */
	public static void beLogin(Context context) {
		LogUtils.debug(TimeUtil.getTime() + "beLogin ");
		// 被挤下线
		onExit(context);
		Intent in = new Intent(context, LoginActivity.class);
		// NEW_TASK is needed because the context may not be an Activity, and Android rejects
		// startActivity from a non-Activity context without this flag.
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);

		// LoginActivity instances are skipped so the login screen stays open; every other tracked
		// activity is finished.
		if (BaseActivity.activityList != null) {
			for (Activity activity : BaseActivity.activityList) {
				if (!(activity instanceof LoginActivity)) {
					activity.finish();
				}
			}
		}
		clearCacheData(context);
	}

	public static void reLogin(Context context) {
		LogUtils.debug(TimeUtil.getTime() + " reLogin ");
		// 被迫重登
		BaiduTTSUtil.play(context, context.getString(R.string.login_re));
		exit(context);
	}

	/**
	 * Shared teardown. It logs the user out of the SDK, stores empty user values in the order
	 * manager, stops the static upload and keep-alive tasks, clears the current order id and
	 * raises GetUpLocationsUtil's stop flag. It does not clear cached data; each caller does that
	 * itself.
	 */
	private static void onExit(Context context) {
		LogUtils.debug(TimeUtil.getTime() + "onExit ");
		ForSDk.unlogin(context);
		OrderListManager.getInstance(context).updapteUser("", "");
		DriverSdkLoginTask.stop();
		// offline
		UpDriverGpsTask.stop();
		UpLocationsTask.stop();
		KeepAliveLocationTask.stop();
		FareMeterUtil.order_id = null;
		GetUpLocationsUtil.isStop = true;
		ForSDk.stopSDKService(context);
	}

	public static void exit(Context context) {
		LogUtils.debug(TimeUtil.getTime() + "exit ");

		onExit(context);
		clearCacheData(context);

		Intent in = new Intent(context, LoginActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(in);

		if (BaseActivity.activityList != null) {
			for (Activity activity : BaseActivity.activityList) {
				if (!(activity instanceof LoginActivity)) {
					activity.finish();
				}
			}
		}

	}

	/**
	 * Compares the stored user's access token with the one parsed from json. A mismatch shows the
	 * re_login toast and a match shows cur_account. It needs a stored user whose token is
	 * non-null, because equals is called on that token.
	 */
	public static void isReLogin(Context context, String json) {
		Login login = ForSDk.getUser(context);
		String userToken = login.access_token;
		Token token = (Token) new JsonBuild().getData(Token.class, json);
		if (!userToken.equals(token.access_token)) {
			ToastUtil.showToast(context, R.string.re_login);
		} else {
			ToastUtil.showToast(context, R.string.cur_account);
		}
	}
	
	
	/**
	 * 清空当前应用的所有数据. 退出登录和被挤下线时执行.
	 **/
	public static void clearCacheData(Context context) {
		// Also drops the singleton reference held in OrderListManager.instance.
		BaseApplication.mInstance.clear();
		OrderListManager.instance = null;
	}

}
