// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// NaviModuleFactory: hands out the guide module (BaiduNaviCommonModule).
package com.baidu.navisdk.adapter;

import android.app.Activity;

public class NaviModuleFactory {
	private static final NaviModuleFactory manager = new NaviModuleFactory();

	public static NaviModuleFactory getNaviModuleManager() {
		return manager;
	}

	public BaiduNaviCommonModule getNaviCommonModule(int moduleType, Activity activity, int type,
			BNRouteGuideManager.OnNavigationListener listener) {
		return new BaiduNaviCommonModule(activity, listener);
	}
}
