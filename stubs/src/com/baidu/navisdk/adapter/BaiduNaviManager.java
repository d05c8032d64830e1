// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BaiduNaviManager: init() succeeds at once (no key check, no engine) and reports initStart,
// onAuthResult(0) and initSuccess. launchNavigator() keeps the route for the guide
// (BNRouteGuideManager) and, on the main thread's next turn, calls onJumpToNavigator, or
// onRoutePlanFailed when there are fewer than two points or navigation was never initialised.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {
	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface TTSPlayStateListener {
		void playEnd();

		void playStart();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	private static final BaiduNaviManager instance = new BaiduNaviManager();
	private static boolean inited;

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	public static boolean isNaviInited() {
		return inited;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
			BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
		inited = true;
		if (listener != null) {
			listener.initStart();
			listener.onAuthResult(0, "");
			listener.initSuccess();
		}
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener) {
		final boolean ok = inited && nodes != null && nodes.size() >= 2 && !nodes.contains(null);
		if (ok) {
			BNRouteGuideManager.getInstance().route = new ArrayList<BNRoutePlanNode>(nodes);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return ok;
	}
}
