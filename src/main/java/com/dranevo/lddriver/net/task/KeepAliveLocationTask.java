/*
 * Runs a heartbeat loop. start loads the user, marks this instance as the active loop through the
 * static keepAliveTaskid, and posts a TimerTask to a Handler. Each run starts a KeepAliveTask
 * thread, which checks the time since the last send, logs out or back in as needed, sends a
 * keep-alive, and reposts the TimerTask. stop ends the chain by changing the static id.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;
import com.dranevo.lddriver.services.Notify;

import java.util.TimerTask;

/**
 * 心跳
 */
public class KeepAliveLocationTask implements CommValues, HttpComm {

	
	/**
	 * The TimerTask continues only while this equals its taskId. stop sets it to -1, which no
	 * instance's taskId of 100 matches.
	 */
	public static  long keepAliveTaskid;
	public static  int count = 0;
	public long nextRefreshDelay = 1000 * 5;
	public Handler handler = new Handler();
	public long taskId = 100;
	Login user;

	public Context context;

	public KeepAliveLocationTask(Context context) {

		this.context = context;
	}
	
	private TimerTask task = new TimerTask() {
		
		@Override	
		public void run() {
			// The TimerTask is posted to the Handler as a plain Runnable, not run by a Timer. Once
			// the ids differ, no thread starts and the chain lapses.
			if (keepAliveTaskid == taskId) {
				new KeepAliveTask().start();
			}

		}
	};
	public String getTime() {
		long add = (long) (System.currentTimeMillis() / 1000);
		String string_time = String.valueOf(add);
		return string_time;
	}

	public class KeepAliveTask extends Thread {
		@Override
		public void run() {
			super.run();
			String currenStr = getTime();
			long now_time = Long.parseLong(currenStr);
			long pre_time = Notify.preSendTime;
			// Zero means no send has been recorded yet. The gap is then 0, so no logout happens.
			if (pre_time == 0) {
				pre_time = now_time;
			} 
			// 超过20秒未发送则重新登录
			if ((now_time - pre_time) >= 20) {
				ForSDk.unlogin(context, user.uid);
				ForSDk.loginflag = -1;
				Notify.preSendTime = 0;
				Log.e("xxx", "---------keepAlive1--------");
			} else if (ForSDk.loginflag == -1) {
				ForSDk.login(context, user.uid, user.access_token);
				Log.e("xxx", "---------keepAlive2--------");
				ForSDk.loginflag = 1;
			}
			ForSDk.keepAlive(context, user.uid, currenStr);
			// Reposts itself, so a heartbeat is sent about every 5 seconds until the id check
			// fails.
			handler.postDelayed(task, nextRefreshDelay);
		}

	}

	public void start() {
		user = ForSDk.getUser(context);
		keepAliveTaskid = taskId;
		count = 1;
		handler.postDelayed(task, nextRefreshDelay);
	}
	

	public static void stop() {
		keepAliveTaskid = -1;
		count = 0;
	}
}
