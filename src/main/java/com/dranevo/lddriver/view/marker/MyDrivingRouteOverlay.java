package com.dranevo.lddriver.view.marker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;

/**
 * 驾车路线覆盖物 for the order previews (GetOrderDialog, MyDailogActivity): the overlayutil
 * driving route as it is, also set as the map's marker click listener.
 */
public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

	public MyDrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}
}
