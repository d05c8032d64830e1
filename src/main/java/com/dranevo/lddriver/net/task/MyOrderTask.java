/*
 * Announces new orders and opens the grab dialog. start clears the static isStop flag and launches
 * a TTSThread, which takes orders one at a time from the front of BaseApplication's mNewOrders,
 * sets currentOrder and messages the handler. The handler builds spoken text from the order, skips
 * orders already in the local order table, plays the text and starts MyDailogActivity. The thread
 * stops itself once the queue empties, so start must be called again for later orders.
 */
package com.dranevo.lddriver.net.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.MyDailogActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;
import com.dranevo.lddriver.util.BaiduTTSUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 接单提醒
*/
public class MyOrderTask implements CommValues, HttpComm {

	/**
	 * Sleep between polls in milliseconds. It is set to MIN_TIME while orders remain and to
	 * MAX_TIME when the loop ends.
	 */
	public static int delay_time;
	public static int MIN_TIME = 500;
	public static int MAX_TIME = 1000;
	/**
	 * Static, so it is shared by every instance; setting it true ends any running TTSThread at its
	 * next loop check.
	 */
	public static boolean isStop = true;

	BaseActivity mActivity;

	public MyOrderTask(BaseActivity activity) {
		mActivity = activity;
	}

	public void start() {
		isStop = false;
		new TTSThread().start();
	}

	public class TTSThread extends Thread {

		@Override
		public synchronized void run() {
			try {
				delay_time = MIN_TIME;
				while (!isStop) {
					// 判断有没没有需要的需要播报的数据
					if (!BaseApplication.mInstance.mNewOrders.isEmpty()) {
						// While the dialog activity is running, the order stays queued and the
						// thread checks again after MIN_TIME.
						if (!SystemUtil.isActRunning(mActivity, MyDailogActivity.class.getName())) {
							Order order = BaseApplication.mInstance.mNewOrders.get(0);
							BaseApplication.mInstance.currentOrder = order;
							BaseApplication.mInstance.mNewOrders.remove(0);
							handler.sendEmptyMessage(1);
							// The last order ends the loop right after it is handed to the
							// handler, because continue goes back to the while check without
							// sleeping.
							if (BaseApplication.mInstance.mNewOrders.isEmpty()) {
								delay_time = MAX_TIME;
								isStop = true;
								continue;
							} else {
								delay_time = MIN_TIME;
							}
						} else {
							delay_time = MIN_TIME;
						}
						Thread.sleep(delay_time);
					} else {
						// An empty queue also ends the loop, so a start with no queued orders
						// exits at once.
						delay_time = MAX_TIME;
						isStop = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// 播报新订单并弹出抢单框
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// currentOrder is read when the message is handled, not when it was sent.
				if (BaseApplication.mInstance.currentOrder == null)
					return;
				String appoint_type = "即时订单";
				// appoint_type 1 selects the reservation label; any other value keeps the
				// immediate label.
				if (BaseApplication.mInstance.currentOrder.appoint_type == 1) {
					appoint_type = "预约订单";
				}
				// 保留2位小数
				String distance = "";
				// Distances of 100 or more are divided by 1000 and given in kilometres, smaller
				// ones in metres, both with two decimals. For example, 1234 gives 1.23 and 85
				// gives 85.00.
				if (BaseApplication.mInstance.currentOrder.distance >= 100) {
					BigDecimal b = new BigDecimal(BaseApplication.mInstance.currentOrder.distance / 1000.0 + "");
					b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
					distance = "距您" + b.toString() + "公里,";
				} else {
					BigDecimal b = new BigDecimal(BaseApplication.mInstance.currentOrder.distance + "");
					b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
					distance = "距您" + b.toString() + "米,";
				}
				String schedule_fee = "";
				// A zero fee is left out of the text; otherwise schedule_fee is spoken divided by
				// 100.
				if (BaseApplication.mInstance.currentOrder.schedule_fee != 0) {
					schedule_fee = "乘客加感谢费" + BaseApplication.mInstance.currentOrder.schedule_fee / 100 + "元,";
				}
				String sAd = "";
				String eAd = "";
				String text = "";
				// Flag 1 speaks both the start and end addresses, flag 0 speaks only the start,
				// and any other value leaves the text empty.
				if (BaseApplication.mInstance.currentOrder.PushDestFlag == 1) {// 推送目的地
					// 根据空格截断
					sAd = BaseApplication.mInstance.currentOrder.getStartAddress();
					eAd = BaseApplication.mInstance.currentOrder.getEndAddress();
					if (sAd != null) {
						// An address with more than one space-separated token is cut to its second
						// token. For example, "A B C" becomes "B".
						String[] temp = sAd.split(" ");
						if (temp.length > 1) {
							sAd = temp[1];
						}
					}
					if (eAd != null) {
						String[] temp = eAd.split(" ");
						if (temp.length > 1) {
							eAd = temp[1];
						}
					}
					text = appoint_type + "," + distance + schedule_fee + "起点：" + sAd + "," + "终点："
							+ eAd;
				} else if (BaseApplication.mInstance.currentOrder.PushDestFlag == 0) {
					// 不推送目的地
					sAd = BaseApplication.mInstance.currentOrder.getStartAddress();
					if (sAd != null) {
						String[] temp = sAd.split(" ");
						if (temp.length > 1) {
							sAd = temp[1];
						}
					}
					text = appoint_type + "," + distance + schedule_fee + "起点：" + sAd + "。";

				}
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("key_order_id", BaseApplication.mInstance.currentOrder.order_id);
				b.putString("key_order_passangerid", BaseApplication.mInstance.currentOrder.passenger_id);
				b.putString("key_order_uid", BaseApplication.mInstance.currentOrder.uid);
				if (b != null)
					intent.putExtras(b);
				intent.setClass(mActivity, MyDailogActivity.class);
				// Set when the current order id is already in the local order list. It is also set
				// when the id is null and the list is non-empty. In either case the order is
				// neither spoken nor shown.
				boolean bFlag = false;// 判断订单已经被抢
				List<Order> items = OrderListManager.getInstance(mActivity).getOrders();
				for (Order order : items) {
					if (BaseApplication.mInstance.currentOrder.order_id != null) {
						if (BaseApplication.mInstance.currentOrder.order_id.equals(order.order_id)) {
							bFlag = true;
							break;
						}
					} else {
						bFlag = true;
						break;
					}

				}
				// MainActivity.isCancelReport also suppresses the announcement and the dialog.
				if (bFlag||MainActivity.isCancelReport) {
					return;
				}
				if (MainActivity.instance != null) {
					// Hides MainActivity's grab view before the dialog opens.
					MainActivity.instance.seQiangdanGONE();
				}
				BaiduTTSUtil.play(mActivity, text);
				mActivity.startActivity(intent);
			}
		}
	};
}
