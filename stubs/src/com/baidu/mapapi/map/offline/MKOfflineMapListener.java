// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.offline), not served by any registry.
// MKOfflineMapListener: receives offline map events (type, and for downloads the city id).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
