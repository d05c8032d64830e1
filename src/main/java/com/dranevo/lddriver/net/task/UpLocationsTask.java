/*
 * Uploads stored driver locations to the server on a repeating schedule. start() makes this
 * instance the only active one through the static onlyTaskid and posts the TimerTask to a Handler
 * after one second. Each run starts a GetOrderTask thread. That thread checks whether the last
 * upload was acknowledged, deletes the acknowledged rows and picks a batch size. It then messages
 * handlers, which calls requestUp on the handler's looper thread, and reposts the TimerTask after
 * nextRefreshDelay. stop() clears the static id, so the next run does nothing and the chain ends.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.UpLocationBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.UpLocation;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.services.Notify;

import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public class UpLocationsTask {
	public static boolean isTask = false;
	public static long onlyTaskid = -1;
	public long taskId = 1; // 唯一的标识

	public Context context;
	public UpLocationBuild build;
	long lastTime = 0;
	long timeStart = 0;
	long timeEnd = 0;
	int count = 0;

	public long nextRefreshDelay = 30 * 1000;// 30秒
	public Handler handler = new Handler();
	/** 定时执行的位置上传任务，仅当前任务实例有效时执行 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// A later start() on another instance replaces onlyTaskid, so this instance's run does
			// nothing here, never reposts, and its chain stops.
			if (onlyTaskid == taskId) {
				GetOrderTask mGetOrderTask = new GetOrderTask();
				mGetOrderTask.start();
			}
		}
	};

	public UpLocationsTask(Context context) {
		// A random id per instance lets start() tell instances apart through the static
		// onlyTaskid.
		taskId = new Random().nextLong();
		this.context = context;
	}

	public UpLocationBuild build(String uid, String serial, String start_time, String end_time,
			List<UpLocation> locations) {
		if (build != null) {
			build = null;
		}
		build = new UpLocationBuild(context);
		build.command = 10;
		build.uid = uid;
		build.serial = serial;
		build.start_time = start_time;
		build.end_time = end_time;
		build.locations = locations;
		build.type = 1;

		return build;
	}

	public void start() {
		nextRefreshDelay = 30000;
		isTask = true;
		onlyTaskid = taskId;
		// The TimerTask is only used as a Runnable on the Handler, not scheduled on a Timer.
		handler.postDelayed(task, 1000);
	}

	public static void stop() {
		isTask = false;
		onlyTaskid = -1;
	}

	/**
	 * t becomes the upload serial and is kept in lastTime, so the next run can match it against
	 * Notify.preUpLocationSendTime; limit caps how many stored locations are read.
	 */
	public void requestUp(String time, long t, int limit) {
		this.lastTime = t;
		Login user = ForSDk.getUser(context);
		UpLocationBuild build = null;
		List<UpLocation> list = OrderListManager.getInstance(context).getUpLocations(limit);
		if (list.size() > 0) {
			// The first and last time stamps are kept so the next run can delete exactly this
			// batch once it is acknowledged.
			timeStart = list.get(0).time_stamp;
			timeEnd = list.get(list.size() - 1).time_stamp;
			String time_Start = list.get(0).time;
			String time_End = list.get(list.size() - 1).time;
			build = build(user.uid, t + "", time_Start, time_End, list);
		} else {
			// With no stored locations, the current time is sent as both the start and end time.
			build = build(user.uid, t + "", time + "", time + "", list);
		}
		if (build != null) {
			Log.e("lbb", "-----requestUp-11----");
			ForSDk.upLocations(user.uid, build.toJsonStr(), t + "");
		}

	}

	public class GetOrderTask extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				String t = TimeUtil.getTime();
				long t1 = TimeUtil.getStringToDate(t);
				long t2 = Notify.preUpLocationSendTime;
				// lastTime is 0 only before the first requestUp, so the first run always uploads a
				// batch of 50.
				if (lastTime == 0) {
					Log.e("lbb", "-----requestUp-0----");
					Message msg = new Message();
					msg.arg1 = (int) t1;
					msg.arg2 = 50;
					msg.obj = t;
					msg.what = 1;
					handlers.sendMessage(msg);
				} else if (t2 != 0 && t2 == lastTime) {
					OrderListManager.getInstance(context).delete(timeStart, timeEnd);
					count = 0;
					Log.e("lbb", "-----requestUp-1----");
					Message msg = new Message();
					msg.arg1 = (int) t1;
					msg.arg2 = 50;
					msg.obj = t;
					msg.what = 1;
					handlers.sendMessage(msg);
				} else {// 上次位置上传还没成功
					// Each unacknowledged run raises count, clamped to 1..2, which sets the limit:
					// the first miss gives 50 and every later miss gives 100, until an
					// acknowledgment resets count to 0.
					count++;
					if (count > 2) {
						count = 2;
					}
					if (count == 0) {
						count = 1;
					}
					Log.e("lbb", "-----requestUp-2----");
					Message msg = new Message();
					msg.arg1 = (int) t1;
					msg.arg2 = count * 50;
					msg.obj = t;
					msg.what = 1;
					handlers.sendMessage(msg);
				}
				Log.e("lbb", "-----requestUp-3----");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The repost runs even after an exception, so the schedule keeps going every 30
			// seconds while this instance is active.
			handler.postDelayed(task, nextRefreshDelay);
		}

	}

	/**
	 * Created with the constructing thread's looper, so requestUp runs there and not on the
	 * GetOrderTask thread.
	 */
	private Handler handlers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				requestUp((String) msg.obj, msg.arg1, msg.arg2);
			}

		}
	};

}
