/*
 * Keeps a push-message connection open for a logged-in driver and reacts to what it receives.
 * onCreate starts the SDK login task. onStart registers this service as an SDK observer and logs
 * in with the stored uid and token, or stops the service if either is missing. onNotify handles
 * login-state changes by starting or stopping the GPS and location upload tasks and publishing an
 * event. It passes JSON payloads of types 1 and 10000 to the Notify handlers. onDestroy undoes all
 * of this.
 */
package com.dranevo.lddriver.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.notify.Publisher;
import com.dranevo.lddriver.net.task.DriverSdkLoginTask;
import com.dranevo.lddriver.net.task.KeepAliveLocationTask;
import com.dranevo.lddriver.net.task.UpDriverGpsTask;
import com.dranevo.lddriver.net.task.UpLocationsTask;

import org.json.JSONObject;

/**
 * 长连接接收推送消息
 */
public class NotifyService extends Service implements Observer, CommValues {
	

	protected Context context;
	protected String token;
	protected String uid;
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Registration happens before init() performs the SDK login, so notifications the login
		// produces can reach onNotify.
		ForSDk.addSDkObs(this);
		init();
	}
	
	
	@Override
	public void onCreate() {
		context = this;	
		new DriverSdkLoginTask(context).start();//启动
		super.onCreate();
	}
	
	/**
     * 
     * 初始化
     * @return void
     */
	protected void init(){
		iniData();
		// The service stops itself rather than logging in if either value is empty, including when
		// no user is stored.
		if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(uid)){
			SDK.GetSDK().login(uid, token);//登录到sdk
			new KeepAliveLocationTask(context).start();
		}else{
			stopSelf();
		}
	}
	
	/**
     * 
     * 初始化数据
     * @return void
     */
	protected void iniData(){
		// When no user is stored, uid and token keep their previous values, which are null on the
		// first start.
		Login user = OrderListManager.getInstance(context).getUserMessage();
		if(user!=null){
			uid = user.uid;
			token = user.access_token;
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onNotify(GMsg notify) {
		if(notify!=null){
			LogUtils.debug("[sdk_push_time:]->[消息类型："+notify.type+"]");
			LogUtils.debug("[sdk_push_time:]->[消息内容:"+notify.msg+"]");
			LogUtils.debug("[sdk_push_time:]->[消息数据:"+notify.data+"]");
			Log.e("lbb", "[sdk_push_time:]->[消息数据:"+notify.data+"]");
			switch (notify.type) {
			case 0:
				// 登录状态变化：2 表示登录成功，其余视为下线
				if (notify.stauts == 2) {
					ForSDk.loginflag=1;
					ForSDk.getOffNotify(context);
					Log.e("lbb", "-----NOTIFY_lOGIN_OK-----");
					Publisher.publish(5, null);
					// The isTask checks keep repeated login-success notifications from starting a
					// second copy of either upload task.
					if (!UpDriverGpsTask.isTask) {
						new UpDriverGpsTask(context).start();
					}
					if (!UpLocationsTask.isTask) {
						new UpLocationsTask(context).start();
					}
				} else {
					ForSDk.loginflag=-1;
					Log.e("lbb", "-----NOTIFY_ACCOUNT_OFFLINE-----");
					Publisher.publish(3, null);
					UpDriverGpsTask.stop();
					UpLocationsTask.stop();
				}
				break;
			case 1:
				
				try {
					// The cast sits inside the try block, so a payload that is not a JSONObject is
					// logged here instead of escaping onNotify.
					Notify.Response.onBack(context,(JSONObject) notify.data);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.debug("离线消息_error"+e.getLocalizedMessage());
				}
				
				break;
			case 10000:
				try {
					Notify.Message.onLineNotify(context,(JSONObject) notify.data);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.debug("在线消息_error"+e.getLocalizedMessage());
				}
				
				break;
			default:
				break;
			}
		}
		
		
		// The result is 0 for every message, whether or not it was handled.
		return 0;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Shutdown covers everything this service started: it stops the login task, removes the
		// observer, logs out of the SDK, and stops the three background tasks.
		DriverSdkLoginTask.stop();//取消登录
		ForSDk.remSDKObs(this);
		ForSDk.unlogin(context);
		UpDriverGpsTask.stop();
		UpLocationsTask.stop();
		KeepAliveLocationTask.stop();
	}
	

}
