/*
 * Shows a scan-to-order QR code for a countdown of about three minutes. initData picks a base host
 * from the configured environment and builds an order URL from the phone, GPS position, app type
 * and version, user id and stored line id. It renders that URL as a QR bitmap and starts
 * CountDownTask, which writes the seconds left into tv_Ttime and closes the screen at zero. The
 * back arrow, the back key and destruction all cancel the timer.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.QRCodeUtil;
import com.umeng.analytics.MobclickAgent;

public class ScanCodeActivity extends BaseActivity {

	/** 标记停止和开始的 */
	private boolean isStop = true;
	private int delay_time = 3000;

	@InjectView(R.id.mImageView)
	ImageView mImageView;
	@InjectView(R.id.mineG)
	TextView mineG;
	@InjectView(R.id.tv_Ttime)
	TextView tv_Ttime;

	Login user;
	String app_version;
	String BASE;
	String phone;
	/**
	 * Holds at most one timer; startCountTask replaces it and stopCountTask sets it back to null.
	 */
	private CountDownTask countDownTask;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_scan_code);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		receiver = new BaseBroadcast(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}
			}
		};
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 状态更改
		registerReceiver(receiver, filter);

		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("扫码下单");
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));

	}

	@Override
	protected void initData() {
		// Env values 2 and 8 each select their own host; any other value falls back to a fixed IP
		// address on port 8080.
		if (Config.getInstance().Env == 2) {
			BASE = "http://direct.carpool.example/";
		} else if (Config.getInstance().Env == 8) {
			BASE = "http://api.carpool.example/";
		} else {
			BASE = "http://203.0.113.35:8080/";
		}

		user = ForSDk.getUser(mContext);
		phone = OrderListManager.getInstance(mContext).getPhoneMessage();
		app_version = SystemUtil.getAppVersionName(mContext);
		GpsInfo gps = ForSDk.getGps(mContext);
		// If no line id is saved, the value is an empty string, so the URL ends with line_id= and
		// nothing after it.
		String line_id = SharedPreUtil.getStringValue(mContext, "line_ID_bbx_up", "");

		// user and gps are dereferenced directly, so both must be non-null here.
		url = BASE + "api/direct_order/index?" + "phone=" + phone + "&lng=" + gps.lng + "&lat=" + gps.lat + "&app="
				+ Config.getInstance().TPYE + "&app_version=" + app_version + "&uid=" + user.uid + "&line_id="
				+ line_id;

		mImageView.setImageBitmap(QRCodeUtil.createQRImage(url, 600, 600,
				drawableToBitamp(getResources().getDrawable(R.drawable.icon_ewmlg_lg)), ""));
		// Each run of initData restarts the three-minute window, because startCountTask cancels
		// any running timer first.
		startCountTask();
	}

	private Bitmap drawableToBitamp(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	@Override
	@OnClick({ R.id.mineG, R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			isStop = true;
			stopCountTask();
			finish();
			break;
		case R.id.mineG:
			Bundle bundle = new Bundle();
			bundle.putInt("key", 0);
			startActivity(StatisticsActivity.class, bundle);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ScanCodeActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ScanCodeActivity");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer from writing to tv_Ttime or calling finish after the
		// activity is gone.
		stopCountTask();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key's down event is consumed and handled like the top-left arrow; other keys
		// fall through to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			isStop = true;
			stopCountTask();
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/** 开始 */
	private void startCountTask() {
		if (countDownTask != null) {
			stopCountTask();
		}
		countDownTask = new CountDownTask();
		countDownTask.start();
	}

	/** 结束 */
	private void stopCountTask() {
		try {
			if (countDownTask != null) {
				countDownTask.cancel();
				countDownTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block resets the label to 0 on every call, even when no timer was
			// running or cancel threw.
			tv_Ttime.setText("0");
		}
	}

	private class CountDownTask extends CountDownTimer {

		public CountDownTask() {
			// The timer runs 181000 ms with 1000 ms ticks. The first tick shows 181 or 180
			// depending on elapsed milliseconds, e.g. 180600 / 1000 = 180. The label counts down
			// to about 1, then onFinish sets 0.
			super(181000, 1000);
		}

		public void onFinish() {
			tv_Ttime.setText("0");
			// When the countdown runs out, the screen closes without any user action.
			finish();
		}

		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 4999 ms left shows 4.
			int time = (int) (millisUntilFinished / 1000);
			tv_Ttime.setText(time + "");
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 rebuilds the URL from a fresh GPS reading and line id and redraws the QR
			// image; any other code is ignored. The handler is created with the no-argument
			// constructor while the activity is constructed, so it runs on the main thread and may
			// touch mImageView.
			switch (msg.what) {
			case 1:
				GpsInfo gps = ForSDk.getGps(mContext);
				String line_id = SharedPreUtil.getStringValue(mContext, "line_ID_bbx_up", "");

				url = BASE + "api/direct_order/index?" + "phone=" + phone + "&lng=" + gps.lng + "&lat=" + gps.lat
						+ "&app=" + Config.getInstance().TPYE + "&app_version=" + app_version + "&uid=" + user.uid
						+ "&line_id=" + line_id;

				mImageView.setImageBitmap(QRCodeUtil.createQRImage(url, 600, 600,
						drawableToBitamp(getResources().getDrawable(R.drawable.icon_ewmlg_lg)), ""));
				Log.e("lbb", "-------ScanCodeActivity-------");
				break;
			default:
				break;
			}
		}
	};

	public class SetCodeTask extends Thread {
		@Override
		public synchronized void run() {
			try {
				while (true) {
					// The loop posts message 1 every delay_time ms (3000) until isStop is true.
					// The flag is checked before each post, so a stop takes effect within one
					// sleep.
					if (isStop) {
						break;
					}
					handler.sendEmptyMessage(1);
					sleep(delay_time);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
