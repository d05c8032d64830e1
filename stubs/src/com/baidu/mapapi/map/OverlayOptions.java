// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// OverlayOptions: the description of an overlay; BaiduMap.addOverlay makes the overlay from it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay newOverlay();
}
