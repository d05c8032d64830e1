/*
 * Runs a distance-and-time fare meter for one order at a time. A background polling thread posts a
 * message on each tick, and the handler reads the order and its stored MeteredFee from the local
 * database, measures how far the device moved, asks the server for the updated fare and writes the
 * result back. fareMeter sets the order id and starts the polling thread if none is flagged as
 * running; the handler clears the id when the order is gone or reaches status 10 or above, and
 * then picks the next sleep interval. All state is static and shared between the polling thread,
 * the handler and the network callbacks, and every saved snapshot is both published under
 * key_faremeter on the application object and inserted into the database. A second path,
 * setSearchDis with onGetDrivingRouteResult and questData, adds the driving-route distance from a
 * Baidu route search to the fare instead of the straight-line distance.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.LastPriceInfo;
import com.dranevo.api.sdk.model.driver.port.LastPriceInfoBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.model.driver_account.GetMeteredBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetLastPriceInfoTask;
import com.dranevo.lddriver.net.task.GetMeteredFeeTask;

/**
 * Implements OnGetRoutePlanResultListener so an instance can receive route search results; the
 * metering state itself is static and shared by every instance.
 */
public class FareMeterUtil implements CommValues,OnGetRoutePlanResultListener {

	/**
	 * Set back to 0 on every failed route result and before and after each questData request.
	 */
	public static int isFirst = 0;
	/**
	 * Interval after a tick that has a stored record but no counted move (an invalid fix, or 2 m
	 * or less), so the next fix is taken soon.
	 */
	public static int MIN_TIME1 = 2 * 1000;// 默认间隔时间
	/**
	 * Interval after a tick that counted more than 2 m of movement; also the starting interval of
	 * every polling thread.
	 */
	public static int MIN_TIME = 8 * 1000;// 默认间隔时间
	/**
	 * Interval while the order has no stored MeteredFee yet, that is while the first price
	 * snapshot is still being fetched.
	 */
	public static int MID_TIME = 2 * 1000;// 等待时间
	/**
	 * Interval once order_id is cleared; the thread then only sleeps and checks order_id again
	 * every second.
	 */
	public static int MAX_TIME = 1 * 1000;// 等待时间

	/**
	 * Written by the handler at the end of each tick and read by the polling thread before each
	 * sleep; volatile so the thread sees the new value. A tick that returns early for lack of
	 * key_info leaves it unchanged.
	 */
	public static volatile int delay_time;// 轮询间隔时间

	/**
	 * Starts true so the first fareMeter call launches a thread; the constructor and fareMeter set
	 * it false, and the polling loop runs for as long as it stays false.
	 */
	public static volatile boolean isStop = true;// 是否停止计价

	/**
	 * The polling thread posts ticks only while this is non-empty, and the handler sets it to null
	 * when the order is missing locally or has reached status 10 or above.
	 */
	public static volatile String order_id = null;// 计价的订单id

	/**
	 * Refreshed from ForSDk on every fareMeter call and supplies uid and access_token to each fare
	 * request, so it must be set before a tick reaches the request stage.
	 */
	protected static Login user;
	/**
	 * Reloaded from the database on each tick, so the database copy rather than this field carries
	 * running totals between ticks; network callbacks update whatever record it holds when they
	 * return.
	 */
	protected  static MeteredFee mMeteredFee = null;

	/**
	 * Counts failed last-price requests; on the fourth failure since the last reset a zero-fare
	 * record is created and the counter goes back to 0. fareMeter also resets it.
	 */
	static int numCount = 0;

	/**
	 * Order and position handed to questData when a driving route result arrives; both are cleared
	 * after every failed result and after each questData response.
	 */
	protected static Order mCurOrder = null;
	protected static GpsInfo currentGpsr = null;

	/**
	 * Clears the order id and starts a polling thread directly; because isStop becomes false, a
	 * later fareMeter call only sets the order id without starting a second thread.
	 */
	public FareMeterUtil(Context context) {
		order_id = null;
		isStop = false;
		new TTSThread().start();// 开启计价线程
		delay_time = MIN_TIME;// 默认间隔
	}

	/**
	 * Each pass posts message 1 to the handler when an order is set, then sleeps for the current
	 * delay_time, so the actual metering work runs on the handler's thread, not on this one.
	 */
	public static class TTSThread extends Thread {
		@Override
		public synchronized void run() {
			// Any exception, including an interrupt during sleep, leaves the loop and ends the
			// thread; isStop is not changed here, so fareMeter will not start a replacement.
			try {
				delay_time = MIN_TIME;// 默认间隔
				while (!isStop) {
					if (!TextUtils.isEmpty(order_id)) {
						handler.sendEmptyMessage(1);
						Log.e("lbb", "---------------GetLastPriceInfoTask10200---------");
					}
					Log.e("lbb", "---------------GetLastPriceInfoTask1021---------");
					Thread.sleep(delay_time);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static RoutePlanSearch mSearch = null;
	static boolean isOK = false;

	/**
	 * Records the id and, if no polling thread is flagged as running, starts one. An empty id
	 * changes nothing except numCount and user. Synchronized on the class, so two concurrent
	 * callers cannot both see isStop true and start two threads.
	 */
	public static synchronized void fareMeter(String order_ids) {
		numCount = 0;
		user = ForSDk.getUser(BaseApplication.mInstance.context);
		if (!TextUtils.isEmpty(order_ids)) {
			try {
				order_id = order_ids;
				Log.e("lbb", "---------------GetLastPriceInfoTask4---------");
				if (isStop) {
					Log.e("lbb", "---------------GetLastPriceInfoTask5---------");
					isStop = false;
					delay_time = MIN_TIME;// 默认间隔
					new TTSThread().start();// 开启计价线程
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of whichever thread
	 * first initializes this class, and every tick runs there. Each tick ends by choosing the next
	 * sleep interval from its outcome.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The order is looked up fresh on each tick, so status changes saved in the
				// database take effect on the next tick.
				final Order order = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrder(order_id);//查找当前订单
					if (order == null) {
						Log.e("lbb", "---------------GetLastPriceInfoTask200---------");
						// Order no longer in the local store: stop metering it and clear the
						// published fare; the interval below then becomes MAX_TIME.
						order_id = null;
						BaseApplication.mInstance.put("key_faremeter", null);
					} else {
						// Status 10 or above ends metering: the last stored fare gets the final
						// status and is saved once more, then order_id is cleared so the thread
						// stops posting ticks.
						if (order.getOrderStatus() >= 10) {
							mMeteredFee = OrderListManager.getInstance(BaseApplication.mInstance.context).getGetMetered(order.order_id);
							if (mMeteredFee != null){
								Log.e("lbb", "---------------GetLastPriceInfoTask201---------");
								mMeteredFee.order_status = order.getOrderStatus();
								// jsonData is nulled before serialising so the new snapshot string
								// does not contain the previous one, then filled with the new
								// string; every save below follows the same order.
								mMeteredFee.jsonData = null;
								String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
								mMeteredFee.jsonData = jsons;
								BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
								OrderListManager.getInstance(BaseApplication.mInstance.context).insert(mMeteredFee);
							}
							Log.e("lbb", "---------------GetLastPriceInfoTask202---------");
							order_id = null;
						}else{
							mMeteredFee = OrderListManager.getInstance(BaseApplication.mInstance.context).getGetMetered(order_id);//查找第一次取值
							// No record yet: ask the server for the last known price. A new
							// request goes out on every tick, two seconds apart, until a record
							// appears in the database.
							if (mMeteredFee == null) {
								Log.e("lbb", "---------------GetLastPriceInfoTask203---------");
								LastPriceInfoBuild build = new LastPriceInfoBuild(
										BaseApplication.mInstance.context);
								build.line_id = order.line_id;
								build.order_id = order.order_id;//订单id
									new GetLastPriceInfoTask(BaseApplication.mInstance.context, build, new BaseBBXTask.Back() {
											@Override
											public void success(Object object) {
													if (object != null && object instanceof LastPriceInfo) {
														LastPriceInfo price = (LastPriceInfo) object;
														if (price.info != null) {
															Log.e("lbb", "---------------GetLastPriceInfoTask204---------");
															// This local variable shadows the static field, so
															// the new record reaches the static field only when
															// the next tick reloads it from the database.
															MeteredFee mMeteredFee = new MeteredFee();
															mMeteredFee.order_status = order.getOrder_status();
															mMeteredFee.order_type = order.getOrder_type();
															mMeteredFee.calc_type = order.calc_type;
															mMeteredFee.line_id = order.line_id;
															mMeteredFee.order_id = order.order_id;
															if (order.price_detail != null)
																mMeteredFee.base_discount = order.price_detail.base_discount;
															mMeteredFee.business_type = order.business_type;
															if (order.price_detail != null) {
																mMeteredFee.price_id = order.price_detail.price_id;
															}
															mMeteredFee.car_class_id = order.car_class_id;
															mMeteredFee.appoint_time = order.appoint_time;
															// The server's start time is kept only if present
															// and not negative; otherwise metering starts now. A
															// non-numeric value makes parseLong throw.
															if(!TextUtils.isEmpty(price.info.start_time)&&Long.parseLong(price.info.start_time)>=0){
																mMeteredFee.start_time = price.info.start_time;
															}else{
																mMeteredFee.start_time = TimeUtil.getStringToDate(TimeUtil.getTime())+ "";// 开始时间设为当前时间
															}
															mMeteredFee.location = price.info.location;//定位
															mMeteredFee.combo_price = price.info.combo_price;//套餐价
															mMeteredFee.miles = price.info.miles;//公里数
															mMeteredFee.mile_price = price.info.mile_price;//公里费
															mMeteredFee.minutes = price.info.minutes;//分钟数
															mMeteredFee.time_price = price.info.time_price;//时长费
															mMeteredFee.total_price = price.info.total_price;//总费用
															mMeteredFee.jsonData = null;
															String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
															mMeteredFee.jsonData = jsons;
															BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
															OrderListManager.getInstance(BaseApplication.mInstance.context).insert(mMeteredFee);
														}
													}
											}

											@Override
											public void fail(int status, String msg,Object object) {
												Log.e("lbb", "---------------GetLastPriceInfoTask2---------");
												// Three failures are tolerated; on the fourth since
												// the last reset a zero-fare record starting now at
												// the current position is saved, so later ticks can
												// meter from it.
												numCount++;
												if (numCount > 3) {
													numCount = 0;
													MeteredFee mMeteredFee = new MeteredFee();
													mMeteredFee.line_id = order.line_id;
													mMeteredFee.order_id = order.order_id;
													if (order.price_detail != null) {
														mMeteredFee.base_discount = order.price_detail.base_discount;
													}
													mMeteredFee.order_status = order.getOrder_status();
													mMeteredFee.order_type = order.order_type;
													mMeteredFee.calc_type = order.calc_type;
													mMeteredFee.business_type = order.business_type;
													mMeteredFee.appoint_time = order.appoint_time;
													if (order.price_detail != null) {
														mMeteredFee.price_id = order.price_detail.price_id;
													}
													mMeteredFee.car_class_id = order.car_class_id;
													mMeteredFee.start_time = TimeUtil.getStringToDate(TimeUtil.getTime())+ "";// 开始时间设为当前时间
													GpsInfo currentGpsLocation = new GpsInfo();
													// The located fix is used and saved under the baidu
													// keys when GPS is on and effective; the raw fix,
													// unsaved, when GPS is on but not effective;
													// otherwise the raw fix saved under the gps keys.
													if (BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective) {
														GpsInfo gps = ForSDk.getLocationGps(BaseApplication.mInstance.context);
														currentGpsLocation.lat = gps.lat;
														currentGpsLocation.lng = gps.lng;
														SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu",gps.lat + "");
														SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu",gps.lng + "");
													} else if (BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective) {
														GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
														currentGpsLocation.lat = gps.lat;
														currentGpsLocation.lng = gps.lng;
													} else {
														GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
														currentGpsLocation.lat = gps.lat;
														currentGpsLocation.lng = gps.lng;
														SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_gps",gps.lat + "");
														SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_gps",gps.lng + "");
													}
													mMeteredFee.location = currentGpsLocation;// 当前定位
													mMeteredFee.combo_price = "0";
													mMeteredFee.mile_price = "0";
													mMeteredFee.miles = 0;
													mMeteredFee.minutes = "0";
													mMeteredFee.time_price = "0";
													mMeteredFee.total_price = "0";
													mMeteredFee.jsonData = null;
													String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
													mMeteredFee.jsonData = jsons;
													BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
													OrderListManager.getInstance(BaseApplication.mInstance.context).insert(mMeteredFee);
												}
											}
									}).start();
							} else {
								// Existing record: take the current fix. When GPS is on but not
								// effective the fix is forced to 0,0, which the check below
								// rejects, so no distance is added that tick.
								final GpsInfo currentGpsLocation = new GpsInfo();// 当前定位
								long distance = 0;// 保存距离
								if (BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective) {
									GpsInfo gps = ForSDk.getLocationGps(BaseApplication.mInstance.context);
									currentGpsLocation.lat = gps.lat;
									currentGpsLocation.lng = gps.lng;
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", gps.lat + "");
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", gps.lng + "");
								} else if (BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective) {
									currentGpsLocation.lat = 0;
									currentGpsLocation.lng = 0;
								} else {
									GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
									currentGpsLocation.lat = gps.lat;
									currentGpsLocation.lng = gps.lng;
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_gps", gps.lat + "");
									SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_gps", gps.lng + "");
								}
								isOK = false;
								// A fix is rejected if either coordinate is not positive or has a
								// magnitude below 0.5; for example lat 0.0 fails while lat 31.2,
								// lng 121.4 passes.
								if (currentGpsLocation != null && (currentGpsLocation.lat <= 0 || currentGpsLocation.lng <= 0
										|| Math.abs(currentGpsLocation.lat) < 0.5
										|| Math.abs(currentGpsLocation.lng) < 0.5
										|| currentGpsLocation.lat == Double.MIN_VALUE
										|| currentGpsLocation.lng == Double.MIN_VALUE)) {
									Log.e("lbb", "---------------GetLastPriceInfoTask2888881---------");
									isOK = false;
								} else if (mMeteredFee.location != null
										&& !(mMeteredFee.location.lat <= 0)
										&& !(mMeteredFee.location.lng <= 0)
										&& !(Math.abs(mMeteredFee.location.lat) < 0.5)
										&& !(Math.abs(mMeteredFee.location.lng) < 0.5)) {
									Log.e("lbb", "---------------GetLastPriceInfoTask288888---------" + BaseApplication.mInstance.isOpenGPS1);
									// Straight-line distance in metres from the stored reference
									// point to the current fix, truncated to a whole number; for
									// example 2.9 m becomes 2.
									distance = (long) DistanceUtil.getDistance(
											PosUtil.get(currentGpsLocation.lat,currentGpsLocation.lng),
											PosUtil.get(mMeteredFee.location.lat,mMeteredFee.location.lng));
									// Moves of 2 m or less count as zero and do not replace the
									// reference point, so slow drift is still counted later once
									// the total offset from that point exceeds 2 m.
									if (distance <= 2) {
										distance = 0;
										isOK = false;
									} else {
										isOK = true;
									}
								} else {
									Log.e("lbb", "---------------GetLastPriceInfoTask28888822---------");
									// Stored reference missing or invalid: replace it with a fresh
									// fix and add nothing this tick, so later ticks measure from
									// the new point.
									if (BaseApplication.mInstance.isOpenGPS1) {
										GpsInfo gps = ForSDk.getLocationGps(BaseApplication.mInstance.context);
										mMeteredFee.location = gps;
										SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", gps.lat + "");
										SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", gps.lng + "");
									} else {
										GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
										mMeteredFee.location = gps;
										SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_gps", gps.lat + "");
										SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_gps", gps.lng + "");
									}
									isOK = false;
								}
								Log.e("lbb", "-------distance----移动了:" + distance + "米");
								// Accumulated locally first, so a failed request still keeps the
								// distance; a successful one overwrites miles with the server's
								// value.
								mMeteredFee.miles += distance;// 保存距离
								DriverDetail info = (DriverDetail) BaseApplication.mInstance.get("key_info");
								// Without driver details the tick stops here: no request is sent,
								// nothing is saved and delay_time keeps its previous value.
								if (info == null)return;
								GetMeteredBuild build = new GetMeteredBuild(BaseApplication.mInstance.context);
								build.uid = user.uid;
								build.access_token = user.access_token;
								build.order_id = mMeteredFee.order_id;
								build.line_id = mMeteredFee.line_id;
								// Both branches send the order's current business type.
								if (mMeteredFee.business_type != order.business_type) {
									build.business_type = order.business_type;
								} else {
									build.business_type = mMeteredFee.business_type;
								}
								// Car level, type and seats are sent only when set, and must then
								// be decimal integers or parseInt throws.
								if (!TextUtils.isEmpty(info.clevel))
									build.car_level = Integer.parseInt(info.clevel);
								if (!TextUtils.isEmpty(info.ctype))
									build.car_type = Integer.parseInt(info.ctype);
								if (!TextUtils.isEmpty(info.seat_num))
									build.car_seats = Integer.parseInt(info.seat_num);
								build.price_id = mMeteredFee.price_id;
								build.car_class_id = mMeteredFee.car_class_id;
								build.appoint_time = mMeteredFee.appoint_time;
								build.type = mMeteredFee.order_type;
								build.calc_type = mMeteredFee.calc_type;
								build.miles = mMeteredFee.miles;
								// start_time must be a numeric string, as set when the record was
								// created above.
								build.start_time = Long.parseLong(mMeteredFee.start_time);
								// After a counted move the server receives the new position;
								// otherwise it receives the unchanged reference point.
								if (isOK){
									build.location = currentGpsLocation;
								}else{
									build.location = mMeteredFee.location;
								}
								build.version = SystemUtil.getAppVersionName(BaseApplication.mInstance.context);
								new GetMeteredFeeTask(BaseApplication.mInstance.context, build, new BaseBBXTask.Back() {
											@Override
											public void success(Object object) {
													if (object != null && object instanceof MeteredFee) {
														MeteredFee s = (MeteredFee) object;
														// Only a counted move advances the reference point;
														// the fare fields and miles are taken from the
														// server's reply.
														if (isOK)mMeteredFee.location = currentGpsLocation;
														mMeteredFee.combo_price = s.combo_price;
														mMeteredFee.miles = s.miles;
														mMeteredFee.mile_price = s.mile_price;
														mMeteredFee.minutes = s.minutes;
														mMeteredFee.time_price = s.time_price;
														mMeteredFee.total_price = s.total_price;
														mMeteredFee.jsonData = null;
														String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
														mMeteredFee.jsonData = jsons;
														BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
														OrderListManager.getInstance(BaseApplication.mInstance.context).insert(mMeteredFee);
													}

											}

											@Override
											public void fail(int status, String msg,Object object) {
												//请求失败时缓存计价数据
												mMeteredFee.jsonData = null;
												// The locally accumulated miles are stored unchanged
												// and go out again with the next tick's request.
												if(isOK)mMeteredFee.location = currentGpsLocation;
												String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
												mMeteredFee.jsonData = jsons;
												BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
												OrderListManager.getInstance(BaseApplication.mInstance.context).insert(mMeteredFee);
											}
								}).start();
						}
					}
				}
				Log.e("lbb", "---------------GetLastPriceInfoTask3---------");
				// Next interval: 1 s without an order, 2 s while no record exists, 8 s after a
				// counted move, otherwise 2 s. isOK keeps its last value on ticks that did not
				// reach the movement check.
				if (order_id == null) {
					delay_time = MAX_TIME;// 没有订单
				} else if (mMeteredFee == null){
					delay_time = MID_TIME;
				} else if(isOK){
					delay_time = MIN_TIME;// 默认间隔
				}else{
					delay_time = MIN_TIME1;
				}
			}
		}
	};

	/**
	 * setSearchDis issues driving searches only; this callback and the transit and walking ones
	 * ignore their results.
	 */
	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		
	}

	/**
	 * Requests a driving route between two points; mSearch must be non-null here, and the result
	 * arrives asynchronously in the listener's onGetDrivingRouteResult.
	 */
	public static void setSearchDis(double lat1, double lng1,double lat2, double lng2) {
		PlanNode stNode = PlanNode.withLocation(new LatLng(lat1, lng1));
		PlanNode enNode = PlanNode.withLocation(new LatLng(lat2, lng2));

		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any error result clears the pending order, position and isFirst and sends no fare
		// request.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			mCurOrder = null;
			currentGpsr = null;
			isFirst = 0;
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			mCurOrder = null;
			currentGpsr = null;
			isFirst = 0;
			return;
		}
		
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The first route line's driving distance is charged, together with the pending
			// position and order.
			questData(((DrivingRouteLine) result.getRouteLines().get(0)).getDistance(), currentGpsr,
					mCurOrder);
		} else {
			mCurOrder = null;
			currentGpsr = null;
			isFirst = 0;
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	/**
	 * Works like the per-tick request but adds the given route distance rather than the
	 * straight-line move. It needs mMeteredFee, user and order non-null, and currentGpsLocation
	 * non-null when the stored reference is valid.
	 */
	public void questData(long distance, final GpsInfo currentGpsLocation,
			Order order) {
		long distances = 0;
		// 如果定位都存在，则计算移动距离
		if (mMeteredFee.location != null
				&& !(mMeteredFee.location.lat <= 0)
				&& !(mMeteredFee.location.lng <= 0)
				&& !(Math.abs(mMeteredFee.location.lat) < 0.5)
				&& !(Math.abs(mMeteredFee.location.lng) < 0.5)) {
			// This straight-line distance only goes to the log; miles grows by the route distance
			// argument.
			distances = (long) DistanceUtil.getDistance(
					PosUtil.get(currentGpsLocation.lat, currentGpsLocation.lng),
					PosUtil.get(mMeteredFee.location.lat,
							mMeteredFee.location.lng));
		}

		Log.e("lbb", "------FareMeterUtil-distance----移动了:" + distances + "米");
		Log.e("lbb", "--------FareMeterUtil--------distance--" + distance);
		mMeteredFee.miles += distance;// 保存距离
		DriverDetail info = (DriverDetail) BaseApplication.mInstance.get("key_info");
		if (info == null) return;
		GetMeteredBuild build = new GetMeteredBuild(BaseApplication.mInstance.context);
		build.uid = user.uid;
		build.access_token = user.access_token;
		build.order_id = mMeteredFee.order_id;
		build.line_id = mMeteredFee.line_id;
		if (mMeteredFee.business_type != order.business_type) {
			build.business_type = order.business_type;
		} else {
			build.business_type = mMeteredFee.business_type;
		}
		if (!TextUtils.isEmpty(info.clevel))
			build.car_level = Integer.parseInt(info.clevel);
		if (!TextUtils.isEmpty(info.ctype))
			build.car_type = Integer.parseInt(info.ctype);
		if (!TextUtils.isEmpty(info.seat_num))
			build.car_seats = Integer.parseInt(info.seat_num);
		build.appoint_time = mMeteredFee.appoint_time;
		build.price_id = mMeteredFee.price_id;
		build.car_class_id = mMeteredFee.car_class_id;
		build.type = mMeteredFee.order_type;
		build.calc_type = mMeteredFee.calc_type;
		build.miles = mMeteredFee.miles;
		build.start_time = Long.parseLong(mMeteredFee.start_time);
		// The current position is always sent and, in both callbacks, becomes the new reference
		// point.
		build.location = currentGpsLocation;
		build.version = SystemUtil.getAppVersionName(BaseApplication.mInstance.context);
		isFirst = 0;
		new GetMeteredFeeTask(
				BaseApplication.mInstance.context, build,
				new BaseBBXTask.Back() {
					@Override
					public void success(Object object) {
						if (object != null && object instanceof MeteredFee) {
							MeteredFee s = (MeteredFee) object;
							mMeteredFee.location = currentGpsLocation;
							mMeteredFee.combo_price = s.combo_price;
							mMeteredFee.miles = s.miles;
							mMeteredFee.mile_price = s.mile_price;
							mMeteredFee.minutes = s.minutes;
							mMeteredFee.time_price = s.time_price;
							mMeteredFee.total_price = s.total_price;
							mMeteredFee.jsonData = null;
							String jsons = new JsonBuild()
									.setModel(mMeteredFee).getJsonString1();
							mMeteredFee.jsonData = jsons;
							BaseApplication.mInstance.put(
									"key_faremeter", mMeteredFee);
							OrderListManager.getInstance(
									BaseApplication.mInstance.context).insert(
									mMeteredFee);
						}
						// The pending order and position are cleared after each response,
						// successful or not.
						mCurOrder = null;
						currentGpsr = null;
						isFirst = 0;
					}

					@Override
					public void fail(int status, String msg, Object object) {
						mMeteredFee.location = currentGpsLocation;
						mMeteredFee.jsonData = null;
						String jsons = new JsonBuild().setModel(mMeteredFee)
								.getJsonString1();
						mMeteredFee.jsonData = jsons;
						BaseApplication.mInstance.put("key_faremeter",
								mMeteredFee);
						OrderListManager.getInstance(
								BaseApplication.mInstance.context).insert(
								mMeteredFee);
						mCurOrder = null;
						currentGpsr = null;
						isFirst = 0;
					}
				}).start();
	}

}
