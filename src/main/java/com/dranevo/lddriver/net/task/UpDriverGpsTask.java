/*
 * Runs a repeating upload of the driver's position and line ids while started. start posts a tick
 * to the Handler. Each tick checks that this instance still owns the static onlyTaskid and then
 * starts a GetOrderTask thread, which builds the payload with build, sends it through
 * ForSDk.upGpsInfo and posts the next tick. The line id comes from the preference
 * SubmitStandByTask writes, and the line list from BaseApplication's cached driver lines. Calling
 * stop, or starting another instance, ends the loop at its next tick.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.gps.Position;
import com.dranevo.api.sdk.model.comm.gps.UpDriverGpsBuild;
import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDriverGpsTask implements CommValues, HttpComm {
	
	public UpDriverGpsBuild build;
	
	/**
	 * Static, so shared by all instances; only the instance whose taskId equals onlyTaskid keeps
	 * uploading.
	 */
	public static boolean isTask = false;
	public static long onlyTaskid = -1;
	
	public long taskId;		// 任务id
	public long nextRefreshDelay;			// 使用本地 postDelayed 来设置刷新频率
	public Handler handler;
	public Context context;
	
	public UpDriverGpsTask(Context context) {
		taskId = 1;
		nextRefreshDelay = 5000;
		// Bound to the constructing thread's Looper, so the task must be created on a thread that
		// has one; ticks run there.
		handler = new Handler();
		// The random id replaces the initial 1, and it is what start publishes in onlyTaskid.
		taskId = new Random().nextLong();
		this.context = context;
	}
	
	/**
	 * Returns a fresh request on each call, or null when the chosen position fails the validity
	 * check; the field build holds the new object either way.
	 */
	public UpDriverGpsBuild build(String uid) {

		if (build != null) {
			build = null;
		}
		build = new UpDriverGpsBuild(context);
		Position mPosition = new Position(context);
		
		String lin = SharedPreUtil.getStringValue(context, "line_ID_bbx_up", "");
		
		mPosition.line_id = lin;       
		mPosition.uid = uid;	// id
		
		if (BaseApplication.mInstance.isOpenGPS1) {
			GpsInfo cur = ForSDk.getLocationGps(BaseApplication.mInstance.context);
			
			// A location-service fix with a non-positive or near-zero coordinate, such as lat 0.2,
			// is swapped for ForSDk.getGps; the final check below still applies.
			if (cur.lat <= 0.0 || cur.lng <= 0.0 || 
					Math.abs(cur.lat) < 0.5 || Math.abs(cur.lng) < 0.5 || 
					cur.lat == Double.MIN_VALUE || cur.lng == Double.MIN_VALUE) {
				
				cur = ForSDk.getGps(BaseApplication.mInstance.context);
			}
			
			mPosition.location = cur;
		} else {
			mPosition.location = ForSDk.getGps(BaseApplication.mInstance.context); // 当前经纬
		}
		
		// The same command and type values are sent with every upload.
		build.command = 8;       
		build.type = 1;       
		build.position = mPosition;
		
		// Line ids are rebuilt from scratch on every call.
		mLined_idsList.clear();
		mCityLines = new JSONObject();
		
		List<DriverLineInfo> list = (List<DriverLineInfo>) BaseApplication.mInstance.get("key_driver_lines");
		if (list != null) {
			for (DriverLineInfo mDriverLineInfo : list) {
				// Only cached lines of type 1 are included.
				if (mDriverLineInfo.type == 1) {
					mLined_idsList.add(mDriverLineInfo.line_id);
				}
			}
		} else {
			// With no cached lines, a fetch starts and this upload carries only the current line.
			// The task is built on the handler's (main) Looper: this runs on GetOrderTask's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					new DriverLineTask(context).start();
				}
			});
		}
		
		// Adds the current line if it is missing: with cached ids [A, B] and current line C the
		// list becomes [A, B, C], while with current line B it stays [A, B].
		setCityLineIdDetail(mPosition.line_id);
		
		mPosition.line_ids = getCityLineIDs();
		
		// Only hand out the build when the position looks valid
		UpDriverGpsBuild result;
		// For example, 31.2, 121.5 passes. A value of 0.4 for either coordinate, a zero or
		// negative value, or a null location yields null, so that tick uploads nothing.
		if (mPosition.location != null 
				&& mPosition.location.lat != 0.0 
				&& mPosition.location.lng != 0.0 
				&& !(mPosition.location.lat < 0.0) 
				&& !(mPosition.location.lng < 0.0) 
				&& !(Math.abs(mPosition.location.lat) < 0.5) 
				&& !(Math.abs(mPosition.location.lng) < 0.5)) {
			result = build;
		} else {
			if (mPosition.location != null) {
				DebugUtil.printDebugInfo("position.location.lat:" + mPosition.location.lat + " position.location.lng:" + mPosition.location.lng);
			}
			result = null;
		}
		
		return result;
	}
	
	public void start() {
		nextRefreshDelay = 5000;
		isTask = true;
		onlyTaskid = taskId;
		// The first upload happens 5000 ms after start, not immediately.
		handler.postDelayed(task, nextRefreshDelay);	// 刷新频率
	}
	
	/**
	 * Only clears the shared id. A tick already running finishes its upload, and the next tick
	 * finds no match and stops.
	 */
	public static void stop() {
		isTask = false;
		onlyTaskid = -1;
	}
	
	/**
	 * 隔段时间循环一次
	 *
	 */
	public class GetOrderTask extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				OrderListManager mOrderListManager = OrderListManager.getInstance(context);
				List<Order> orderList = mOrderListManager.getOrders();
				// Uploads every 2000 ms while local orders exist, and every 5000 ms otherwise.
				if (orderList == null || (orderList != null && orderList.isEmpty())) {
					nextRefreshDelay = 5000;
				} else {
					nextRefreshDelay = 2000;
				}
				Login mLogin = ForSDk.getUser(context);
				UpDriverGpsBuild build = build(mLogin.uid);
				// If build returned null nothing is sent, but the loop continues.
				if (null != build) {
					ForSDk.upGpsInfo(mLogin.uid, build.toJsonStr());
				}
				
			} catch (Exception e) {
				// Any exception, including one from a missing login, is swallowed so the next tick
				// is still posted.
				e.printStackTrace();
			}
			
			// Rescheduling only after the work is done keeps one GetOrderTask per instance at a
			// time, so two ticks never touch the shared line list and JSON object at once.
			handler.postDelayed(task, nextRefreshDelay);
		}
	}
	
	/**
	 * Used only as a Runnable for handler.postDelayed; no Timer schedules it.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if (onlyTaskid == taskId) {
				new GetOrderTask().start();
			}
		}
	};
	
	List<String> mLined_idsList = new ArrayList<String>();

	/**
	 * Holds a single key, line_ids, with the array built by setCityLineIdDetail.
	 */
	private JSONObject mCityLines = new JSONObject();
	
	/**
	 * An empty cur_Line_id leaves the list as it is. The JSON array is then rebuilt from the whole
	 * list and replaces the previous line_ids value.
	 */
	public void setCityLineIdDetail(String cur_Line_id) {
		boolean flag = false;
		if (!TextUtils.isEmpty(cur_Line_id)) {
			for (String data : mLined_idsList) {
				if (data.equals(cur_Line_id)) {
					flag = true;
				}
			}
			if (!flag) {
				mLined_idsList.add(cur_Line_id);
			}
		}
		JSONArray data = new JSONArray();
		for (int i = 0; i < mLined_idsList.size(); i++) {
			data.put(mLined_idsList.get(i));
		}
		try {
			mCityLines.put("line_ids", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the object itself, not a copy; build assigns a new one on each call.
	 */
	public JSONObject getCityLineIDs() {
		return mCityLines;
	}
}
