/*
 * Static entry points that forward to the SDK singleton: init, login, disconnect, keep-alive,
 * observer registration and typed requests. It also starts and stops NotifyService. Overloads
 * without a uid take it from BaseSDK.getUser, which yields empty strings when no user is stored.
 * Most calls also write a timestamped line through LogUtils.debug, which is dropped unless that
 * logger has been set up.
 */
package com.dranevo.lddriver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.OffLineBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.services.NotifyService;

/**
 * 对外接口文件
 * 
 */
public class ForSDk extends BaseSDK {

   
	/**
	 * Both unlogin overloads reset it to 0.
	 */
	public static int loginflag = 0;

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 */
	public static void init(Context context) {

		SDK.GetSDK().init(context);
		

		LogUtils.debug(TimeUtil.getTime() + " init = ");
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public static void login(Context context) {
		// With no stored user this logs in with an empty uid and token.
		Login user = getUser(context);

		String uid = user.uid;

		String token = user.access_token;

		SDK.GetSDK().login(uid, token);

		LogUtils.debug(TimeUtil.getTime() + " login = " + uid);
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param uid
	 *            用户id(id号)
	 * @param token
	 *            用户秘钥
	 */
	public static void login(Context context, String uid, String token) {
		SDK.GetSDK().login(uid, token);

		LogUtils.debug(TimeUtil.getTime() + " login = " + uid);
	}

	/**
	 * 注销
	 * 
	 * @param context
	 */
	public static void unlogin(Context context) {
		// With no stored user this disconnects an empty uid.
		Login user = getUser(context);

		String uid = user.uid;

		SDK.GetSDK().disconnect(uid);

		loginflag = 0;

		LogUtils.debug(TimeUtil.getTime() + " unlogin = " + uid);
	}

	/**
	 * 注销
	 * 
	 * @param context
	 * @param uid
	 *            用户id号(uid)
	 */
	public static void unlogin(Context context, String uid) {
		SDK.GetSDK().disconnect(uid);

		loginflag = 0;

		LogUtils.debug(TimeUtil.getTime() + " unlogin = " + uid);
	}

	/**
	 * 发送心跳包
	 * 
	 * @param context
	 * @param uid
	 *            用户id号(uid)
	 * @param sn
	 *            sn
	 */
	public static void keepAlive(Context context, String uid, String sn) {
		SDK.GetSDK().keepAlive(uid, sn, 20);
		LogUtils.debug(TimeUtil.getTime() + "keepAlive = " + uid +"");
		
		Log.e("xxx", "---------keepAlive--------");
	}

	/**
	 * 获取离线消息通知
	 * 
	 * @param context
	 */
	public static void getOffNotify(Context context) {
		
		Log.e("lbb", "---------getOffNotify--------");
		
		// start_id comes from the offline_id preference, 0 when it was never stored. The request
		// goes out through getOffLine under the stored user's uid.
		Login user = ForSDk.getUser(context);
		OffLineBuild offLineBuild = new OffLineBuild(context);
		offLineBuild.uid = user.uid;
		offLineBuild.start_id = SharedPreUtil.getLongValue(context,
				"offline_id", 0l);
		
		getOffLine(user.uid,offLineBuild.toJsonStr());
		LogUtils.debug(TimeUtil.getTime() + " getOffNotify  ");
	}

	/**
	 * 添加回调对象
	 * 
	 * @param obs
	 */
	public static void addSDkObs(Observer obs) {
		SDK.GetSDK().addObs(obs);
	}

	/**
	 * 注销回调对象
	 * 
	 * @param obs
	 */
	public static void remSDKObs(Observer obs) {
		SDK.GetSDK().removeObs(obs);
	}

	/**
	 * 注销所有回调对象
	 * 
	 */
	public static void clean() {
		// Drops every observer registered with the SDK, not only those added through this class.
		SDK.GetSDK().clearObs();
	}

	/**
	 * 启动NotifyService服务
	 * 
	 * @param context
	 */
	public static void startSDkService(Context context) {

		Intent intent = new Intent(context, NotifyService.class);
		// Starts NotifyService, or delivers one more start request if it is already running.
		context.startService(intent);
	}

	/**
	 * 关闭NotifyService服务
	 * 
	 * @param context
	 */
	public static void stopSDKService(Context context) {

		Intent intent = new Intent(context, NotifyService.class);

		intent.putExtra("exit", true);

		context.stopService(intent);
	}

	/**
	 * 上传司机定位
	 * 
	 * @param uid
	 *            用户id(uid)
	 * @param data
	 *            上传的json数据
	 */
	public static void upGpsInfo(String uid, String data) {
		// Uses the fixed sn up_driver_gps with the GPS upload service type.
		SDK.GetSDK().request(uid, "up_driver_gps",
				Config.getInstance().SERVICE_TYPE_UP_GPS, data);
		LogUtils.debug(TimeUtil.getTime() + " upGpsInfo  " );
	}

	/**
	 * 获取离线消息
	 * 
	 * @param uid
	 *            用户id(uid)
	 * @param data
	 *            json数据
	 */
	public static void getOffLine(String uid, String data) {
		// The current time in milliseconds is appended to the sn, so two calls get different sns
		// unless they fall in the same millisecond.
		SDK.GetSDK().request(uid, "sn_get_off_line_" + System.currentTimeMillis(),
				Config.getInstance().SERVICE_TYPE_PULL, data);
		LogUtils.debug(TimeUtil.getTime() + " getOffLine  " );
	}
	
	/**
	 * 上传定位数据
	 * 
	 * @param uid
	 *            用户id(uid)
	 * @param data
	 *            上传的json数据
	 */

	public static void upLocations(String uid, String data,String sn) {
		// Shares the GPS upload service type with upGpsInfo but uses the fixed sn allGpsPosition;
		// the data is also written in full to the Android error log.
		SDK.GetSDK().request(uid, "allGpsPosition",
				Config.getInstance().SERVICE_TYPE_UP_GPS, data);
		
		Log.e("lbb", "-----requestUp-12----:" + data);
	}

}
