package com.dranevo.lddriver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. A subclass sets its layout (and status bar) and then calls
 * super.onCreate, which injects the views, then runs initView() and initData().
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** Every live BaseActivity, oldest first. */
	public static List<Activity> activityList = new ArrayList<Activity>();

	protected Context mContext;

	/** Title bar (bound by BaseActivity$$ViewInjector; null when the layout has no title bar). */
	protected View mRelativeLayout;
	protected View top_left_back;
	protected View top_logo;
	protected TextView tx_mine;
	protected TextView tx_title;
	protected TextView tx_more;

	/** Registered by the subclass; unregistered here in onDestroy. */
	protected BroadcastReceiver receiver;

	/** Root screens (set by the subclass): Back asks twice, then exits the app. */
	protected boolean isMainActivity = false;

	/** Network-lost and GPS-off dialogs, built only for a root screen (isMainActivity set before super.onCreate). */
	protected MyAlertDailog dialog;
	protected MyAlertDailog dialogGPS;

	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		activityList.add(this);
		if (BaseApplication.mInstance != null) {
			BaseApplication.mInstance.context = this;
		}
		if (isMainActivity) {
			initDialogs();
		}
		ButterKnife.inject(this);
		initView();
		initData();
	}

	private void initDialogs() {
		dialog = settingsDialog(getString(R.string.mydailog_content_nonet), Settings.ACTION_WIRELESS_SETTINGS);
		dialogGPS = settingsDialog("GPS未开启，请打开GPS定位以便准确获取您的位置", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	/** A dialog with the given text: cancel closes it, "set" closes it and opens the settings screen action. */
	private MyAlertDailog settingsDialog(String content, final String action) {
		final MyAlertDailog d = new MyAlertDailog(this);
		d.setTitle(getString(R.string.mydailog_title));
		d.setContent(content);
		d.setLeftButtonText(getString(R.string.mydailog_cancel));
		d.setRightButtonText(getString(R.string.mydailog_set));
		d.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			@Override
			public void onClickLeft() {
				d.dismiss();
			}
		});
		d.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
			@Override
			public void onClickRight() {
				d.dismiss();
				startActivity(new Intent(action));
			}
		});
		return d;
	}

	protected abstract void initView();

	protected abstract void initData();

	/**
	 * Default click handling; subclasses pass ids they do not handle. The title bar's back area
	 * closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_left_layout) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The front screen is the context the push dialogs and OrderNotifyUtils work with.
		if (BaseApplication.mInstance != null) {
			BaseApplication.mInstance.context = this;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isMainActivity && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			if (now - lastBackTime > 2000) {
				lastBackTime = now;
				ToastUtil.showToast(this, "再按一次退出程序");
			} else {
				onAppExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Leaves the app from a root screen (second Back press). */
	protected void onAppExit() {
		finish();
	}

	/** Frees what the screen holds; runs in onDestroy. */
	protected void desotryItems() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialogGPS != null && dialogGPS.isShowing()) {
			dialogGPS.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		desotryItems();
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// never registered
			}
			receiver = null;
		}
		activityList.remove(this);
		super.onDestroy();
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/** Starts cls with the bundle as its intent extras. */
	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void defaultFinish() {
		finish();
	}

	/** Finishes every open screen of class cls. The second argument is not used (callers pass null). */
	public static void finishSingleActivityByClass(Class<?> cls, Object unused) {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity != null && activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
