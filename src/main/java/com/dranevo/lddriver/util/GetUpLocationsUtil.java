/*
 * Records the device position periodically into local storage through OrderListManager. A
 * background thread, started by the constructor, reads the position from ForSDk and compares it
 * with lastGpsInfo to count how long the device has barely moved. It then chooses its sleep from
 * that count and from whether any orders are stored, and posts message 1 to a Handler. The handler
 * reads a fresh position and rejects implausible coordinates. It then stores the position as
 * lastGpsInfo and inserts an UpLocation stamped with the current time. All state is static and
 * shared by the thread, the handler and the constructor.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.UpLocation;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;

import java.util.List;

public class GetUpLocationsUtil {
	/**
	 * Intervals are in milliseconds: 3 s with orders, 6 s without, and 6 s or 12 s respectively
	 * once the device has stayed still long enough.
	 */
	public static int MIN_TIME = 3000;
	public static int MAX_TIME = 3000 * 2;
	public static int Stop_TIME1 = 3000 * 2;
	public static int Stop_TIME2 = 3000 * 4;
	public static int discard = 0;
	public static int Stop_Count1 = 0;
	public static int Stop_Count2 = 0;
	public static int delay_time;
	public static boolean isStop = true;
	protected static GpsInfo lastGpsInfo = null;
 
	
	private static Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				GpsInfo gpsInfo;
				// Only the open-and-effective case uses getLocationGps; both other branches call
				// getGps.
				if (BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective) 		 // 打开的GPS1
				gpsInfo =  ForSDk.getLocationGps(BaseApplication.mInstance.context);
				else if (BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective ) 		 // 打开的GPS1
					gpsInfo = ForSDk.getGps(BaseApplication.mInstance.context);	//基站  Wifi
				else		// 都关闭
					gpsInfo = ForSDk.getGps(BaseApplication.mInstance.context);
				// A fix is kept only if both coordinates are positive, at least 0.5 in magnitude
				// and not Double.MIN_VALUE. For example, a latitude of 0.3 is rejected and
				// lastGpsInfo keeps its old value.
				if( gpsInfo != null && !(gpsInfo.lat <= 0) && !(gpsInfo.lng <= 0)&& !(Math.abs( gpsInfo.lat) < 0.5) && !(Math.abs( gpsInfo.lng) < 0.5) && !(gpsInfo.lat==Double.MIN_VALUE) && !(gpsInfo.lng==Double.MIN_VALUE)){
					lastGpsInfo = gpsInfo;
					UpLocation upLocation = new UpLocation();
					upLocation.lat = gpsInfo.lat+"";
					upLocation.lng = gpsInfo.lng+"";
					String time = TimeUtil.getTime();
					upLocation.time = time;
					// time_stamp is parsed back from the same time string, so the two fields
					// agree.
					upLocation.time_stamp = TimeUtil.getStringToDate(time);
					OrderListManager.getInstance(BaseApplication.mInstance.context).insert(upLocation);
			}
			}
		}
		
	};
	public static class TTSThread extends Thread{
		@Override
		public synchronized void run() {
			try {
				delay_time = MAX_TIME;
				while(!isStop)
				{
					List<Order> mOrders = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrders();
					GpsInfo gpsInfo2 = null;
					if (BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective) 		 // 打开的GPS1
						 gpsInfo2 = ForSDk.getLocationGps(BaseApplication.mInstance.context);
					else if (BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective) 		 // 打开的GPS1
						 gpsInfo2 = ForSDk.getGps(BaseApplication.mInstance.context);	//基站  Wifi
					else	 // 都关闭
						 gpsInfo2 = ForSDk.getGps(BaseApplication.mInstance.context);
					
					// Without both a previous and a current fix, the distance stays at
					// Double.MAX_VALUE, which counts as moving and resets the stop counter.
					double distance = Double.MAX_VALUE;
					if (lastGpsInfo != null && gpsInfo2 != null)
						distance =  DistanceUtil.getDistance(PosUtil.get(lastGpsInfo.lat, lastGpsInfo.lng), PosUtil.get(gpsInfo2.lat, gpsInfo2.lng));
					// With no stored orders, each cycle within 2 m raises Stop_Count2, capped at
					// 10; 2.9 m truncates to 2 and counts. At 10 the interval becomes 12 s, and a
					// larger move resets the count and the interval to 6 s.
					if (mOrders == null || mOrders.isEmpty()) {// 没接单
						delay_time = MAX_TIME;
						if ((int) distance <= 2) {
							Stop_Count2++;
							if (Stop_Count2 > 10) {
								Stop_Count2 = 10;
							}
						} else {
							Stop_Count2 = 0;
						}
							if (Stop_Count2 == 10) {
								delay_time = Stop_TIME2;
							}
					} else {	// 接到单
						delay_time = MIN_TIME;
						if ((int) distance <= 2 ) {
							Stop_Count1++;
							if (Stop_Count1 > 20) {
								Stop_Count1 = 20;
							}
						} else {
							Stop_Count1 = 0;
						}
							if (Stop_Count1 == 20) {
								delay_time = Stop_TIME1;
							}
					}
					
					// The thread only triggers the handler; the position stored is the one the
					// handler reads, not gpsInfo2.
					handler.sendEmptyMessage(1);
					Thread.sleep(delay_time);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public GetUpLocationsUtil(Context context) {
		delay_time = MAX_TIME;
		isStop = false;
		// Seeding lastGpsInfo lets the first cycle measure a distance instead of counting as
		// moving.
		lastGpsInfo =  ForSDk.getGps(context);
		new TTSThread().start();
	}

}
