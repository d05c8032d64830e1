// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// Overlay: something added to a BaiduMap; remove() takes it off that map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
	BaiduMap map;
	Bundle extraInfo;
	int zIndex;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
