// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BaiduNaviCommonModule: the guide module the app asks NaviModuleFactory for; it runs the
// stand-in guide of BNRouteGuideManager.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

public class BaiduNaviCommonModule {
	private final Activity activity;
	private final BNRouteGuideManager.OnNavigationListener listener;
	private View view;

	BaiduNaviCommonModule(Activity activity, BNRouteGuideManager.OnNavigationListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void onCreate() {
		view = BNRouteGuideManager.getInstance().onCreate(activity, listener);
	}

	public View getView() {
		return view;
	}

	public void onResume() {
		BNRouteGuideManager.getInstance().onResume();
	}

	public void onPause() {
		BNRouteGuideManager.getInstance().onPause();
	}

	public void onStop() {
		BNRouteGuideManager.getInstance().onStop();
	}

	public void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
	}

	public void onBackPressed(boolean isShowDialog) {
		BNRouteGuideManager.getInstance().onBackPressed(isShowDialog);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
	}
}
