/*
 * Runs the driver's main screen: a three-page ViewPager plus go-on-duty and go-off-duty buttons
 * whose visibility follows the driver's state. initData registers a broadcast receiver that relays
 * status actions, refreshes driver info, switches pages, shows or hides the network and GPS
 * dialogs, and re-applies the buttons through setDriverStatus. The button clicks start network
 * tasks to go on or off duty, and on success they swap the buttons through setChuChe or
 * setTingdan. Driver state is read from the application's "key_info" entry, and the public static
 * instance and isCancelReport fields can be read from outside. onResume re-checks the GPS
 * provider, and desotryItems stops the SDK and the upload tasks unless the application is already
 * exiting.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverActivecar;
import com.dranevo.api.sdk.model.driver.port.DriverActivecarBuild;
import com.dranevo.api.sdk.model.driver.port.DriverUnactivecarBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.BaseFragment;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.fragment.MainFragment;
import com.dranevo.lddriver.fragment.MineFragment;
import com.dranevo.lddriver.fragment.MoreFragment;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.interfaces.notify.Publisher;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.CancelReportTask;
import com.dranevo.lddriver.net.task.CurDispatchIdTask;
import com.dranevo.lddriver.net.task.DriverActivecarTask;
import com.dranevo.lddriver.net.task.DriverSdkLoginTask;
import com.dranevo.lddriver.net.task.DriverUnactivecarTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.net.task.KeepAliveLocationTask;
import com.dranevo.lddriver.net.task.MyOrderTask;
import com.dranevo.lddriver.net.task.UpDriverGpsTask;
import com.dranevo.lddriver.net.task.UpLocationsTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.FareMeterUtil;
import com.dranevo.lddriver.util.GetUpLocationsUtil;
import com.dranevo.lddriver.util.OrderOperateUtil;
import com.dranevo.lddriver.util.ReceiverUtils;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.dranevo.lddriver.view.widget.WaterDrop;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends BaseActivity implements Publisher.MyObserver {
	/**
	 * Assigned in onCreate, so it refers to the most recently created MainActivity.
	 */
	public static MainActivity instance;
	/**
	 * Set in three places. setDriverStatus sets it true for every authority "0" driver, and true
	 * or false for others from the channel statuses. A successful on-duty request sets it false.
	 * An off-duty request sets it true before it starts, and the new off-duty call sets it back to
	 * false if it fails.
	 */
	public static boolean isCancelReport = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (BaseApplication.mInstance != null) {
			BaseApplication.mInstance.addAppObserve();
		}
		// Registers for Publisher notifications. desotryItems removes this observer again.
		Publisher.addOb(this);
		StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
		isMainActivity = true;
		instance = this;
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
	}

	private ViewPager mPager; // 页卡

	private ArrayList<BaseFragment> fragmentList;
	/**
	 * Page index in initViewPager's order: 0 is MineFragment, 1 is MainFragment, 2 is
	 * MoreFragment.
	 */
	private int currIndex = 0; // 当前页卡编号
	private int index;

	@Override
	protected void initView() {
		// With no "currIndex" extra the pager opens on page 1, the MainFragment.
		currIndex = getIntent().getIntExtra("currIndex", 1);
		initViewPager();

	}

	@Override
	protected void initData() {
		// Each branch matches one action registered in the IntentFilter below. An action is only
		// delivered here if it is listed there.
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// Re-applies the button layout from the latest key_info, then relays
				// "action_get_info_to" so that other receivers can refresh too.
				if ("action_get_info".equals(action)) {
					setDriverStatus();
					//发送广播，更新数据
					sendBroadcast(new Intent("action_get_info_to"));
				} else if ("action_on_line".equals(action)) {
					sendBroadcast(new Intent("action_on_line_to"));
				} else if ("action_off_line".equals(action)) {
					// If the network is up when an off-line notice arrives, it relays
					// "action_off_line_to1" and logs into the SDK again. Without a network it only
					// relays "action_off_line_to".
					if (SystemUtil.getNetworkStatus(context)) {
						sendBroadcast(new Intent("action_off_line_to1"));
						ForSDk.login(context);
					} else {
						sendBroadcast(new Intent("action_off_line_to"));
					}
				} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
					// The no-network dialog is shown only if it is not already showing, and
					// dismissed only if it is showing. The null checks cover the case where the
					// dialog was never created.
					ReceiverUtils.onNet(context);
					boolean net = SystemUtil.getNetworkStatus(context);
					if (net == false) {
							if (dialog != null && !dialog.isShowing()) {
								dialog.show();
						}
					} else {
							if (dialog != null&&dialog.isShowing()) {
						  		dialog.dismiss();
						}
					}
			
				} else if ("action_SERVICE_CANCEL_STANDBY".equals(action)) {
					// Each standby-related action refreshes the driver info. Only CANCEL_STANDBY
					// passes 1 as the second argument; the others pass 0.
					new GetDriverInfoTask(context, 1).start();
				} else if ("action_SERVICE_STANDBY".equals(action)) {
					new GetDriverInfoTask(context, 0).start();
				} else if ("action_onOrderStart".equals(action)) {
					new GetDriverInfoTask(context, 0).start();
				} else if ("action_cancleStandbyStart".equals(action)) {
					new GetDriverInfoTask(context, 0).start();
				} else if ("action_standbyStart_t".equals(action)) {
					new GetDriverInfoTask(context, 0).start();
				} else if ("action_notify_adapter_bbx".equals(action)) {
					// The badge follows the size of the local order list. For example, 2 stored
					// orders make it VISIBLE and 0 make it GONE.
					List<Order> orderL = OrderListManager.getInstance(context).getOrders();
					if (orderL.size() > 0) {
						tag_havedOrders.setVisibility(View.VISIBLE);
					} else {
						tag_havedOrders.setVisibility(View.GONE);
					}
					
					new GetDriverInfoTask(context, 0).start();
				} else if ("action_submitstandby_successed".equals(action)) {
					// isS = 1 stops setDriverStatus from falling back to the on-duty-available
					// layout while key_info is still null. The four visibility calls below give
					// the same layout as setTingdan straight away, without waiting for the
					// refreshed info.
					isS = 1;
					
					new GetDriverInfoTask(context, 0).start();
					tv_car.setVisibility(View.GONE);
					tv_carT.setVisibility(View.VISIBLE);
					btn_takecar.setVisibility(View.VISIBLE);
					btn_havedgotorder.setVisibility(View.VISIBLE);
				} else if ("action_notify_new_order".equals(action)) {

					putNotifyNewOrder();

				} else if ("action_to_minefragment".equals(action)) {
					// These three actions select a page by index, so they depend on the fragment
					// order in initViewPager.
					currIndex = 0;

					mPager.setCurrentItem(currIndex);
				} else if ("action_to_mainfragment".equals(action)) {
					currIndex = 1;

					mPager.setCurrentItem(currIndex);
				} else if ("action_to_morefragment".equals(action)) {
					currIndex = 2;

					mPager.setCurrentItem(currIndex);
				}
				//弹开GPS对话框在这
				else if ("action_open_gps".equals(action)) {
					// The GPS dialog follows BaseApplication's isOpenGPS flag, which onResume
					// updates just before it broadcasts this action.
					if (BaseApplication.mInstance.isOpenGPS == false) {
						if (dialogGPS != null && !dialogGPS.isShowing()) {
							dialogGPS.show();
						}
					} else {
						if (dialogGPS != null && dialogGPS.isShowing()) {
							dialogGPS.dismiss();
						}
					}
				}
			}
		};
		
		// Any new action handled in onReceive must also be added here, or it is never delivered.
		// CONNECTIVITY_CHANGE is the platform's network broadcast; the rest are app-defined.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_cancleStandbyStart");
		filter.addAction("action_get_info");
		filter.addAction("action_off_line");
		filter.addAction("action_on_line");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("action_open_gps");
		filter.addAction("action_SERVICE_CANCEL_STANDBY");
		filter.addAction("action_SERVICE_STANDBY");
		filter.addAction("action_notify_new_order");
		filter.addAction("action_notify_adapter_bbx");
		filter.addAction("action_submitstandby_successed");
		filter.addAction("action_onOrderStart");
		filter.addAction("action_standbyStart_t");
		filter.addAction("action_to_mainfragment");
		filter.addAction("action_to_minefragment");
		filter.addAction("action_to_morefragment");
        //注册广播接收者
		registerReceiver(receiver, filter);
		//设置司机状态
		setDriverStatus();
	}

	/**
	 * 初始化ViewPager
	 *
	 */
	public void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of 3 is at least the page count minus one, so all three fragments stay alive
		// once created.
		mPager.setOffscreenPageLimit(3);
		fragmentList = new ArrayList<BaseFragment>();
		// The order of the adds fixes the page indices used by currIndex and by the action_to_*
		// handlers.
		MineFragment eFragment = new MineFragment(BaseApplication.mInstance, MainActivity.this, mContext);
		fragmentList.add(eFragment);
		
		MainFragment gFragment = new MainFragment(BaseApplication.mInstance, MainActivity.this, mContext);
		fragmentList.add(gFragment);
		
		MoreFragment sFragment = new MoreFragment(BaseApplication.mInstance, MainActivity.this, mContext);
		fragmentList.add(sFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(currIndex);
	}

	/**
	 * Serves pages from the fixed list built in initViewPager, so getCount is always the list
	 * size.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<BaseFragment> list;

		public MyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> list) {
			super(fragmentManager);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public BaseFragment getItem(int position) {
			return list.get(position);
		}

		/**
		 * The empty body skips FragmentPagerAdapter's default detach, so a page's fragment stays
		 * attached once created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	@Override
	@OnClick({ R.id.btn_takecar, R.id.tv_car, R.id.btn_havedgotorder, R.id.tv_carT })
	public void onClick(View v) {
		switch (v.getId()) {
		// For authority "0" the line-selection dialog from OrderOperateUtil opens instead of a
		// direct request. Any other authority, or a missing key_info, submits the on-duty request
		// at once.
		case R.id.tv_car://出车
				DriverDetail detail = (DriverDetail) BaseApplication.mInstance.get("key_info");
				if (detail != null) {
					if (!TextUtils.isEmpty(detail.authority)&&detail.authority.equals("0")) {
						OrderOperateUtil.createLinesDialog2(mContext);
					} else {
						setSubmitStandByCarNew();
					}
				}else {
					setSubmitStandByCarNew();
				}
			break;
			
		case R.id.btn_havedgotorder:
			// 已抢到的订单(待服务订单)
			if(SystemUtil.isActRunning(mContext, MyDailogActivity.class.getName())){
                finishSingleActivityByClass(MyDailogActivity.class,null);
			}
			if (!SystemUtil.isActRunning(mContext, HavedGotOrderActivity.class.getName())) {
				startActivity(HavedGotOrderActivity.class);
			}
			break;
			
			// tv_carT takes exactly the same on-duty path as tv_car.
			case R.id.tv_carT://出车
				DriverDetail sdetail = (DriverDetail) BaseApplication.mInstance.get("key_info");
				if (sdetail != null) {
					if (!TextUtils.isEmpty(sdetail.authority)&&sdetail.authority.equals("0")) {
						OrderOperateUtil.createLinesDialog2(mContext);
					} else {
						setSubmitStandByCarNew();
					}
				}else {
					setSubmitStandByCarNew();
				}
				break;
		// Authority "0" uses the older CancelReportTask. Every other case uses setCancelReportNew,
		// and does nothing while MyDailogActivity is running.
		case R.id.btn_takecar:// 收车
			DriverDetail details = (DriverDetail) BaseApplication.mInstance.get("key_info");
			if (details != null) {
				if (!TextUtils.isEmpty(details.authority)&&details.authority.equals("0")) {
					setCancelReport();//老的收车接口
				} else {
					if (!SystemUtil.isActRunning(mContext, MyDailogActivity.class.getName())) {
						setCancelReportNew();//新的收车接口
					}
				}
			}else {
				if (!SystemUtil.isActRunning(mContext, MyDailogActivity.class.getName())) {
					setCancelReportNew();
				}
			}
			break;

		// Ids not listed in @OnClick fall through to the base activity's handler.
		default:
			super.onClick(v);
			break;
		}
	}

	@InjectView(R.id.tag_havedOrders)
	WaterDrop tag_havedOrders;

	@InjectView(R.id.tv_car)
	TextView tv_car;

	@InjectView(R.id.tv_carT)
	TextView tv_carT;

	@InjectView(R.id.btn_takecar)
	TextView btn_takecar;

	@InjectView(R.id.btn_havedgotorder)
	RelativeLayout btn_havedgotorder;

	private Handler handler = new Handler();
	/**
	 * Reset to 0 whenever key_info exists and set to 1 by the standby-success broadcast. It is
	 * only read when key_info is null.
	 */
	private int isS = 0;

	/**
	 * Chooses the button layout and isCancelReport from key_info. For example, authority "1" with
	 * city_channel_status 1 gives isCancelReport false and setTingdan. Authority "0" with status
	 * -1 gives setChuChe, hides tv_carT and clears the saved "line_ID_bbx".
	 */
	public void setDriverStatus() {
		DriverDetail detail = (DriverDetail) BaseApplication.mInstance.get("key_info");
		if (detail != null) {
			isS = 0;
			if (!TextUtils.isEmpty(detail.authority) && detail.authority.equals("0")) {
				if (detail.status == -1) {//未报班

					isCancelReport = true;
					
					// 出车
					setChuChe();
					// 外包不报班时，不显示出车按钮
					tv_carT.setVisibility(View.GONE);
					SharedPreUtil.putStringValue(mContext, "line_ID_bbx", "");
				} else {
					isCancelReport = true;
					
					// 收车
					setTingdan();
					tv_carT.setVisibility(View.VISIBLE);
				}

			} else {
				// Either of the two channel statuses being 1 counts as reported.
				if ((detail.city_channel_status == 1) || (detail.citys_channel_status == 1)) {//已经报班
					isCancelReport = false;
					// 收车
					setTingdan();
				} else {//还未报班
					isCancelReport = true;
					// 出车
					setChuChe();
				}
			}
		} else {
			// Without key_info the on-duty layout is restored, unless a standby submit has already
			// succeeded (isS == 1).
			if (isS != 1) {
				isCancelReport = true;
				// 出车
				setChuChe();
			}

		}
	}

	/**
	 * Layout for a driver who can go on duty: only tv_car is shown as the on-duty button, and the
	 * off-duty button is hidden.
	 */
	private void setChuChe() {
		tv_car.setVisibility(View.VISIBLE);
		tv_carT.setVisibility(View.GONE);
		btn_takecar.setVisibility(View.GONE);
		btn_havedgotorder.setVisibility(View.VISIBLE);

	}

	/**
	 * Layout for a driver already on duty: tv_carT replaces tv_car and the off-duty button
	 * appears.
	 */
	private void setTingdan() {
		tv_car.setVisibility(View.GONE);
		tv_carT.setVisibility(View.VISIBLE);
		btn_takecar.setVisibility(View.VISIBLE);
		btn_havedgotorder.setVisibility(View.VISIBLE);
	}

	public void seQiangdanGONE() {
		btn_havedgotorder.setVisibility(View.GONE);
		btn_takecar.setVisibility(View.GONE);
	}

	public void seQiangdanVISIBLE() {
		btn_havedgotorder.setVisibility(View.VISIBLE);
		btn_takecar.setVisibility(View.VISIBLE);
	}

	public void putNotifyNewOrder() {

		// Starts MyOrderTask only while this activity is running and the static MyOrderTask.isStop
		// is true. setCancelReportNew sets that flag back to true on success.
		if (SystemUtil.isActRunning(mContext, MainActivity.class.getName()) && MyOrderTask.isStop) {
			new MyOrderTask(this).start();

		}
	}

	/**
	 * 出车
	 */

	private void setSubmitStandByCarNew() {
		GpsInfo mGpsInfo = ForSDk.getLocationBDSubmit(mContext);
		// A fix is rejected when either coordinate is at or below 0, within 0.5 of zero, or equal
		// to Double.MIN_VALUE. For example, lat 0.3 fails, while lat 30.5 with lng 114.3 passes.
		if (mGpsInfo.lat <= 0 || mGpsInfo.lng <= 0 || Math.abs(mGpsInfo.lat) < 0.5 || Math.abs(mGpsInfo.lng) < 0.5
				|| mGpsInfo.lat == Double.MIN_VALUE || mGpsInfo.lng == Double.MIN_VALUE) {
			// The fallback source depends on isOpenGPS1, which onResume sets from the GPS provider
			// state.
			if (BaseApplication.mInstance.isOpenGPS1) {
				mGpsInfo = ForSDk.getLocationGps(mContext);
			} else {
				mGpsInfo = ForSDk.getGps(mContext);
			}
			if (mGpsInfo.lat <= 0 || mGpsInfo.lng <= 0 || Math.abs(mGpsInfo.lat) < 0.5 || Math.abs(mGpsInfo.lng) < 0.5
					|| mGpsInfo.lat == Double.MIN_VALUE || mGpsInfo.lng == Double.MIN_VALUE) {

				DriverDetail detail = (DriverDetail) BaseApplication.mInstance.get("key_info");
				// Only authority "2" stops here. Every other driver continues with whatever
				// coordinates the fallback returned.
				if (detail != null && !TextUtils.isEmpty(detail.authority) && detail.authority.equals("2")) {
					ToastUtil.showToast(mContext, "定位失败，市内线路无法出车，请先检查是否开启定位");
					return;
				}

			}
		}

		// Disabling tv_car blocks repeat submits while the request runs. Both callbacks enable it
		// again.
		tv_car.setEnabled(false);
		DriverActivecarBuild build = new DriverActivecarBuild(mContext);

		build.uid = ForSDk.getUser(mContext).uid;
		build.access_token = ForSDk.getUser(mContext).access_token;
		// Falls back to an empty name when no last address has been saved.
		String addr = SharedPreUtil.getStringValue(mContext, "last_addr", "");
		build.location_name = addr;
		build.cur_location = mGpsInfo;

		new DriverActivecarTask(mContext, build, new BaseBBXTask.Back() {
			@Override
			public void success(Object object) {
				isCancelReport = false;

				if (object != null && (object instanceof DriverActivecar)) {
					DriverActivecar driver = (DriverActivecar) object;
					if (driver != null) {
						// The returned line id is stored under two keys. Only "line_ID_bbx" is
						// cleared by the off-duty paths and by setDriverStatus.
						SharedPreUtil.putStringValue(mContext, "line_ID_bbx", driver.line_id);
						SharedPreUtil.putStringValue(mContext, "line_ID_bbx_up", driver.line_id);
					}
				}

				BaiduTTSUtil.play(mContext, "您已出车！");
				ToastUtil.showToast(mContext, "您已出车！");
				setTingdan();
				tv_car.setEnabled(true);
				new GetDriverInfoTask(mContext, 0).start();
				new CurDispatchIdTask(mContext, false).start();

				// Tells other receivers that the driver has gone on duty.
				sendBroadcast(new Intent("action_submitstandbycarnew"));
			}

			@Override
			public void fail(final int status, String msg, Object object) {
				tv_car.setEnabled(true);
				BaiduTTSUtil.play(mContext, msg);
				// 欠费 弹框
				if (status == -10125) {
					final MyAlertDailog dialog = new MyAlertDailog(mContext);
					dialog.setTitle("提醒");
					dialog.setContent("您已欠费，请充值后再报班");
					dialog.setLeftButtonText("前往充值");
					dialog.setRightButtonText("知道了");
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
						@Override
						public void onClickLeft() {
							dialog.dismiss();
							startActivity(RechargeActivity.class);
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
						@Override
						public void onClickRight() {
							dialog.dismiss();
						}
					});
				} else {
					ToastUtil.showToast(mContext, msg);
				}
				// For these two status codes the driver info is also refreshed after the failure.
				if (status == -500 || status == -10122) {
					new GetDriverInfoTask(mContext, 0).start();
				}
			}
		}).start();
	}

	/**
	 * 收车
	 */
	private void setCancelReportNew() {
		// isCancelReport is set before the request and set back to false in fail.
		isCancelReport = true;
		btn_takecar.setEnabled(false);
		DriverUnactivecarBuild build = new DriverUnactivecarBuild(mContext);
		Login user = ForSDk.getUser(mContext);
		build.uid = user.uid;
		build.access_token = user.access_token;
		// A running MyDailogActivity is closed before the request and checked again on success.
		if (SystemUtil.isActRunning(mContext, MyDailogActivity.class.getName())) {
			finishSingleActivityByClass(MyDailogActivity.class, null);
		}
		new DriverUnactivecarTask(mContext, build, new BaseBBXTask.Back() {
			@Override
			public void success(Object object) {

				// Setting MyOrderTask.isStop lets putNotifyNewOrder start a fetch again. Pending
				// new orders held by the application are dropped.
				MyOrderTask.isStop = true;
				if (BaseApplication.mInstance.mNewOrders != null) {
					BaseApplication.mInstance.mNewOrders.clear();
				}
				SharedPreUtil.putStringValue(mContext, "line_ID_bbx", "");
				BaiduTTSUtil.play(mContext, "您已收车！");
				ToastUtil.showToast(mContext, "您已收车！");
				btn_takecar.setEnabled(true);
				
				setChuChe();
				if (SystemUtil.isActRunning(mContext, MyDailogActivity.class.getName())) {
					finishSingleActivityByClass(MyDailogActivity.class, null);
				}
				new GetDriverInfoTask(mContext, 0).start();
				
				sendBroadcast(new Intent("action_cancelreportnew"));
			}

			@Override
			public void fail(int status, String msg, Object object) {
				isCancelReport = false;
				// This action comes back to this activity's own receiver, which calls
				// putNotifyNewOrder.
				sendBroadcast(new Intent("action_notify_new_order"));
				BaiduTTSUtil.play(mContext, msg);
				ToastUtil.showToast(mContext, msg);
				btn_takecar.setEnabled(true);
			}
		}).start();
	}

	/**
	 * 收车
	 */
	private void setCancelReport() {
		// Unlike setCancelReportNew, this path leaves isCancelReport true on failure and does not
		// touch MyOrderTask or the pending orders.
		isCancelReport = true;
		btn_takecar.setEnabled(false);
		new CancelReportTask(mContext, new BaseBBXTask.Back() {
			@Override
			public void success(Object object) {
				
				SharedPreUtil.putStringValue(mContext, "line_ID_bbx", "");
				BaiduTTSUtil.play(mContext, "您已收车！");
				ToastUtil.showToast(mContext, "您已收车！");
				btn_takecar.setEnabled(true);
				setChuChe();
				new GetDriverInfoTask(mContext, 0).start();
				
				sendBroadcast(new Intent("action_cancelreport"));
			}

			@Override
			public void fail(int status, String msg, Object object) {
				BaiduTTSUtil.play(mContext, msg);
				ToastUtil.showToast(mContext, msg);
				btn_takecar.setEnabled(true);
			}
		}).start();
	}

	/**
	 * Publisher notifications reach this observer but are not acted on.
	 */
	@Override
	public void onNotify(int type, Object object) {
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("MainActivity");
		Log.e("MainActivity", "------onPause()--------");
		super.onPause();
	}
	/**
	 * Only 0 until the first onResume finishes; it is 1 afterwards.
	 */
	int timecount = 0;

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		MobclickAgent.onPageStart("MainActivity");
		Log.e("MainActivity", "------onResume()--------");
		super.onResume();
		//弹开GPS对话框在这
		if (timecount == 0) {
			// On the first resume the GPS dialog follows isOpenGPS as it stood before the provider
			// check below. Later resumes refresh the order badge instead.
			if (BaseApplication.mInstance.isOpenGPS == false) {
				if (dialogGPS != null && !dialogGPS.isShowing()) {
					dialogGPS.show();
				}
			} else {
				if (dialogGPS != null && dialogGPS.isShowing()) {
					dialogGPS.dismiss();
				}
			}
			timecount = 1;
		} else {
			List<Order> orderL = OrderListManager.getInstance(BaseApplication.mInstance.context).getOrders();
			if (orderL.size() > 0) {
				tag_havedOrders.setVisibility(View.VISIBLE);
			} else {
				tag_havedOrders.setVisibility(View.GONE);
			}
		}
		try {
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Both GPS flags are updated from the provider state, and action_open_gps is broadcast
			// either way. The receiver then shows or hides dialogGPS to match.
			boolean isOPEN = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!isOPEN) {
				BaseApplication.mInstance.isOpenGPS = false;
				BaseApplication.mInstance.isOpenGPS1 = false;
				//用于判断GPS后返回时通知隐藏对话框activity
				sendBroadcast(new Intent("action_open_gps"));
			} else {
				BaseApplication.mInstance.isOpenGPS = true;
				BaseApplication.mInstance.isOpenGPS1 = true;
				//用于判断GPS后返回时通知隐藏对话框activity
				sendBroadcast(new Intent("action_open_gps"));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
	}

	@Override
	protected void desotryItems() {
		super.desotryItems();
		Publisher.removeOb(this);

		// isonAppExit is set by onAppExit, so an exit through that path skips this SDK and task
		// teardown.
		if (!BaseApplication.mInstance.isonAppExit) {
			Log.e("MainActivity", "------desotryItems()--------");
			try {
				// 注销sdk登录
				ForSDk.unlogin(mContext);

				// 关闭sdk service
				ForSDk.stopSDKService(mContext);
				// Stops each background task through its static stop method, then clears the fare
				// order id and halts coordinate uploads.
				UpDriverGpsTask.stop();
				UpLocationsTask.stop();
				DriverSdkLoginTask.stop();
				KeepAliveLocationTask.stop();
				// 清除计价数据
				FareMeterUtil.order_id = null;

				// 上传坐标接口停止上传
				GetUpLocationsUtil.isStop = true;
				Publisher.removeOb(this);
				Publisher.clear();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onAppExit() {
		Log.e("MainActivity", "------onAppExit()--------");
		// The flag is set before the application's exit handler runs, so a later desotryItems
		// skips its cleanup.
		BaseApplication.mInstance.isonAppExit = true;
		BaseApplication.mInstance.onAppExit();
	}

	public static final int SETING_DIALOG_OPEN = 100;
	public static final int SETING_DIALOG_CLOSE = 101;
	public static final int SETING_DIALOG_TAKE_NEW_ORDER = 102;

	public enum Count {
		Today, Yesterday, Week, Month, LastMonth, LastWeek
	}

}
