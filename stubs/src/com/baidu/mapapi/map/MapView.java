// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// MapView: a plain view group (layouts hold it as com.baidu.mapapi.map.MapView) that draws only a
// flat background and owns one BaiduMap, which keeps the map state, markers and overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(232, 230, 222));
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing to pause or resume: this map draws no tiles. */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Releases the map: its overlays are dropped. */
	public void onDestroy() {
		map.overlays.clear();
	}
}
