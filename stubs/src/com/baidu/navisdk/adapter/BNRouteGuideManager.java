// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BNRouteGuideManager: the guide screen of the last launched route. Its view is a plain text
// line naming the destination (no map, no voice). onBackPressed ends the guidance at once and
// reports onNaviGuideEnd to the navigation listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	public static class CustomizedLayerItem {
		public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType type, Drawable icon,
				int showMode) {
		}
	}

	private static final BNRouteGuideManager instance = new BNRouteGuideManager();
	List<BNRoutePlanNode> route;
	private OnNavigationListener listener;

	public static BNRouteGuideManager getInstance() {
		return instance;
	}

	public View onCreate(Activity activity, OnNavigationListener listener) {
		this.listener = listener;
		TextView view = new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.rgb(232, 230, 222));
		String end = route == null ? null : route.get(route.size() - 1).name;
		view.setText(end == null ? "导航中" : "导航至 " + end);
		return view;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		listener = null;
	}

	public void onBackPressed(boolean isShowDialog) {
		if (listener != null) {
			listener.onNaviGuideEnd();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void showCustomizedLayer(boolean show) {
	}

	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
	}

	public void resetEndNodeInNavi(BNRoutePlanNode node) {
		if (route != null) {
			route.set(route.size() - 1, node);
		}
	}
}
