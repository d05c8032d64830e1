/*
 * Runs the startup screen: onCreate prepares a working folder on external storage and, if that
 * works, starts the navigation engine. initView saves a device identifier under the "imei"
 * preference and asks the server for config to set the client clock. initData starts UpdateTask in
 * mode 0; it either shows an upgrade dialog or calls toLogin. toLogin chooses the login screen,
 * the guide, or a token refresh (UpdataTokenTask), which then moves on to the main, guide or login
 * screen. The static fields instance and mDialog are shared across instances, and onDestroy clears
 * both.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.comm.SvconfigBuild;
import com.dranevo.api.sdk.model.comm.returns.Svconfigs;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.model.passanger.VersionBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.driver.conn.TokenNet;
import com.dranevo.api.sdk.net.passeger.conn.VersionNet;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.guide.GuideActivity;
import com.dranevo.lddriver.net.base.BaseAsyncTask;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.SvconfigTask;
import com.dranevo.lddriver.services.UpgradeService;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.FareMeterUtil;
import com.dranevo.lddriver.util.IntentUtil;
import com.dranevo.lddriver.util.LoginUtil;
import com.dranevo.lddriver.util.Util;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 欢迎界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class WelcomeActivity extends BaseActivity {

	/**
	 * Points to the most recently created instance. It is assigned last in onCreate and is
	 * cleared in onDestroy.
	 */
	public static WelcomeActivity instance;

	/**
	 * Held statically so that dissRunningDialog and onDestroy can close the download notice opened
	 * by setDS; each setDS call replaces it.
	 */
	private static MyAlertDailog mDialog = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, false, 0);
		BNOuterLogUtil.setLogSwitcher(true);
		// The navigation engine is started only when initDirs has set mSDCardPath, because
		// initBaiduNaviEngine passes that path to the engine.
		if (initDirs()) {
			initBaiduNaviEngine();
		}
		setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);
		if (BaseApplication.mInstance != null) {
			BaseApplication.mInstance.addAppObserve();
		}
		instance = this;
	}

	@Override
	protected void initView() {
		try {
			// Tries four sources in turn and keeps the first non-empty value; if all are empty,
			// the fixed literal is used, so the stored value is never empty. UpdataTokenTask later
			// reads this preference for both imei and device_code.
			String imei = SystemUtil.getMac(mContext);
			if (TextUtils.isEmpty(imei)) {
				imei = SystemUtil.getMac();
				if (TextUtils.isEmpty(imei)) {
					imei = SystemUtil.getLocalMacAddress();
					if (TextUtils.isEmpty(imei)) {
						imei = Util.getWifiManager(mContext);
						if (TextUtils.isEmpty(imei)) {
							imei = "00:16:E8:3E:DF:67";
						}
					}
				}
			}
			SharedPreUtil.putStringValue(mContext, "imei", imei);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SvconfigBuild mSvconfigBuild = new SvconfigBuild(mContext);
		mSvconfigBuild.version = 0;

		new SvconfigTask(mContext, mSvconfigBuild, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				if (object != null && object instanceof Svconfigs) {
					Svconfigs mSvconfigs = (Svconfigs) object;
					// Sets the SDK client's clock from the server timestamp. UnsatisfiedLinkError
					// is an Error rather than an Exception, so it needs its own catch; both are
					// only logged.
					if (mSvconfigs != null && SDK.GetSDK().mClient != null) {
						try {
							SDK.GetSDK().mClient.setTime(mSvconfigs
									.getTime_stamp());
						} catch (UnsatisfiedLinkError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void fail(int status, String msg, Object object) {
				// Only network errors are shown to the user; other failures are silent. The config
				// result never affects which screen comes next.
				if (status == BaseAsyncTask.NET_ERROR) {
					ToastUtil.showToast(mContext, msg);
				}
			}
		}).start();
	}

	@Override
	protected void initData() {
		// Both utilities are built only for what their constructors do; the instances are not
		// kept.
		new BaiduTTSUtil(this);

		new FareMeterUtil(this);

		MarkerUtil.init();

		// toLogin is reached only through UpdateTask, so for any mode other than 0 nothing here
		// leaves the welcome screen.
		switch (BaseApplication.isMode) {
			case 0:
				new UpdateTask(mContext).start();
				break;
		}

	}

	// 升级下载提示框
	private void setDS() {
		// Has no buttons and tells the user the package is downloading; it stays open until
		// dissRunningDialog or onDestroy closes it.
		mDialog = new MyAlertDailog(mContext);
		mDialog.setNoBtn();
		mDialog.setContent("安装包正在下载中，\n请勿进行其他操作，请耐心稍等......");
		mDialog.show();
	}

	/**
	 * 取消下载提示框
	 */
	public void dissRunningDialog() {
		// Can be called when no dialog was ever created or it is already closed.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 页面跳转
	 */
	private void jumpActivity(long start, long end, Class<?> act) {
		// Keeps the splash visible for about 2000 ms in total: 500 ms elapsed waits 1500 ms more,
		// 2000 ms waits 0 ms, and anything over 2000 ms waits 100 ms.
		long time = end - start;
		if (time > 2000) {
			time = 100;
		} else {
			time = 2000 - time;
		}
		jumpActivity(act, time);
	}

	private void jumpActivity(Class<?> act, final long time) {
		// Once the activity is finishing, no further screen is opened, so late task callbacks do
		// nothing.
		if (!isFinishing()) {
			IntentUtil.toActivity(mContext, act, time);
		}
	}

	/**
	 * 页面跳转
	 */
	private void jumpActivity(Class<?> act, final long time, Bundle bundle) {
		if (!isFinishing()) {
			IntentUtil.toActivity(mContext, act, time, bundle);
		}
	}

	/**
	 * 更新token或跳转到登录界面
	 */
	private void toLogin() {
		// Empty defaults make a missing stored user count as logged out.
		String sha_uid = "";
		String sha_token = "";
		Login user = OrderListManager.getInstance(mContext).getUserMessage();
		if (user != null) {
			sha_uid = user.uid;
			sha_token = user.access_token;
		}
		Log.e("xxx", "sha_uid ==" + sha_uid);
		// Only whether a token exists is logged, never its value.
		Log.e("xxx", "sha_token ==" + (TextUtils.isEmpty(sha_token) ? "" : "***"));
		// A token refresh happens only with a stored uid and token, a network connection and
		// isFirst == 1. Otherwise isFirst == 1 opens login after 2000 ms, and any other value
		// opens the guide after 2500 ms with key_is_firstuser 0.
		int isFirst = OrderListManager.getInstance(mContext).getFirstMessage();
		if (TextUtils.isEmpty(sha_token) || TextUtils.isEmpty(sha_uid)) {
			if (isFirst == 1) {
				jumpActivity(LoginActivity.class, 2000);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("key_is_firstuser", 0);
				jumpActivity(GuideActivity.class, 2500, bundle);
			}
		} else {
			if (SystemUtil.getNetworkStatus(mContext)) {
				if (isFirst == 1) {
					// 更新token
					new UpdataTokenTask(mContext, sha_uid, sha_token).start();
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("key_is_firstuser", 0);
					jumpActivity(GuideActivity.class, 2500, bundle);
				}
			} else {
				if (isFirst == 1) {
					jumpActivity(LoginActivity.class, 2000);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("key_is_firstuser", 0);
					jumpActivity(GuideActivity.class, 2500, bundle);
				}
			}
		}
	}

	/**
	 * time_start is taken when the task is built, so the failure path can count the request time
	 * toward the splash delay.
	 */
	private class UpdataTokenTask extends BaseBBXTask {

		String uid;
		String token;
		private long time_start;
		private long time_end;

		public UpdataTokenTask(Context context, String uid, String token) {
			super(context, false);
			this.uid = uid;
			this.token = token;
			time_start = System.currentTimeMillis();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The refresh request carries the stored uid and token plus the saved device
			// identifier in two fields.
			Token token = new Token(mContext);
			token.access_token = this.token;
			token.uid = uid;
			token.imei = SharedPreUtil.getStringValue(context, "imei",
					"00:00:00:00:00:00");
			token.device_code = SharedPreUtil.getStringValue(context, "imei",
					"00:00:00:00:00:00");
			String json = new JsonBuild().setModel(token).getJson();
			return new TokenNet(mContext, json);
		}

		@Override
		public void onSuccess(Object object) {
			time_end = System.currentTimeMillis();
			if (object != null && object instanceof Token) {
				Token mNewToken = (Token) object;
				String accessToken = mNewToken.access_token;
				// Only a non-empty new token replaces the stored one; when it is missing or empty,
				// the old token stays but navigation still goes on.
				if (!TextUtils.isEmpty(accessToken)) {
					OrderListManager.getInstance(mContext).insert(uid,
							mNewToken.access_token);
				}
			}
			int isFirst = OrderListManager.getInstance(mContext)
					.getFirstMessage();
			if (isFirst == 1) {
				// Opens the main screen with no delay, registers the app observer again as
				// onCreate does, then runs the login-success handling.
				jumpActivity(MainActivity.class, 0);
				if (BaseApplication.mInstance != null) {
					BaseApplication.mInstance.addAppObserve();
				}
				LoginUtil.loginSuccess(mContext);
			} else {
				Bundle bundle = new Bundle();
				// This is the only path that passes key_is_firstuser as 1; every other route to
				// the guide passes 0.
				bundle.putInt("key_is_firstuser", 1);
				jumpActivity(GuideActivity.class, 2500, bundle);
			}
		}

		@Override
		public void onFailed(int status, String msg, Object object) {
			super.onFailed(status, msg, object);
			time_end = System.currentTimeMillis();
			int isFirst = OrderListManager.getInstance(mContext)
					.getFirstMessage();
			if (isFirst == 1) {
				// For example, a failure after 800 ms waits another 1200 ms, so login appears
				// about 2 s after the refresh began.
				jumpActivity(time_start, time_end, LoginActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("key_is_firstuser", 0);
				jumpActivity(GuideActivity.class, 2500, bundle);
			}
		}
	}

	// 云端升级
	public class UpdateTask extends BaseBBXTask {

		public UpdateTask(Context context) {
			super(context, false);
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			VersionBuild version = new VersionBuild(mContext);
			version.version = SystemUtil.getAppVersionName(mContext);
			// The request reports the installed version name, the driver platform, the channel
			// from the manifest metadata, and app "0".
			version.platform = Config.getInstance().APP_PLATFROM_DRIVER_PORT;
			version.channel = SystemUtil.getMetaValue(mContext,
					"UMENG_CHANNEL");
			version.app = "0";

			return new VersionNet(mContext, version.toJsonStr());
		}

		@Override
		public void onSuccess(final Object object) {
			try {
				// A wrong result type throws inside the try, and any exception goes on to toLogin,
				// so startup never stalls here.
				final Version update = (Version) object;
				if (update != null) {
					if (update.isUpdata()) {
						showNewDialog(update);
					} else {
						toLogin();
					}
				} else {
					toLogin();
				}
			} catch (Exception e) {
				e.printStackTrace();
				toLogin();
			}
		}

		@Override
		public void onFailed(int status, String msg, Object result) {
			super.onFailed(status, msg, result);
			toLogin();
		}

		/**
		 * A non-empty description becomes a titled body with "<br>" turned into line breaks;
		 * otherwise one fixed prompt is shown. Cancel continues to toLogin. Update starts
		 * UpgradeService with the download URL and version and shows the download notice without
		 * calling toLogin, so the app stays on this screen.
		 */
		private void showNewDialog(final Version update) {
			final MyAlertDailog dialog = new MyAlertDailog(mContext);
			String data = update.description;
			if (!TextUtils.isEmpty(update.description)) {
				dialog.setTitle("发现新版本，是否要马上更新？");
				try {
					data = update.description.replaceAll("<br>", "\n");
					dialog.setContent1("" + data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setContent1("" + data);
			} else {
				dialog.setContent("发现新版本，是否要马上更新？");
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				@Override
				public void onClickLeft() {
					dialog.dismiss();
					toLogin();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					dialog.dismiss();
					Intent intent = new Intent(mContext, UpgradeService.class);
					intent.putExtra("intent_url",
							update.download_url);
					intent.putExtra("intent_version",
							update.version);
					mContext.startService(intent);
					setDS();
				}
			});
			dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
				@Override
				public void onClickSingle() {
					dialog.dismiss();
					Intent intent = new Intent(mContext, UpgradeService.class);
					intent.putExtra("intent_url",
							update.download_url);
					intent.putExtra("intent_version",
							update.version);
					mContext.startService(intent);
					setDS();
				}
			});
			// A forced update shows a single button, leaving no cancel path that continues to
			// login.
			if (!update.isForce()) {
				dialog.setLeftButtonText("取消");
				dialog.setRightButtonText("更新");
			} else {
				dialog.setSingle("更新");
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	private String mSDCardPath = null;

	/**
	 * Returns false when no external storage path is available or creating the folder throws, and
	 * true otherwise.
	 */
	private boolean initDirs() {
		mSDCardPath = Util.getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, "bbxpc_android_driver_port");
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	private void initBaiduNaviEngine() {
		// The folder name matches the one initDirs created under mSDCardPath; ttsHandler is passed
		// as the engine's message handler.
		BaiduNaviManager.getInstance().init(this, mSDCardPath,
				"bbxpc_android_driver_port", new BaiduNaviManager.NaviInitListener() {

					@Override
					public void onAuthResult(int status, String msg) {
						if (status != 0) {
							String result = "key校验失败, " + msg;
						}
						WelcomeActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});

					}

					@Override
					public void initSuccess() {
						// Records the engine state on the application object, and applies
						// navigation settings only after a successful start.
						BaseApplication.mInstance.isEngineInitSuccess = true;
						initSetting();
					}

					@Override
					public void initStart() {
					}

					@Override
					public void initFailed() {
						BaseApplication.mInstance.isEngineInitSuccess = false;
					}

				}, null, ttsHandler, null);
	}

	/**
	 * Each method only logs under the tag test_TTS; getTTSState and playTTSText both return 1.
	 */
	private static BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {
		@Override
		public int getTTSState() {
			Log.e("test_TTS", "getTTSState");
			return 1;
		}

		@Override
		public void phoneHangUp() {
			Log.e("test_TTS", "phoneHangUp");
		}

		@Override
		public void phoneCalling() {
			Log.e("test_TTS", "phoneCalling");

		}

		@Override
		public void pauseTTS() {
			Log.e("test_TTS", "pauseTTS");

		}

		@Override
		public void resumeTTS() {
			Log.e("test_TTS", "resumeTTS");

		}

		@Override
		public void releaseTTSPlayer() {
			Log.e("test_TTS", "releaseTTSPlayer");

		}

		@Override
		public int playTTSText(final String speech, final int bPreempt) {
			Log.e("test_TTS", "playTTSText_" + speech + "_" + bPreempt);
			return 1;
		}

		@Override
		public void stopTTS() {
			Log.e("test_TTS", "stopTTS");

		}

		@Override
		public void initTTSPlayer() {
			Log.e("test_TTS", "initTTSPlayer");
		}
	};

	/**
	 * Both callbacks only log.
	 */
	private static BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
		@Override
		public void playEnd() {
			Log.e("test_TTS", "playEnd");
		}

		@Override
		public void playStart() {
			Log.e("test_TTS", "playStart");
		}
	};

	/**
	 * Every message falls to the default branch, so messages from the engine are ignored.
	 */
	private Handler ttsHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
				default:
					break;
			}
		}
	};

	/**
	 * Called only from initSuccess, so these settings are applied only after the engine is ready.
	 */
	private void initSetting() {
		BNaviSettingManager
				.setDayNightMode(2);
		BNaviSettingManager
				.setShowTotalRoadConditionBar(1);
		BNaviSettingManager
				.setVoiceMode(1);
		BNaviSettingManager
				.setPowerSaveMode(2);
		BNaviSettingManager
				.setRealRoadCondition(0);
	}

	@Override
	protected void onPause() {
		// Paired with onPageStart in onResume so the analytics page time covers only when the
		// screen is visible.
		MobclickAgent.onPageEnd("WelcomeActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("WelcomeActivity");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes any open download notice and drops the static dialog. instance is cleared only
		// when it still points to this activity, so a newer instance is left in place.
		dissRunningDialog();
		mDialog = null;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
