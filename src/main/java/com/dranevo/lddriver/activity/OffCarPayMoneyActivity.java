/*
 * Shows and submits the bill when a passenger leaves the vehicle. initData loads the order named
 * by the "key_order_id" extra and fills in the discount labels, the fare field (data1), four
 * extra-fee fields (data2 to data5) and a schedule-fee row. setCountData keeps the payable total
 * in dataMoney in step with those fields. For metered orders (order_type 3 with calc_type 1, or
 * order_type 1 with business_type 1 or 2), the fare is read-only and a loop refreshes it from a
 * MeteredFee kept in the application cache under "key_faremeter" or in the database: task posts a
 * GetOrderTask thread, which messages the handler and reposts task every 200 ms while onlyTaskid
 * equals taskId. Confirming stops the loop, fetches one final metered price when needed, then
 * offCar sends the amounts in cents and closes the screen with a broadcast chosen by the launch
 * extras; failures restart the meter and the loop.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.OffCarBuild1;
import com.dranevo.api.sdk.model.driver.PriceDetail;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.model.driver_account.GetMeteredBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.net.task.GetMeteredFeeTask;
import com.dranevo.lddriver.net.task.OffCarTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.FareMeterUtil;
import com.dranevo.lddriver.util.PosUtil;
import com.dranevo.lddriver.view.widget.MyLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Random;
import java.util.TimerTask;

/**
 * 
 * @Description: 下车录入金额
 * @File: OffCarPayMoneyActivity.java
 * @Package com.dranevo.lddriver.activity
 * @FileName OffCarPayMoneyActivity
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class OffCarPayMoneyActivity extends BaseActivity {



	/**
	 * The status bar colour and the layout are applied before super.onCreate, so BaseActivity's
	 * own setup runs after the content view exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(OffCarPayMoneyActivity.this, false, R.color.contentcolor_third_p);
		setContentView(R.layout.activity_offcar_paymoney);

		super.onCreate(savedInstanceState);
	}


	@InjectView(R.id.pnum)
	TextView pnum;
	@InjectView(R.id.pname) TextView pname;
	@InjectView(R.id.miles)
	TextView miles;
	@InjectView(R.id.tv_coupon_price)
	TextView tv_coupon_price;
	@InjectView(R.id.tv_coupon1)
	TextView tv_coupon1;
	@InjectView(R.id.mile_price)
    TextView mile_price;
	@InjectView(R.id.time_price)
    TextView time_price;
	@InjectView(R.id.combo_price)
    TextView combo_price;
    @InjectView(R.id.tv_bNum)
    TextView tv_bNum;
    @InjectView(R.id.tv_bNum1)
    TextView tv_bNum1;
	/**
	 * Fee inputs in yuan; offCar maps data1 to the fare, data2 to highwey_fee, data3 to
	 * over_distance, data4 to package_fee and data5 to child_fee.
	 */
	@InjectView(R.id.data1) EditText data1;
	@InjectView(R.id.data2)EditText data2;
	@InjectView(R.id.data3)EditText data3;
	@InjectView(R.id.data4)EditText data4;
	@InjectView(R.id.data5)EditText data5;
	/**
	 * Payable total, written only by setCountData and read back by offCar as actual_price.
	 */
	@InjectView(R.id.dataMoney)TextView dataMoney;
	@InjectView(R.id.addressStart)
	TextView addressStart;
	@InjectView(R.id.addressEnd)
	TextView addressEnd;
	/**
	 * Minus/plus buttons for data1..data5; onClick steps the matching field by 1 and recomputes
	 * the total.
	 */
	@InjectView(R.id.red1)
	ImageView red1;
	@InjectView(R.id.add1)
	ImageView add1;
	@InjectView(R.id.red2)
	ImageView red2;
	@InjectView(R.id.add2)
	ImageView add2;
	@InjectView(R.id.red3)
	ImageView red3;
	@InjectView(R.id.add3)
	ImageView add3;
	@InjectView(R.id.red4)
	ImageView red4;
	@InjectView(R.id.add4)
	ImageView add4;
	@InjectView(R.id.red5)
	ImageView red5;
	@InjectView(R.id.add5)
	ImageView add5;
	@InjectView(R.id.btnConfirm)
	TextView btnConfirm;
	/**
	 * Schedule-fee row, shown read-only when the order carries a schedule fee and hidden
	 * otherwise; its value is added to the total and sent as schedule_fee.
	 */
	@InjectView(R.id.mSchedule_fee)
	RelativeLayout mSchedule_fee;
	@InjectView(R.id.redSchedule_fee)
	ImageView redSchedule_fee;
	@InjectView(R.id.addSchedule_fee)
	ImageView addSchedule_fee;
	@InjectView(R.id.dataSchedule_fee)
	EditText dataSchedule_fee;
	/**
	 * Order being billed, loaded once in initData; every later method reads it without a null
	 * check because initData finishes the activity when it is missing.
	 */
	private Order order = null;
	/**
	 * Lowest value red1 will step data1 down from: the unrounded metered fare, the fixed order
	 * price, or 0 when the fare is typed by hand.
	 */
	private double fareAmount = 0.00d;
	/**
	 * True while the metered refresh loop should keep running; cleared on confirm and on destroy,
	 * and by handleMessage when the fee reaches a final status.
	 */
	private boolean isStartTask = false;
	/**
	 * Copy of taskId while the loop is active and -1 otherwise; task.run starts a refresh only
	 * when this equals taskId.
	 */
	private long onlyTaskid = -1;
	/**
	 * Random identifier of the current refresh loop, renewed whenever the loop is restarted after
	 * a failure.
	 */
	private long taskId = 1;
	/**
	 * Sets up the title bar and a connectivity receiver that only shows a toast when the network
	 * is lost; other broadcasts go to BaseBroadcast.onReceive unchanged.
	 */
	@Override
	protected void initView() {
		dataMoney.requestFocus();
		mRelativeLayout
				.setBackgroundDrawable(getResources().getDrawable(R.color.shenlan));
		tx_mine.setText("＜返回");
		tx_mine.setVisibility(View.GONE);
		top_left_back.setVisibility(View.VISIBLE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("账单");
		tx_title.setVisibility(View.VISIBLE);
		tv_bNum1.setVisibility(View.GONE);
		receiver = new BaseBroadcast(OffCarPayMoneyActivity.this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// CONNECTIVITY_ACTION fires on any network change, so the toast is shown only when
				// SystemUtil reports no connection at that moment.
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && !SystemUtil.getNetworkStatus(context)) {
					ToastUtil.showToast(context,
							OffCarPayMoneyActivity.this.getResources().getString(R.string.no_network));
				}
			}
		};
		// The filter holds only CONNECTIVITY_ACTION, so the receiver sees no other system
		// broadcasts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver,filter);
	}


	@Override
	protected void desotryItems() {
		super.desotryItems();
	}



	/**
	 * Fills every field from the stored order and decides whether the fare is metered, fixed or
	 * typed by hand; listeners are attached only at the end.
	 */
	@Override
	protected void initData() {
		// A fresh random id for this screen's refresh loop, copied into onlyTaskid when the loop
		// starts.
		taskId = new Random().nextLong();
		// Metered breakdown labels start at 0, so offCar can parse them even when no MeteredFee is
		// found.
		mile_price.setText("0");
		time_price.setText("0");
		combo_price.setText("0");
		miles.setText("0");
		// The order comes from the local order store, not the network; a missing or unknown id
		// gives null.
		order = OrderListManager.getInstance(mContext).getOrder(
				getIntent().getStringExtra(
						"key_order_id"));
		// finish() does not return from the method, so all the remaining setup sits in the else
		// branch.
		if (order == null) {
			ToastUtil.showToast(mContext, "订单不存在");
			finish();
		}
		else
		{
			// When coupon metadata is present, the coupon sum is shown only for paymode other than
			// 1 and coupon type 0 or 3 with a non-zero sum; with paymode 1 the label is left
			// unchanged, and offCar then sends coupon_meta.sum directly as discountAmt.
			if (order.coupon_meta!=null&&order.coupon_meta.getMetadata()!=null)  {
				if (order.coupon_meta.getMetadata().paymode!=1)
				{
					if (order.coupon_meta.type==0) {
						if (order.coupon_meta.sum!=0) {
							// 有优惠
							tv_coupon1.setText("优惠券：");
							tv_coupon_price.setText(order.coupon_meta.sum+"");
						}
					}
					else if (order.coupon_meta.type==3) {
						if (order.coupon_meta.sum!=0) {
							// 有优惠
							tv_coupon1.setText("优惠券：");
							tv_coupon_price.setText(order.coupon_meta.sum+"");
						}
					}
				}
			}
			else if (order.coupon_id != null)
			{
				// coupon_sum is shown as-is, only converted to a double string, e.g. 5 becomes
				// "5.0".
				if (order.coupon_sum != 0) {
					tv_coupon1.setText("优惠券：");
					// Dividing by 1.0 forces floating-point text, which setCountData and offCar
					// parse with Double.valueOf.
					tv_coupon_price.setText(""+order.coupon_sum/1.0);
				}
				else
				{
					if (order.price_detail != null)
					{
						if (order.price_detail.sale_type == 1)
						{
							tv_coupon1.setText("优惠：");
							// sale_amount is in cents, e.g. 350 is shown as 3.5.
							tv_coupon_price.setText(""+order.price_detail.sale_amount/100.0);
						}
					}
				}
			}
			else if (order.price_detail != null)
			{
				if (order.price_detail.sale_type == 1)
				{
					tv_coupon1.setText("优惠：");
					tv_coupon_price.setText(""+order.price_detail.sale_amount/100.0);
				}
			}
			// Fixed order price in yuan for non-metered, non-city orders; every branch below
			// divides a cent amount by 100 to two places half-up, e.g. 2550 becomes 25.5, and it
			// stays 0 when no price is positive.
			double Count = 0.00d;
			if (order.price_detail != null)
			{
				// base_discount is a percentage string: above 100 it is shown as a multiplier,
				// e.g. "150" gives 1.5倍; between 0 and 100 it is shown in tenths, e.g. "85" gives
				// 8.5折. Exactly 100, zero or negative values leave the label hidden.
				if (!TextUtils.isEmpty(order.price_detail.base_discount)) {
					if (Double.parseDouble(order.price_detail.base_discount)>100)
					{
						BigDecimal b001 = new BigDecimal(Double.parseDouble(order.price_detail.base_discount + ""));
						BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
						double num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_bNum1.setText(num + "倍");
						tv_bNum1.setVisibility(View.VISIBLE);
					}
					else if (Double.parseDouble(order.price_detail.base_discount)>0&&(Double.parseDouble(order.price_detail.base_discount)<100)) {

						// Divides by 10 rather than 100 because 折 counts tenths of the price.
						BigDecimal b001 = new BigDecimal(Double.parseDouble(order.price_detail.base_discount + ""));
						BigDecimal b002 = new BigDecimal(Double.parseDouble("10.0"));
						double num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
						tv_bNum1.setText(num + "折");
						tv_bNum1.setVisibility(View.VISIBLE);
					}
				}
				// When actual_price equals price the two give the same value; otherwise
				// order.price is used, so Count always comes from order.price whenever
				// actual_price is positive.
				if (order.price_detail.actual_price > 0) {
					if (order.price_detail.actual_price == order.price) {

						BigDecimal b1 = new BigDecimal(Double.parseDouble(order.price_detail.actual_price + ""));
						BigDecimal b2 = new BigDecimal(Double.parseDouble("100.0"));
						Count = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
					} else {
						BigDecimal b1 = new BigDecimal(Double.parseDouble(order.price + ""));
						BigDecimal b2 = new BigDecimal(Double.parseDouble("100.0"));
						Count = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
					}
				}
				else if (order.price > 0) {
					BigDecimal b1 = new BigDecimal(Double.parseDouble(order.price + ""));
					BigDecimal b2 = new BigDecimal(Double.parseDouble("100.0"));
					Count = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
				}
			}
			else if (order.price > 0)
			{
				BigDecimal b1 = new BigDecimal(Double.parseDouble(order.price + ""));
				BigDecimal b2 = new BigDecimal(Double.parseDouble("100.0"));
				Count = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
			// A schedule fee on the order itself takes precedence over the one in price_detail; in
			// both cases the row is locked so the driver cannot edit it.
			if (order.schedule_fee!=0)
			{
				redSchedule_fee.setEnabled(false);
				addSchedule_fee.setEnabled(false);
				dataSchedule_fee.setEnabled(false);
				dataSchedule_fee.setFocusableInTouchMode(false);
				dataSchedule_fee.setFocusable(false);
				// order.schedule_fee is in cents and is shown divided by 100.
				dataSchedule_fee.setText(order.schedule_fee / 100 + "");
				mSchedule_fee.setVisibility(View.VISIBLE);
			}
			else if (order.price_detail != null)
			{
				// price_detail.schedule_fee is also in cents, divided by 100.0, e.g. 1500 becomes
				// 15.0.
				if (order.price_detail.schedule_fee!=0.0)
				{
					redSchedule_fee.setEnabled(false);
					addSchedule_fee.setEnabled(false);
					dataSchedule_fee.setEnabled(false);
					dataSchedule_fee.setFocusableInTouchMode(false);
					dataSchedule_fee.setFocusable(false);
					dataSchedule_fee.setText(order.price_detail.schedule_fee / 100.0 + "");
					mSchedule_fee.setVisibility(View.VISIBLE);
				}
				else
				{
					mSchedule_fee.setVisibility(View.GONE);
				}
			}
			else
			{
				mSchedule_fee.setVisibility(View.GONE);
			}
			// Chooses how the fare field is filled: metered charter (type 1, business 1 or 2),
			// fixed price for other non-city types, metered city (type 3, calc_type 1), or manual
			// entry for other city orders.
			if (order.order_type != 3)
			{
				// Half-day and full-day charters are metered, so the fare field and its buttons
				// are disabled and the label changes to 车费.
				if (order.order_type == 1 && (order.business_type == 1 || order.business_type == 2))
				{
					tv_bNum.setText("车费");
					red1.setEnabled(false);
					add1.setEnabled(false);
					data1.setEnabled(false);
					data1.setFocusableInTouchMode(false);
					data1.setFocusable(false);
					red1.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_money_red_not));
					add1.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_money_add_not));
					// The in-memory fee written by the meter and by confirm is preferred; the
					// database copy is the fallback after a restart.
					MeteredFee mMeteredFee = (MeteredFee)BaseApplication.mInstance.get("key_faremeter");
					if (mMeteredFee == null) {
						mMeteredFee = OrderListManager.getInstance(BaseApplication.mInstance.context).getGetMetered(order.order_id);
					}
					if (mMeteredFee != null) {
						// A cached fee may belong to another order, so it is used only when its
						// order_id matches.
						if (!TextUtils.isEmpty(mMeteredFee.order_id) && mMeteredFee.order_id.equals(order.order_id)) {
							if (!TextUtils.isEmpty(mMeteredFee.total_price)) {
								// Multiplier applied to total_price: base_discount above 100 or
								// between 0 and 100 is divided by 100, e.g. "120" gives 1.2 and
								// "80" gives 0.8; otherwise it stays 1.
								double num = 1;
								if (!TextUtils.isEmpty(mMeteredFee.base_discount)) {
									if (Double.parseDouble(mMeteredFee.base_discount) > 100) {
										BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
										BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
										num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
									} else if (Double.parseDouble(mMeteredFee.base_discount) > 0 && (Double.parseDouble(mMeteredFee.base_discount) < 100)) {

										BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
										BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
										num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
									}
								}
								// total_price is in cents: for "2345" with multiplier 1.2, 2345 ×
								// 1.2 = 2814, and 2814 / 100 = 28.14.
								BigDecimal b1 = new BigDecimal(mMeteredFee.total_price);
								BigDecimal b100 = new BigDecimal(num);
								double mdouble = b1.multiply(b100).doubleValue();
								BigDecimal b111 = new BigDecimal(mdouble);
								BigDecimal b2 = new BigDecimal(100);
								BigDecimal ss = b111.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
								// The shown fare is rounded up to a whole yuan as a double string,
								// e.g. 28.14 is shown as "29.0", while fareAmount keeps 28.14.
								data1.setText(Math.ceil(ss.doubleValue()) + "");
								fareAmount = Double.parseDouble(ss.toString());
								// Each breakdown price is converted from cents to yuan with two
								// decimals; offCar converts these labels back to cents.
								if (!TextUtils.isEmpty(mMeteredFee.mile_price)) {
									BigDecimal b10 = new BigDecimal(mMeteredFee.mile_price);
									BigDecimal b20 = new BigDecimal(100);
									BigDecimal ss0 = b10.divide(b20, 2, BigDecimal.ROUND_HALF_UP);
									mile_price.setText("" + ss0.toString());
								}
								if (!TextUtils.isEmpty(mMeteredFee.time_price)) {
									BigDecimal b11 = new BigDecimal(mMeteredFee.time_price);
									BigDecimal b21 = new BigDecimal(100);
									BigDecimal ss1 = b11.divide(b21, 2, BigDecimal.ROUND_HALF_UP);
									time_price.setText("" + ss1.toString());
								}
								if (!TextUtils.isEmpty(mMeteredFee.combo_price)) {
									BigDecimal b12 = new BigDecimal(mMeteredFee.combo_price);
									BigDecimal b22 = new BigDecimal(100);
									BigDecimal ss2 = b12.divide(b22, 2, BigDecimal.ROUND_HALF_UP);
									combo_price.setText("" + ss2.toString());
								}
								// miles is shown exactly as stored and is sent by offCar as
								// distance_miles.
								miles.setText(mMeteredFee.miles + "");
							}
						}
					}
					// Starts the refresh loop: onlyTaskid must equal taskId before handler.post,
					// or task.run would start nothing.
					isStartTask = true;
					onlyTaskid = taskId;
					handler.post(task);
				}
				else
				{
					// Non-metered, non-city orders bill the fixed price, and fareAmount equals it
					// so red1 cannot step below it.
					data1.setText(Count + "");
					fareAmount = Count;
					red1.setEnabled(false);
					add1.setEnabled(false);
					data1.setEnabled(false);
					data1.setFocusableInTouchMode(false);
					data1.setFocusable(false);
					red1.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_money_red_not));
					add1.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_money_add_not));
				}
			}
			else if (order.calc_type == 1)
			{
				// Metered city orders repeat the charter handling: the fare is locked and taken
				// from the matching MeteredFee, multiplied by the discount and rounded up for
				// display.
				red1.setEnabled(false);
				add1.setEnabled(false);
				data1.setEnabled(false);
				data1.setFocusableInTouchMode(false);
				data1.setFocusable(false);
				red1.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_money_red_not));
				add1.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_money_add_not));
				MeteredFee mMeteredFee = (MeteredFee)BaseApplication.mInstance.get("key_faremeter");
				if (mMeteredFee == null) {
					mMeteredFee = OrderListManager.getInstance(BaseApplication.mInstance.context).getGetMetered(order.order_id);
				}
				if (mMeteredFee != null)
				{
					if (!TextUtils.isEmpty(mMeteredFee.order_id)&&mMeteredFee.order_id.equals(order.order_id))
					{
						if (!TextUtils.isEmpty(mMeteredFee.total_price)) {
							double num = 1;
							if (!TextUtils.isEmpty(mMeteredFee.base_discount)) {
								if (Double.parseDouble(mMeteredFee.base_discount)>100)
								{
									BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
									BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
									num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
								}
								else if (Double.parseDouble(mMeteredFee.base_discount)>0&&(Double.parseDouble(mMeteredFee.base_discount)<100)) {

									BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
									BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
									num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
								}
							}
							BigDecimal b1 = new BigDecimal(mMeteredFee.total_price);
							BigDecimal b100 = new BigDecimal(num);
							double mdouble = b1.multiply(b100).doubleValue();
							BigDecimal b111 = new BigDecimal(mdouble);
							BigDecimal b2 = new BigDecimal(100);
							BigDecimal ss = b111.divide(b2, 2, BigDecimal.ROUND_HALF_UP);

							data1.setText(Math.ceil(ss.doubleValue()) + "");
							fareAmount = Double.parseDouble(ss.toString());
							if (!TextUtils.isEmpty(mMeteredFee.mile_price)) {

								BigDecimal b10 = new BigDecimal(mMeteredFee.mile_price);
								BigDecimal b20 = new BigDecimal(100);
								BigDecimal ss0 = b10.divide(b20, 2, BigDecimal.ROUND_HALF_UP);
								mile_price.setText("" + ss0.toString());
							}
							if (!TextUtils.isEmpty(mMeteredFee.time_price)) {

								BigDecimal b11 = new BigDecimal(mMeteredFee.time_price);
								BigDecimal b21 = new BigDecimal(100);
								BigDecimal ss1 = b11.divide(b21, 2, BigDecimal.ROUND_HALF_UP);
								time_price.setText("" + ss1.toString());
							}
							if (!TextUtils.isEmpty(mMeteredFee.combo_price)) {

								BigDecimal b12 = new BigDecimal(mMeteredFee.combo_price);
								BigDecimal b22 = new BigDecimal(100);
								BigDecimal ss2 = b12.divide(b22, 2, BigDecimal.ROUND_HALF_UP);
								combo_price.setText("" + ss2.toString());
							}
							miles.setText(mMeteredFee.miles + "");
						}
					}
				}
				// Same loop start as for metered charters; the loop keeps running until confirm,
				// destroy or a final fee status.
				isStartTask = true;
				onlyTaskid = taskId;
				handler.post(task);
			}
			else {
				// Manual city fares start with no lower bound above 0, and the buttons keep their
				// active images.
				fareAmount = 0.00d;
				// 其它情况都需要录入
				red1.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_money_red));
				add1.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_money_add));
			}
			// getStartName(true) supplies the passenger name; pnum shows the count from locations
			// with a label chosen by order_type and business_type.
			pname.setText(order.getStartName(true));
			if (order.order_type == 0) {
				if (order.locations != null) {
					pnum.setText("拼车" + order.locations.count + "人");
				}
			} else if (order.order_type == 1) {
				if (order.locations != null) {
					if (order.business_type == 0) {
						pnum.setText("包车" + order.locations.count + "辆 （单程）");
					} else if (order.business_type == 1) {
						pnum.setText("包车" + order.locations.count + "辆 （半日租）");
					} else if (order.business_type == 2) {
						pnum.setText("包车" + order.locations.count + "辆 （日租）");
					}
				}
			} else if (order.order_type == 2) {
				if (order.locations != null) {
					pnum.setText("货物" + order.locations.count + "件");
				}
			} else if (order.order_type == 3) {
				if (order.locations != null) {
					pnum.setText("市内" + order.locations.count + "人");
				}}
			else {
				if (order.locations != null) {
					pnum.setText(order.locations.count + "人");
				}
			}
			// Addresses are filled only when locations is present; both start and end are read
			// from it.
			if (order.locations != null) {
				addressStart.setText(order.locations.start.address);
				addressEnd.setText(order.locations.end.address);
			}
			// Computes the first total from the values set above before any watcher exists.
			setCountData();
			// Puts each cursor at the end of its prefilled text.
			data1.setSelection(data1.getText().length());
			data2.setSelection(data2.getText().length());
			data3.setSelection(data3.getText().length());
			data4.setSelection(data4.getText().length());
			data5.setSelection(data5.getText().length());
			// Registered last, so the setText calls above do not trigger the input filters or
			// extra total updates.
			setListener();
		}
	}




	/**
	 * Binds every listed view id to this onClick; the switch below matches them by resource name.
	 */
	@OnClick({2131362206, 2131361923, 2131361930, 2131361933, 2131361936, 2131361939, 2131361925, 2131361932,
			2131361935, 2131361938, 2131361941, 2131361924, 2131361931, 2131361934, 2131361937, 2131361940, 2131361944
	})
	@Override
	public void onClick(View v) {

		// Ids not handled here fall through to BaseActivity's onClick.
		switch (v.getId()) {
		// Empty text counts as 0; each press lowers the fare by 1 only while it is still above
		// fareAmount.
		case R.id.red1:
			double dataNum1 = 0;
			if (!data1.getText().toString().equals("")) {
				dataNum1 = Double.valueOf(data1.getText().toString());
			}
			
			if (dataNum1>fareAmount) {
				
				dataNum1--;
				data1
				.setText(String.valueOf(dataNum1));
			}
			data1.setSelection(data1.getText().length());
			setCountData();
			break;
		// Raises the fare by 1 with no upper limit; the double is written back as text such as
		// "30.0".
		case R.id.add1:
			double dataNum10 = 0;
			if (!data1.getText().toString().equals("")) {
				dataNum10 = Double.valueOf(data1.getText().toString());
			}
			dataNum10++;
			data1
			.setText(String.valueOf(dataNum10));
			data1.setSelection(data1.getText().length());
			setCountData();
			break;
		// The extra fees go down only while at least 1, so the buttons never make them negative.
		case R.id.red2:
			double dataNum2 = 0;
			if (!data2.getText().toString().equals("")) {
				dataNum2 = Double.valueOf(data2.getText().toString());
			}
			if (dataNum2>=1) {
				dataNum2--;
				data2
				.setText(String.valueOf(dataNum2));
			}
			data2.setSelection(data2.getText().length());
			setCountData();
			break;
		// Each plus button adds 1 to its field, treats empty text as 0 and recomputes the total.
		case R.id.add2:
			double dataNum20 = 0;
			if (!data2.getText().toString().equals("")) {
				dataNum20 = Double.valueOf(data2.getText().toString());
			}
			dataNum20++;
			data2
			.setText(String.valueOf(dataNum20));
			data2.setSelection(data2.getText().length());
			setCountData();
			break;
		// Same stepping rule as red2, applied to data3.
		case R.id.red3:
			double dataNum3 = 0;
			if (!data3.getText().toString().equals("")) {
				dataNum3 = Double.valueOf(data3.getText().toString());
			}
			if (dataNum3>=1) {

				dataNum3--;
				data3
				.setText(String.valueOf(dataNum3));
			}
			data3.setSelection(data3.getText().length());
			setCountData();
			break;
		case R.id.add3:
			double dataNum30 = 0;
			if (!data3.getText().toString().equals("")) {
				dataNum30 = Double.valueOf(data3.getText().toString());
			}
			dataNum30++;
			data3
			.setText(String.valueOf(dataNum30));
			data3.setSelection(data3.getText().length());
			setCountData();
			break;
		// Same stepping rule as red2, applied to data4.
		case R.id.red4:
			double dataNum4 = 0;
			if (!data4.getText().toString().equals("")) {
				dataNum4 = Double.valueOf(data4.getText().toString());
			}
			if (dataNum4>=1) {
				dataNum4--;
				data4
				.setText(String.valueOf(dataNum4));
			}
			data4.setSelection(data4.getText().length());
			setCountData();
			break;
		case R.id.add4:
			double dataNum40 = 0;
			if (!data4.getText().toString().equals("")) {
				dataNum40 = Double.valueOf(data4.getText().toString());
			}
			dataNum40++;
			data4
			.setText(String.valueOf(dataNum40));
			data4.setSelection(data4.getText().length());
			setCountData();
			break;
		// Same stepping rule as red2, applied to data5.
		case R.id.red5:
			double dataNum5 = 0;
			if (!data5.getText().toString().equals("")) {
				dataNum5 = Double.valueOf(data5.getText().toString());
			}
			if (dataNum5>=1) {
				dataNum5--;
				data5
				.setText(String.valueOf(dataNum5));
			}
			data5.setSelection(data5.getText().length());
			setCountData();
			break;
		case R.id.add5:
			double dataNum50 = 0;
			if (!data5.getText().toString().equals("")) {
				dataNum50 = Double.valueOf(data5.getText().toString());
			}
			dataNum50++;
			data5
			.setText(String.valueOf(dataNum50));
			data5.setSelection(data5.getText().length());
			setCountData();
			break;
		// Leaving through the title bar sends the same action_notify_offcar2 broadcast as the back
		// key.
		case R.id.top_left_layout:
			finish();
			sendBroadcast(new Intent("action_notify_offcar2"));
			break;
		// Confirm: stops the meter, refreshes the metered price once at the current position when
		// the order is metered, then submits through offCar.
		case R.id.btnConfirm:
			//根据下车时间获取一次计价
			isStartTask = false;
			onlyTaskid = -1;
			// The shared FareMeterUtil.order_id is cleared here; both failure paths below call
			// FareMeterUtil.fareMeter(order_id) to resume metering.
			FareMeterUtil.order_id = null;

			// The same metered condition as in initData; other orders skip the price request.
			if ((order.order_type == 3 && order.calc_type == 1)
					|| (order.order_type == 1 && (order.business_type == 1 || order.business_type == 2))) {
				// Reads the database copy, which is the one saved by the meter and by the success
				// handler below.
				MeteredFee mMeteredFee = OrderListManager.getInstance(mContext).getGetMetered(order.order_id);
				if (mMeteredFee != null) {
					Login user = ForSDk.getUser(mContext);
					// 1.封装数据
					int distance = 0;
					// Holds the position sent to the server and later stored as the fee's last
					// location.
					GpsInfo currentGpsLocation = new GpsInfo();
					// When isOpenGPS1 is set and its fix is effective, the Baidu location is used
					// and stored under the *_baidu keys. Otherwise the phone GPS is used, stored
					// under the *_gps keys only when isOpenGPS1 is off.
					if (BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective) {// 获取百度定位
						GpsInfo gps = ForSDk
								.getLocationGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;
						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", gps.lat + "");
						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", gps.lng + "");
					} else if (BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective) {
						GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;
					} else {
						// 直接获取手机GPS
						GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;
						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_gps", gps.lat + "");
						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_gps", gps.lng + "");
					}

					// The distance is added only when the stored location has both coordinates
					// positive and at least 0.5 in absolute value; otherwise distance stays 0.
					if (!(mMeteredFee.location == null || (mMeteredFee.location.lat <= 0 || mMeteredFee.location.lng <= 0 ||
							Math.abs(mMeteredFee.location.lat) < 0.5 || Math.abs(mMeteredFee.location.lng) < 0.5))) {
						// DistanceUtil.getDistance returns metres between the two points, which
						// the cast truncates to an int.
						distance = (int) DistanceUtil.getDistance(PosUtil.get(currentGpsLocation.lat, currentGpsLocation.lng), PosUtil.get(mMeteredFee.location.lat, mMeteredFee.location.lng));
					}
					Log.e("lbb", "-------distance----移动了:" + distance + "米");
					// The metres moved since the last stored fix are added to the running miles
					// before the request, e.g. 3200 plus 150 gives 3350.
					mMeteredFee.miles += distance;
					// 2.访问后台，获取一次计价
					GetMeteredBuild build = new GetMeteredBuild(mContext);
					// Car level, type and seats come from the cached driver details and are parsed
					// as ints only when not empty; if they are missing, the build keeps its
					// defaults.
					DriverDetail info = (DriverDetail) BaseApplication.mInstance.get("key_info");
					if (info != null) {
						if (!TextUtils.isEmpty(info.clevel))
							build.car_level = Integer.parseInt(info.clevel);
						if (!TextUtils.isEmpty(info.ctype))
							build.car_type = Integer.parseInt(info.ctype);
						if (!TextUtils.isEmpty(info.seat_num))
							build.car_seats = Integer.parseInt(info.seat_num);
					}
					build.uid = user.uid;
					build.access_token = user.access_token;
					build.order_id = mMeteredFee.order_id;
					build.line_id = mMeteredFee.line_id;
					// When the two differ the order's business_type is used, so the order's value
					// is always the one sent.
					if (mMeteredFee.business_type != order.business_type) {
						build.business_type = order.business_type;
					} else {
						build.business_type = mMeteredFee.business_type;
					}
					build.appoint_time = mMeteredFee.appoint_time;
					build.price_id = mMeteredFee.price_id;
					build.car_class_id = mMeteredFee.car_class_id;
					build.type = mMeteredFee.order_type;
					build.calc_type = mMeteredFee.calc_type;
					build.miles = mMeteredFee.miles;
					// start_time is stored as a string and parsed to a long here.
					build.start_time = Long.parseLong(mMeteredFee.start_time);
					build.location = currentGpsLocation;
					build.version = SystemUtil.getAppVersionName(mContext);
					// On success the stored fee is updated and the bill submitted; on failure
					// nothing is submitted and metering resumes.
					new GetMeteredFeeTask(mContext, build,
							new BaseBBXTask.Back() {
								@Override
								public void success(Object object) {
									// Any non-fee response skips the update, but offCar below
									// still runs with the current fields.
									if (object != null
											&& object instanceof MeteredFee) {
										MeteredFee s = (MeteredFee) object;
										// 1.重新封装
										mMeteredFee.location = currentGpsLocation;
										// Keeps the stored fee's identifying fields and overwrites
										// only the price figures and the location.
										mMeteredFee.combo_price = s.combo_price;
										mMeteredFee.miles = s.miles;
										mMeteredFee.mile_price = s.mile_price;
										mMeteredFee.minutes = s.minutes;
										mMeteredFee.time_price = s.time_price;
										mMeteredFee.total_price = s.total_price;
										// jsonData is cleared before serializing, so the old JSON
										// string is not serialized into the new one.
										mMeteredFee.jsonData = null;
										String jsons = new JsonBuild()
												.setModel(mMeteredFee).getJsonString1();
										mMeteredFee.jsonData = jsons;
										// Updates both the in-memory cache and the database, the
										// two sources that initData and handleMessage read.
										BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
										//保存到数据库
										OrderListManager.getInstance(mContext).insert(mMeteredFee);
										// Same fare calculation as in initData, so the fare shown
										// at submit time reflects the final price.
										if (!TextUtils.isEmpty(mMeteredFee.total_price)) {
											double num = 1;
											if (!TextUtils.isEmpty(mMeteredFee.base_discount)) {
												if (Double.parseDouble(mMeteredFee.base_discount) > 100) {
													BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
													BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
													num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
												} else if (Double.parseDouble(mMeteredFee.base_discount) > 0 && (Double.parseDouble(mMeteredFee.base_discount) < 100)) {

													BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
													BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
													num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
												}
											}
											BigDecimal b1 = new BigDecimal(mMeteredFee.total_price);
											BigDecimal b100 = new BigDecimal(num);
											double mdouble = b1.multiply(b100).doubleValue();
											BigDecimal b111 = new BigDecimal(mdouble);
											BigDecimal b2 = new BigDecimal(100);
											BigDecimal ss = b111.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
											data1.setText(Math.ceil(ss.doubleValue()) + "");
											fareAmount = Double.parseDouble(ss.toString());
											if (!TextUtils.isEmpty(mMeteredFee.mile_price)) {

												BigDecimal b10 = new BigDecimal(mMeteredFee.mile_price);
												BigDecimal b20 = new BigDecimal(100);
												BigDecimal ss0 = b10.divide(b20, 2, BigDecimal.ROUND_HALF_UP);
												mile_price.setText("" + ss0.toString());
											}
											if (!TextUtils.isEmpty(mMeteredFee.time_price)) {

												BigDecimal b11 = new BigDecimal(mMeteredFee.time_price);
												BigDecimal b21 = new BigDecimal(100);
												BigDecimal ss1 = b11.divide(b21, 2, BigDecimal.ROUND_HALF_UP);
												time_price.setText("" + ss1.toString());
											}
											if (!TextUtils.isEmpty(mMeteredFee.combo_price)) {

												BigDecimal b12 = new BigDecimal(mMeteredFee.combo_price);
												BigDecimal b22 = new BigDecimal(100);
												BigDecimal ss2 = b12.divide(b22, 2, BigDecimal.ROUND_HALF_UP);
												combo_price.setText("" + ss2.toString());
											}
											miles.setText(mMeteredFee.miles + "");
											// Recomputes the total, because offCar reads dataMoney
											// as actual_price.
											setCountData();
										}
									}
									// Submits even when the response was not a MeteredFee, using
									// whatever the fields hold.
									offCar();
								}

								@Override
								public void fail(int status, String msg,
												 Object object) {
									// The failure is both shown and spoken through BaiduTTSUtil.
									ToastUtil.showToast(mContext, "同步获取价格失败，请重试！");
									BaiduTTSUtil.play(mContext, "同步获取价格失败，请重试！");
									//如果失败，就根据之前传过来的值继续开始计价一次
									FareMeterUtil.fareMeter(order.order_id);
									// A new taskId with a matching onlyTaskid lets task.run pass
									// its check, so the refresh loop runs again.
									taskId = new Random().nextLong();
									isStartTask = true;
									onlyTaskid = taskId;
									handler.post(task);
								}
							}).start();
				} else {
					// With no stored fee there is nothing to refresh, so the bill is submitted as
					// displayed.
					offCar();
				}
			}
			else
			{
				offCar();
			}
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * Validates the fare, builds a PriceDetail in cents and sends it with OffCarTask; success
	 * stores the new order state and leaves the screen, failure restarts metering.
	 */
	public void offCar()
	{
		// Only city orders must carry a fare above 0; empty text counts as 0 and stops the
		// submission with a spoken and shown prompt.
		if (order.order_type == 3)
		{
			double countT = 0;
			if (!data1.getText().toString().equals("")) {
				countT = Double.valueOf(data1
						.getText().toString());
			}
			if (countT <= 0) {
				BaiduTTSUtil.play(mContext, R.string.input_price);
				ToastUtil.showToast(mContext, R.string.input_price);
				return;
			}
		}
		// Each field is parsed again here rather than reused from setCountData, so the sent values
		// match what the fields hold now.
		OffCarBuild1 offCarBuild = new OffCarBuild1(mContext);
		PriceDetail pd = new PriceDetail();
		double count1 = 0;
		double count2 = 0;
		double count3 = 0;
		double count4 = 0;
		double count5 = 0;
		double count6 = 0;
		if (!dataSchedule_fee.getText().toString().equals("")) {
			count6 = Double.valueOf(dataSchedule_fee
					.getText().toString());
		}
		if (!data1.getText().toString().equals("")) {
			count1 = Double.valueOf(data1
					.getText().toString());
		}
		if (!data2.getText().toString().equals("")) {
			count2 = Double.valueOf(data2
					.getText().toString());
		}
		if (!data3.getText().toString().equals("")) {
			count3 = Double.valueOf(data3
					.getText().toString());
		}
		if (!data4.getText().toString().equals("")) {
			count4 = Double.valueOf(data4
					.getText().toString());
		}
		if (!data5.getText().toString().equals("")) {
			count5 = Double.valueOf(data5
					.getText().toString());
		}
		// Amounts are entered in yuan and sent in cents, rounded to the nearest cent, so
		// 12.5 becomes 1250.
		pd.schedule_fee=(int)Math.round(count6*100);
		// total adds the fare and the four extra fees but neither the schedule fee nor the
		// discount, e.g. 29.0 + 10 + 5 = 44 gives 4400.
		pd.total = (int) Math.round((count1+count2+count3+count4+count5)*100);
		// actual_price is the payable total from setCountData, converted to cents.
		pd.actual_price = (int)Math.round(Double.valueOf(dataMoney.getText().toString())*100);
		// The discount is taken from the label text in yuan; it is replaced below by
		// coupon_meta.sum when paymode is 1.
		pd.discountAmt = Double.valueOf(tv_coupon_price.getText().toString())*1;
		// discount_type and discount_paymode are filled only when coupon metadata is present.
		if (order.coupon_meta!=null)
		{
			pd.discount_type=order.coupon_meta.type;
			if (order.coupon_meta.getMetadata()!=null) {
				pd.discount_paymode=order.coupon_meta.getMetadata().paymode;
				if (order.coupon_meta.getMetadata().paymode == 1) {
					pd.discountAmt = order.coupon_meta.sum;
				}
			}
		}
		// metered_fee is the hand-entered city fare in cents and is not rounded; metered city
		// orders leave it at the PriceDetail default, and all non-city orders send 0.
		if (order.order_type == 3)
		{
			if (order.calc_type != 1) {
				pd.metered_fee = count1 * 100;
			}
		}
		else
		{
			pd.metered_fee = 0d;
		}
		// Only metered orders send the breakdown; the labels are turned back from yuan to cents,
		// e.g. "12.34" gives 1234.
		if ((order.order_type == 3&&order.calc_type == 1)||
				(order.order_type==1&&(order.business_type == 1 || order.business_type == 2)))
		{
			pd.mile_price=Math.round(Double.valueOf(mile_price
					.getText().toString())*100);
			pd.time_price=Math.round(Double.valueOf(time_price
					.getText().toString())*100);
			pd.combo_price=Math.round(Double.valueOf(combo_price
					.getText().toString())*100);
			// The miles label is truncated to a whole number.
			pd.distance_miles=(long)(Double.valueOf(miles
					.getText().toString())*1);
		}
		else
		{
			pd.mile_price=(long)(0);
			pd.time_price=(long)(0);
			pd.combo_price=(long)(0);
			pd.distance_miles=(long)(0);
		}
		// Maps the extra-fee fields to their PriceDetail entries, each converted to cents and
		// rounded.
		pd.highwey_fee=(int)Math.round(count2*100);
		pd.package_fee=(int)Math.round(count4*100);
		pd.child_fee=(int)Math.round(count5*100);
		pd.over_distance=(int)Math.round(count3*100);
		offCarBuild.price_detail = pd;
		// OffCarTask receives the line id, order id and the order's uid besides the build.
		new OffCarTask(mContext, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				// The local order is marked as off the vehicle before the order details are
				// refetched.
				OrderListManager.getInstance(mContext).offCar(order.order_id);

				// 获取订单详情并保存
				new DriverOrderInfoTask(mContext, order.order_id, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						// Both callbacks of the details request end the same way, so the screen
						// closes whether or not the refetch succeeds.
						if (object != null && object instanceof DriverOrderInfo) {
							DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
							if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
								Order mOrder = mDriverOrderInfo.info;
								if (mOrder != null) {
									// The locally held dispatched_id is copied onto the fetched
									// order before it replaces the stored one.
									mOrder.dispatched_id = order.dispatched_id;
									mOrder.jsonData = null;
									mOrder.jsonData = new JsonBuild().setModel(mOrder).getJsonString1();

									OrderListManager.getInstance(mContext).updapteOrder(mOrder);
								}
							}
						}
						// Reads the order back from the database to copy its status into the
						// stored fee.
						Order or = OrderListManager.getInstance(mContext).getOrder(order.order_id);
						MeteredFee mMeteredFee = OrderListManager.getInstance(mContext).getGetMetered(order.order_id);
						if (mMeteredFee != null) {
							if (or != null) {
								mMeteredFee.order_status = or.order_status;
							} else {
								// With no stored order the fee status is set to 10, the value at
								// which handleMessage stops refreshing.
								mMeteredFee.order_status = 10;
							}
							String jsons = new JsonBuild()
									.setModel(mMeteredFee).getJsonString1();
							mMeteredFee.jsonData = jsons;
							BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
							//保存到数据库
							OrderListManager.getInstance(mContext).insert(mMeteredFee);
						}
						// Sets the shared flag MyLinearLayout.isTask before the screen closes.
						MyLinearLayout.isTask = true;
						ToastUtil.showToast(mContext, "已下车");
						BaiduTTSUtil.play(mContext, "已下车！");

						// The launch extras are checked in order isFromHavedGot, isFromMap,
						// isBaiduNavi; the first one set picks the broadcast, and
						// action_notify_offcar2 is the default.
						boolean isFrom = getIntent().getBooleanExtra("isFromHavedGot", false);
						if (isFrom)
						{
							finish();
							sendBroadcast(new Intent("action_back_from_HavedGot"));
						}
						else {
							if (getIntent().getBooleanExtra("isFromMap", false)) {
								finish();
								sendBroadcast(new Intent("action_notify_offcar"));
							}
							else if (getIntent().getBooleanExtra("isBaiduNavi", false)) {
								finish();
								sendBroadcast(new Intent("action_notify_offcar1"));
							}
							else
							{
								finish();
								sendBroadcast(new Intent("action_notify_offcar2"));
							}
						}
					}

					@Override
					public void fail(int status, String msg, Object object) {
						// Same cleanup as on success, without updating the stored order.
						Order or = OrderListManager.getInstance(mContext).getOrder(order.order_id);
						MeteredFee mMeteredFee = OrderListManager.getInstance(mContext).getGetMetered(order.order_id);
						if (mMeteredFee != null) {
							if (or != null) {
								mMeteredFee.order_status = or.order_status;
							} else {
								mMeteredFee.order_status = 10;
							}
							String jsons = new JsonBuild()
									.setModel(mMeteredFee).getJsonString1();
							mMeteredFee.jsonData = jsons;
							BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
							//保存到数据库
							OrderListManager.getInstance(mContext).insert(mMeteredFee);
						}
						MyLinearLayout.isTask = true;
						ToastUtil.showToast(mContext, "已下车");
						BaiduTTSUtil.play(mContext, "已下车！");
						boolean isFrom = getIntent().getBooleanExtra("isFromHavedGot", false);
						if (isFrom)
						{

							finish();
							sendBroadcast(new Intent("action_back_from_HavedGot"));
						}
						else {
							if (getIntent().getBooleanExtra("isFromMap", false)) {
								finish();
								sendBroadcast(new Intent("action_notify_offcar"));
							}
							else if (getIntent().getBooleanExtra("isBaiduNavi", false)) {
								finish();
								sendBroadcast(new Intent("action_notify_offcar1"));
							}
							else
							{
								finish();
								sendBroadcast(new Intent("action_notify_offcar2"));
							}
						}
					}
				}).start();
			}
	
			// On a failed submission the server message is spoken and shown, the meter resumes and
			// the refresh loop restarts with a new id.
			@Override
			public void fail(int status, String msg, Object object) {
				BaiduTTSUtil.play(mContext, msg);
				ToastUtil.showToast(mContext, msg);
				//如果下车失败，继续开始计价
				FareMeterUtil.fareMeter(order.order_id);
				taskId = new Random().nextLong();
				isStartTask = true;
				onlyTaskid = taskId;
				handler.post(task);

			}
		}, order.line_id, order.order_id, order.uid, offCarBuild).start();

	}


	/**
	 * Back closes the screen and sends action_notify_offcar2; returning true stops the default
	 * back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			sendBroadcast(new Intent("action_notify_offcar2"));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds the touch and text listeners to the five fee fields; initData calls it once, after the
	 * fields are filled.
	 */
	public void setListener()
	{
		// Touching a field clears its hint when it is empty or "0", and clears the other fields
		// that are empty or "0" so they show a "0" hint instead of text.
		data1.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// A touched field holding "0" keeps its text; only its hint is removed.
				if (data1.getText().toString().equals("") || data1.getText().toString().equals("0")) {
					data1.setHint("");
				}
				// Clearing the text fires that field's watcher; setCountData reads empty text as
				// 0, so the total does not change.
				if (data2.getText().toString().equals("")||data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}
				if (data3.getText().toString().equals("")||data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}
				if (data4.getText().toString().equals("")||data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				if (data5.getText().toString().equals("")||data5.getText().toString().equals("0")) {
					data5.setHint("0");
					data5.setText("");
				}
				// Returning false lets the EditText handle the touch as usual, so focus and cursor
				// placement still work.
				return false;
			}
		});
		// Same rule as the data1 listener: the touched field loses its hint, and each other empty
		// or "0" field is cleared and given a "0" hint.
		data2.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (data2.getText().toString().equals("") || data2.getText().toString().equals("0")) {
					data2.setHint("");
				}
				if (data1.getText().toString().equals("")|| data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}
				if (data3.getText().toString().equals("")||data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}
				if (data4.getText().toString().equals("")||data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				if (data5.getText().toString().equals("")||data5.getText().toString().equals("0")) {
					data5.setHint("0");
					data5.setText("");
				}
				return false;
			}
		});
		// Same hint and clear rule as the data1 listener, centred on data3.
		data3.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (data3.getText().toString().equals("") || data3.getText().toString().equals("0")) {
					data3.setHint("");
				}
				if (data1.getText().toString().equals("") || data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}
				if (data2.getText().toString().equals("")||data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}
				if (data4.getText().toString().equals("")||data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				if (data5.getText().toString().equals("")||data5.getText().toString().equals("0")) {
					data5.setHint("0");
					data5.setText("");
				}
				return false;
			}
		});
		// Same hint and clear rule as the data1 listener, centred on data4.
		data4.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (data4.getText().toString().equals("") || data4.getText().toString().equals("0")) {
					data4.setHint("");
				}
				if (data1.getText().toString().equals("")|| data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}
				if (data2.getText().toString().equals("")||data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}
				if (data3.getText().toString().equals("")||data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}
				if (data5.getText().toString().equals("")||data5.getText().toString().equals("0")) {
					data5.setHint("0");
					data5.setText("");
				}
				return false;
			}
		});
		// Same hint and clear rule as the data1 listener, centred on data5.
		data5.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (data5.getText().toString().equals("") || data5.getText().toString().equals("0")) {
					data5.setHint("");
				}
				if (data1.getText().toString().equals("") || data1.getText().toString().equals("0")) {
					data1.setHint("0");
					data1.setText("");
				}
				if (data2.getText().toString().equals("")||data2.getText().toString().equals("0")) {
					data2.setHint("0");
					data2.setText("");
				}
				if (data3.getText().toString().equals("")||data3.getText().toString().equals("0")) {
					data3.setHint("0");
					data3.setText("");
				}
				if (data4.getText().toString().equals("")||data4.getText().toString().equals("0")) {
					data4.setHint("0");
					data4.setText("");
				}
				return false;
			}
		});
		// The three filters below rewrite the text with setText, which runs this watcher again on
		// the corrected text.
		data1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				//最多保留两位小数
				if(s.toString().contains(".")) {
					// Characters after the point are counted and cut to two, e.g. "12.345" becomes
					// "12.34".
					if(s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						data1.setText(s);
						data1.setSelection(s.length());
					}
				}

				//表示没有小数点 ，并且第一个位置输入的是 . ，就在前面补 0
				if(s.toString().trim().substring(0).equals(".")) {
					// Only text that is exactly "." matches; it becomes "0." and the cursor goes
					// after the point.
					s= "0" + s;
					data1.setText(s);
					data1.setSelection(2);
				}
				//如果以 0 开始 并且长度大于1 表示输入01 ，就把0替换掉
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					// A leading zero not followed by a point is dropped, e.g. "05" becomes "5",
					// while "0.5" is kept.
					if(!s.toString().substring(1, 2).equals(".")) {
						data1.setText(s.subSequence(1, s.length()));
						data1.setSelection(data1.getText().length());
						// Returns at once, since the setText above has already run the watcher on
						// the new text.
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change, emptying the field too, rebuilds the total; setCountData reads an empty field as 0.
				setCountData();
			}
		});
		// Same two-decimal, leading-point and leading-zero rules as data1's watcher.
		data2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				//最多保留两位小数
				if(s.toString().contains(".")) {
					if(s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						data2.setText(s);
						data2.setSelection(s.length());
					}
				}

				//表示没有小数点 ，并且第一个位置输入的是 . ，就在前面补 0
				if(s.toString().trim().substring(0).equals(".")) {
					s= "0" + s;
					data2.setText(s);
					data2.setSelection(2);
				}
				//如果以 0 开始 并且长度大于1 表示输入01 ，就把0替换掉
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if(!s.toString().substring(1, 2).equals(".")) {
						data2.setText(s.subSequence(1, s.length()));
						data2.setSelection(data2.getText().length());
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change, emptying the field too, rebuilds the total; setCountData reads an empty field as 0.
				setCountData();
			}
		});
		// Same input rules as data1's watcher, applied to data3.
		data3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				//最多保留两位小数
				if(s.toString().contains(".")) {
					if(s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						data3.setText(s);
						data3.setSelection(s.length());
					}
				}

				//表示没有小数点 ，并且第一个位置输入的是 . ，就在前面补 0
				if(s.toString().trim().substring(0).equals(".")) {
					s= "0" + s;
					data3.setText(s);
					data3.setSelection(2);
				}
				//如果以 0 开始 并且长度大于1 表示输入01 ，就把0替换掉
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if(!s.toString().substring(1, 2).equals(".")) {
						data3.setText(s.subSequence(1, s.length()));
						data3.setSelection(data3.getText().length());
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change, emptying the field too, rebuilds the total; setCountData reads an empty field as 0.
				setCountData();
			}
		});
		// Same input rules as data1's watcher, applied to data4.
		data4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				//最多保留两位小数
				if(s.toString().contains(".")) {
					if(s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						data4.setText(s);
						data4.setSelection(s.length());
					}
				}

				//表示没有小数点 ，并且第一个位置输入的是 . ，就在前面补 0
				if(s.toString().trim().substring(0).equals(".")) {
					s= "0" + s;
					data4.setText(s);
					data4.setSelection(2);
				}
				//如果以 0 开始 并且长度大于1 表示输入01 ，就把0替换掉
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if(!s.toString().substring(1, 2).equals(".")) {
						data4.setText(s.subSequence(1, s.length()));
						data4.setSelection(data4.getText().length());
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change, emptying the field too, rebuilds the total; setCountData reads an empty field as 0.
				setCountData();
			}
		});
		// Same input rules as data1's watcher, applied to data5.
		data5.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				//最多保留两位小数
				if(s.toString().contains(".")) {
					if(s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						data5.setText(s);
						data5.setSelection(s.length());
					}
				}

				//表示没有小数点 ，并且第一个位置输入的是 . ，就在前面补 0
				if(s.toString().trim().substring(0).equals(".")) {
					s= "0" + s;
					data5.setText(s);
					data5.setSelection(2);
				}
				//如果以 0 开始 并且长度大于1 表示输入01 ，就把0替换掉
				if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if(!s.toString().substring(1, 2).equals(".")) {
						data5.setText(s.subSequence(1, s.length()));
						data5.setSelection(data5.getText().length());
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any change, emptying the field too, rebuilds the total; setCountData reads an empty field as 0.
				setCountData();
			}
		});
	}
	/**
	 * 
	 * @Description: 计算应付金额：各项费用合计减去优惠，车费低于优惠时不计车费
	 * @return void
	 */
	public void setCountData() {
		// Each field parses as 0 when its text is empty.
		double mData1 = 0;
		double mData2 = 0;
		double mData3 = 0;
		double mData4 = 0;
		double mData5 = 0;
		double mDataCoun = 0;
		double mData6 = 0;
		// The locked schedule fee is included in both totals below.
		if (!dataSchedule_fee.getText().toString().equals("")) {
			mData6 = Double.valueOf(dataSchedule_fee.getText()
					.toString());
		}
		if (!data1.getText().toString().equals("")) {
			mData1 = Double.valueOf(data1.getText()
					.toString());
		}
		if (!data2.getText().toString().equals("")) {
			mData2 = Double.valueOf(data2.getText()
					.toString());
		}
		if (!data3.getText().toString().equals("")) {
			mData3 = Double.valueOf(data3.getText()
					.toString());
		}
		if (!data4.getText().toString().equals("")) {
			mData4 = Double.valueOf(data4.getText()
					.toString());
		}
		if (!data5.getText().toString().equals("")) {
			mData5 = Double.valueOf(data5.getText()
					.toString());
		}
		// The discount label is the only source of the discount; when it is empty, 0 is used.
		if (!tv_coupon_price.getText().toString().equals("")) {
			mDataCoun = Double.valueOf(tv_coupon_price.getText()
					.toString());
		}
		// When the discount exceeds the fare, both are left out and only the extras and the
		// schedule fee are added, e.g. fare 10, discount 15, highway fee 5 gives 5.00.
		if (mDataCoun>mData1) {
			double Count = 0 + (mData2+mData3+mData4+mData5+mData6);
			if (Count<0) {
				Count = 0;
			}
			// Going through the double's string form before setScale rounds the shown digits
			// half-up to two places instead of the binary value.
			BigDecimal bd = new BigDecimal(Count + "");
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			dataMoney.setText((bd.toString()) + "");
		}
		else
		{
			// Otherwise the discount comes off the full sum and the result is floored at 0, e.g.
			// 29 + 10 − 5 = 34 gives 34.00.
			double Count = 0 + (mData1+mData2+mData3+mData4+mData5+mData6-mDataCoun);
			if (Count<0) {
				Count = 0;
			}
			BigDecimal bd = new BigDecimal(Count + "");
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			dataMoney.setText((bd.toString()) + "");
		}

	}
	/**
	 * Ends the analytics page record for this screen before the base pause runs.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("OffCarPayMoneyActivity");
		super.onPause();
	}

	/**
	 * Starts the analytics page record before the base resume runs.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("OffCarPayMoneyActivity");

		super.onResume();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update the
	 * views that GetOrderTask threads cannot touch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is the only one sent, once per loop tick by GetOrderTask.
			case 1:
				// Setting onlyTaskid to -1 makes the next task.run fail its check, so the loop
				// ends.
				if (!isStartTask) {
					onlyTaskid = -1;
					break;
				}
				// Same source order as initData: the in-memory fee first, then the database copy.
				MeteredFee mMeteredFee = (MeteredFee) BaseApplication.mInstance.get("key_faremeter");
				if (mMeteredFee == null) {
					mMeteredFee = OrderListManager.getInstance(BaseApplication.mInstance.context).getGetMetered(order.order_id);
				}
				if (mMeteredFee != null) {
					if (!TextUtils.isEmpty(mMeteredFee.order_id) && mMeteredFee.order_id.equals(order.order_id)) {
						// A fee status of 10 or above ends the loop; the success handlers in
						// offCar set this status after leaving the vehicle.
						if (mMeteredFee.order_status>=10) {
							isStartTask = false;
							onlyTaskid = -1;
							break;
						}
						// Repeats the initData fare calculation on each tick, so the fare,
						// breakdown and total follow the meter's latest saved values.
						if (!TextUtils.isEmpty(mMeteredFee.total_price)) {
							double num = 1;
							if (!TextUtils.isEmpty(mMeteredFee.base_discount)) {
								if (Double.parseDouble(mMeteredFee.base_discount)>100)
								{
									BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
									BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
									num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
								}
								else if (Double.parseDouble(mMeteredFee.base_discount)>0&&(Double.parseDouble(mMeteredFee.base_discount)<100)) {
									BigDecimal b001 = new BigDecimal(Double.parseDouble(mMeteredFee.base_discount + ""));
									BigDecimal b002 = new BigDecimal(Double.parseDouble("100.0"));
									num = b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
								}
							}
							BigDecimal b1 = new BigDecimal(mMeteredFee.total_price);
							BigDecimal b100 = new BigDecimal(num);
							double mdouble = b1.multiply(b100).doubleValue();
							BigDecimal b111 = new BigDecimal(mdouble);
							BigDecimal b2 = new BigDecimal(100);
							BigDecimal ss = b111.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
							// The shown fare rises by whole yuan while fareAmount keeps the
							// unrounded value used by red1.
							data1.setText(Math.ceil(ss.doubleValue()) + "");
							fareAmount = Double.parseDouble(ss.toString());
							if (!TextUtils.isEmpty(mMeteredFee.mile_price)) {

								BigDecimal b10 = new BigDecimal(mMeteredFee.mile_price);
								BigDecimal b20 = new BigDecimal(100);
								BigDecimal ss0 = b10.divide(b20, 2, BigDecimal.ROUND_HALF_UP);
								mile_price.setText("" + ss0.toString());
							}
							if (!TextUtils.isEmpty(mMeteredFee.time_price)) {

								BigDecimal b11 = new BigDecimal(mMeteredFee.time_price);
								BigDecimal b21 = new BigDecimal(100);
								BigDecimal ss1 = b11.divide(b21, 2, BigDecimal.ROUND_HALF_UP);
								time_price.setText("" + ss1.toString());
							}
							if (!TextUtils.isEmpty(mMeteredFee.combo_price)) {

								BigDecimal b12 = new BigDecimal(mMeteredFee.combo_price);
								BigDecimal b22 = new BigDecimal(100);
								BigDecimal ss2 = b12.divide(b22, 2, BigDecimal.ROUND_HALF_UP);
								combo_price.setText("" + ss2.toString());
							}
							miles.setText(mMeteredFee.miles + "");
							Log.e("lbb","-------MeteredFee-----");
							setCountData();
						}
					}
				}
				else
				{
					Log.e("lbb","-------MeteredFee1-----");
				}
				break;
			}
		}

	};
	/**
	 * Delay in milliseconds before task runs again, giving about five refreshes per second.
	 */
	private long nextRefreshDelay = 200;// 下一次刷新的延迟
	/**
	 * Used only as a Runnable through handler.post and postDelayed, so run executes on the main
	 * thread.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			// Starts a worker thread only while this loop is current; a mismatch ends the chain,
			// because only GetOrderTask reposts task.
			if (onlyTaskid == taskId)
				new GetOrderTask().start();
		}
	};


	/**
	 * Stops the loop so a pending task starts no more threads after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		isStartTask = false;
		onlyTaskid = -1;
		super.onDestroy();
	}
	/**
	 * 
	 * @Description: 定时刷新计价显示的任务线程
	 *
	 */
	public class GetOrderTask extends Thread {

		/**
		 * One tick: asks the handler to refresh, then schedules the next task.run.
		 */
		@Override
		public void run() {
			super.run();
			try {
				// Returning here skips the repost below, so the chain stops once isStartTask is
				// false.
				if (!isStartTask) {
					return;
				}
				Message message = new Message();
				message.what = 1;
				// Message 1 is sent to the main-thread handler, which runs the refresh.
				handler.sendMessage(message);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs even after a caught exception, so an error in one tick does not stop the loop.
			handler.postDelayed(task, nextRefreshDelay);

		}
	}
}
