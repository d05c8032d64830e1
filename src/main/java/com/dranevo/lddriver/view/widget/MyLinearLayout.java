/*
 * Shows a running fare (distance, time, package or base fee, multiplier or discount, and total) by
 * polling fare data that other code stores in BaseApplication.mInstance under "key_faremeter".
 * Construction starts a self-reposting loop: the handler runs task on its own thread, task starts
 * a GetOrderTask thread, and that thread sends message 1 while this instance is active and then
 * reposts task. start binds an order id and marks the instance active, and stop clears both. The
 * handler itself calls stop when the stored data belongs to another order or reports a status of
 * 10 or more.
 */
package com.dranevo.lddriver.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;

import java.math.BigDecimal;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyLinearLayout extends LinearLayout implements CommValues {

	/**
	 * This lock is static, so start, stop and setStartDatas serialize across every instance, not
	 * just this one. The handler's updates take no lock.
	 */
	public final static Object objLock = new Object();
	/**
	 * This flag is static and shared by all instances. Only when it is true does task spawn a
	 * GetOrderTask, and because only that thread reposts task, a false value ends the loop at its
	 * next run.
	 */
	public static boolean isTask = true;
	/**
	 * Equals taskId only between start and stop. GetOrderTask compares the two to decide whether
	 * to send a refresh.
	 */
	private long onlyTaskid = -1;

	/**
	 * Every constructor replaces this with a random long, so each instance has its own token for
	 * the onlyTaskid check.
	 */
	private long taskId = 1;
	/**
	 * Period of the polling loop. It is 200 ms from construction until start raises it to 5000 ms,
	 * and stop leaves it unchanged.
	 */
	private long nextRefreshDelay = 200;
	private Timer timer = new Timer();
	private String order_id = null;
	private Context context;

	private LinearLayout mLinear_PackageFee, mLinearMileagee, mLinearTime,
			mLinearRight;

	private TextView tv_packageFee, tv_total, tv_bNum1;

	// 显示里程,里程费,时间,时间费,总价,套餐费
	private TextView mileageTime, mileageMoney, durationTime, durationMoney,
			totalMoney, mPackageFee;

	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the
	 * constructing thread, normally the main thread, where all the view updates below run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				// An empty order_id means stop was called or start never was, so the message is
				// ignored.
				if (!TextUtils.isEmpty(order_id)) {
					MeteredFee mMeteredFee = (MeteredFee) BaseApplication.mInstance
							.get("key_faremeter");
					if (mMeteredFee != null) {
						if (!TextUtils.isEmpty(mMeteredFee.order_id)
								&& mMeteredFee.order_id.equals(order_id)) {
							// A status of 10 or higher ends polling for this order and leaves the
							// last shown figures on screen.
							if (mMeteredFee.order_status >= 10) {
								stop();
								Log.e("lbb", "-------MyLinearLayout0-----");
								return;
							}

							if (!TextUtils.isEmpty(mMeteredFee.minutes)) {
								durationTime.setText(mMeteredFee.minutes + "");
							}

							// Prices arrive as strings in hundredths and are shown divided by 100,
							// half-up to two places, so "1250" shows "12.50". A string that is not
							// numeric throws from these parse calls. The row is shown only when
							// the price is above zero.
							if (!TextUtils.isEmpty(mMeteredFee.time_price)) {
								float b = Float
										.parseFloat(String
												.valueOf(mMeteredFee.time_price));
								if (b > 0) {
									mLinearTime.setVisibility(View.VISIBLE);
								} else {
									mLinearTime.setVisibility(View.GONE);
								}
								BigDecimal s1 = new BigDecimal(
										mMeteredFee.time_price);
								BigDecimal s2 = new BigDecimal(100);
								BigDecimal ss = s1.divide(s2, 2,
										BigDecimal.ROUND_HALF_UP);
								durationMoney.setText(ss.toString() + "");
							}
							if (!TextUtils.isEmpty(mMeteredFee.combo_price)) {
								BigDecimal s1 = new BigDecimal(
										mMeteredFee.combo_price);
								BigDecimal s2 = new BigDecimal(100);
								BigDecimal ss = s1.divide(s2, 2,
										BigDecimal.ROUND_HALF_UP);
								mPackageFee.setText(ss.toString() + "");
							}

							// Distance is divided by 1000 to two places, so 3456 shows "3.46". A
							// value of zero or less keeps the previous text.
							if (mMeteredFee.miles > 0) {
								BigDecimal s3 = new BigDecimal(mMeteredFee.miles
										+ "");
								BigDecimal s4 = new BigDecimal(1000);
								BigDecimal ss = s3.divide(s4, 2,
										BigDecimal.ROUND_HALF_UP);
								mileageTime.setText(ss.toString() + "");
							}

							if (!TextUtils.isEmpty(mMeteredFee.mile_price)) {
								float b = Float
										.parseFloat(String
												.valueOf(mMeteredFee.mile_price));
								if (b > 0) {
									mLinearMileagee.setVisibility(View.VISIBLE);
								} else {
									mLinearMileagee.setVisibility(View.GONE);
								}
								BigDecimal s3 = new BigDecimal(
										mMeteredFee.mile_price);
								BigDecimal s4 = new BigDecimal(100);
								BigDecimal ss = s3.divide(s4, 2,
										BigDecimal.ROUND_HALF_UP);
								mileageMoney.setText(ss.toString() + "");

							}

							// Multiplier applied to the total. It stays 1 when base_discount is
							// empty, exactly 100, or 0 or less, and in those cases tv_bNum1 keeps
							// its previous text and visibility.
							double num = 1;

							if (!TextUtils.isEmpty(mMeteredFee.base_discount)) {
								// A value above 100 is a markup: 150 gives num 1.5 and the label
								// "1.5倍".
								if (Double
										.parseDouble(mMeteredFee.base_discount) > 100) {
									BigDecimal bdnum5 = new BigDecimal(
											Double.parseDouble(mMeteredFee.base_discount
													+ ""));
									BigDecimal bdnum6 = new BigDecimal(
											Double.parseDouble("100.0"));
									num = bdnum5.divide(bdnum6, 2,
											BigDecimal.ROUND_HALF_UP)
											.doubleValue();
									tv_bNum1.setText(num + "倍");
									tv_bNum1.setVisibility(View.VISIBLE);
								} else if (Double
										.parseDouble(mMeteredFee.base_discount) > 0
										&& Double
												.parseDouble(mMeteredFee.base_discount) < 100) {
									// A value between 0 and 100 is a discount. For example, 85 is
									// labelled 8.5 (divided by 10) with "折", while num becomes
									// 0.85 (divided by 100) for the total.
									BigDecimal bdnum5 = new BigDecimal(
											Double.parseDouble(mMeteredFee.base_discount
													+ ""));
									BigDecimal bdnum6 = new BigDecimal(
											Double.parseDouble("10.0"));
									num = bdnum5.divide(bdnum6, 2,
											BigDecimal.ROUND_HALF_UP)
											.doubleValue();
									tv_bNum1.setText(num + "折");
									tv_bNum1.setVisibility(View.VISIBLE);

									BigDecimal bdnum55 = new BigDecimal(
											Double.parseDouble(mMeteredFee.base_discount
													+ ""));
									BigDecimal bdnum66 = new BigDecimal(
											Double.parseDouble("100.0"));
									num = bdnum55.divide(bdnum66, 2,
											BigDecimal.ROUND_HALF_UP)
											.doubleValue();

								}

							}

							// The total is total_price × num ÷ 100, half-up to two places, then
							// rounded up to a whole number and shown as a double. For example,
							// "2350" with num 1 gives 23.50, which shows as "24.0".
							if (!TextUtils.isEmpty(mMeteredFee.total_price)) {
								BigDecimal bdnum1 = new BigDecimal(
										mMeteredFee.total_price);
								BigDecimal bdnum2 = new BigDecimal(num);
								double mdouble = bdnum1.multiply(bdnum2)
										.doubleValue();
								BigDecimal s5_ = new BigDecimal(mdouble);
								BigDecimal s6 = new BigDecimal(100);
								BigDecimal ss1 = s5_.divide(s6, 2,
										BigDecimal.ROUND_HALF_UP);
								totalMoney.setText(Math.ceil(ss1.doubleValue())
										+ "");
							}
						} else {
							// Data for a different order ends polling for this one.
							Log.e("lbb", "-------MyLinearLayout1-----");
							stop();
						}
					} else {
						// With no stored fare data yet, nothing changes and the instance stays
						// active, so the next run tries again.
						Log.e("lbb", "-------MyLinearLayout2-----");
					}
				} else {
					Log.e("lbb", "-------MyLinearLayout3-----");
				}
				break;
			}
		}
	};

	// 定时触发计价数据刷新
	private TimerTask task = new TimerTask() {
		// Posted to handler instead of scheduled on timer, so this run happens on the handler's
		// thread and does nothing but start the worker thread.
		@Override
		public void run() {

			if (isTask) {
				new GetOrderTask().start();
			}
		}
	};

	/**
	 * All four constructors do the same work: inflate my_layout into this view, look up the child
	 * views, and post the first task run 200 ms later. Until start sets onlyTaskid, each run
	 * spawns a thread that sends nothing.
	 */
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		taskId = new Random().nextLong();
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.my_layout, this);
		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);
		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);
		totalMoney = (TextView) findViewById(R.id.totalMoney);
		mPackageFee = (TextView) findViewById(R.id.mPackageFee);
		mLinear_PackageFee = (LinearLayout) findViewById(R.id.mLinear_PackageFee);
		tv_packageFee = (TextView) findViewById(R.id.tv_packageFee);
		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_bNum1 = (TextView) findViewById(R.id.tv_bNum1);// 倍数

		mLinearMileagee = (LinearLayout) findViewById(R.id.mLinearMileagee);
		mLinearTime = (LinearLayout) findViewById(R.id.mLinearTime);
		mLinearRight = (LinearLayout) findViewById(R.id.mLinearRight);

		// Resets the shared flag, which affects the next task run of every instance.
		isTask = true;
		handler.postDelayed(task, nextRefreshDelay);

	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		taskId = new Random().nextLong();
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.my_layout, this);
		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);
		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);
		totalMoney = (TextView) findViewById(R.id.totalMoney);
		mPackageFee = (TextView) findViewById(R.id.mPackageFee);
		mLinear_PackageFee = (LinearLayout) findViewById(R.id.mLinear_PackageFee);
		tv_packageFee = (TextView) findViewById(R.id.tv_packageFee);
		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_bNum1 = (TextView) findViewById(R.id.tv_bNum1);// 倍数

		mLinearMileagee = (LinearLayout) findViewById(R.id.mLinearMileagee);
		mLinearTime = (LinearLayout) findViewById(R.id.mLinearTime);
		mLinearRight = (LinearLayout) findViewById(R.id.mLinearRight);

		isTask = true;
		handler.postDelayed(task, nextRefreshDelay);

	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		taskId = new Random().nextLong();
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.my_layout, this);
		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);
		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);
		totalMoney = (TextView) findViewById(R.id.totalMoney);
		mPackageFee = (TextView) findViewById(R.id.mPackageFee);
		mLinear_PackageFee = (LinearLayout) findViewById(R.id.mLinear_PackageFee);
		tv_packageFee = (TextView) findViewById(R.id.tv_packageFee);
		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_bNum1 = (TextView) findViewById(R.id.tv_bNum1);// 倍数

		mLinearMileagee = (LinearLayout) findViewById(R.id.mLinearMileagee);
		mLinearTime = (LinearLayout) findViewById(R.id.mLinearTime);
		mLinearRight = (LinearLayout) findViewById(R.id.mLinearRight);

		isTask = true;
		handler.postDelayed(task, nextRefreshDelay);
	}

	public MyLinearLayout(Context context) {
		super(context);
		this.context = context;
		taskId = new Random().nextLong();
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.my_layout, this);
		mileageTime = (TextView) findViewById(R.id.mileageTime);
		mileageMoney = (TextView) findViewById(R.id.mileageMoney);
		durationTime = (TextView) findViewById(R.id.durationTime);
		durationMoney = (TextView) findViewById(R.id.durationMoney);
		totalMoney = (TextView) findViewById(R.id.totalMoney);
		mPackageFee = (TextView) findViewById(R.id.mPackageFee);
		mLinear_PackageFee = (LinearLayout) findViewById(R.id.mLinear_PackageFee);
		tv_packageFee = (TextView) findViewById(R.id.tv_packageFee);
		tv_total = (TextView) findViewById(R.id.tv_total);

		tv_bNum1 = (TextView) findViewById(R.id.tv_bNum1);// 倍数

		mLinearMileagee = (LinearLayout) findViewById(R.id.mLinearMileagee);
		mLinearTime = (LinearLayout) findViewById(R.id.mLinearTime);
		mLinearRight = (LinearLayout) findViewById(R.id.mLinearRight);

		isTask = true;
		handler.postDelayed(task, nextRefreshDelay);

	}

	/**
	 * Resets the display for a new order and makes this instance the active one. order_type 1
	 * labels the first row as package fee, and any other value labels it as base fare. The
	 * distance and time rows start hidden, and the handler reveals them once their prices are
	 * above zero. Since the loop has run since construction, the already queued task run brings
	 * the first refresh; start posts task again, after 100 ms, only when isTask is false.
	 */
	public void start(String order_ids, int order_type) {
		synchronized (objLock) {
			tv_bNum1.setVisibility(View.GONE);
			if (order_type == 1) {
				tv_packageFee.setText("套         餐       费：+");
				mLinear_PackageFee.setVisibility(View.VISIBLE);
				mLinearMileagee.setVisibility(View.GONE);
				mLinearTime.setVisibility(View.GONE);
				mLinearRight.setVisibility(View.VISIBLE);

			} else {
				tv_packageFee.setText("起         步       价：+");
				mLinear_PackageFee.setVisibility(View.VISIBLE);
				mLinearMileagee.setVisibility(View.GONE);
				mLinearTime.setVisibility(View.GONE);
				mLinearRight.setVisibility(View.VISIBLE);
			}

			setStartDatas();

			this.order_id = order_ids;
			nextRefreshDelay = 5000;
			// From here on, each GetOrderTask sends message 1.
			onlyTaskid = taskId;
			if (!isTask) {
				handler.postDelayed(task, 100);
			}
		}
	}

	/**
	 * Marks the instance inactive without ending the loop. task keeps spawning threads that send
	 * nothing, and any message already queued is ignored because order_id is now null.
	 */
	public void stop() {
		synchronized (objLock) {
			order_id = null;
			onlyTaskid = -1;
		}
	}

	/**
	 * A view taken off its screen ends its own polling chain and drops its pending refreshes.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Zeros every figure and clears the multiplier label. start calls this before binding the new
	 * order.
	 */
	public void setStartDatas() {
		synchronized (objLock) {
			mPackageFee.setText("0.00");
			mileageTime.setText("0.00");
			mileageMoney.setText("0.00");
			durationTime.setText("0");
			durationMoney.setText("0.00");
			totalMoney.setText("0.00");
			tv_bNum1.setText("");
		}
	}

	/**
	 * One short-lived thread per task run. It sends message 1 only while onlyTaskid matches
	 * taskId, and it always reposts task with the current nextRefreshDelay, so the loop depends on
	 * this repost. An exception during the check is printed, and the repost still happens.
	 */
	public class GetOrderTask extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				if (onlyTaskid == taskId) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			handler.postDelayed(task, nextRefreshDelay);

		}
	}

}
