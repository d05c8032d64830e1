/*
 * Builds a Baidu map overlay manager whose overlay options come from a list copied in the
 * constructor. getOverlayOptions hands the superclass that internal list, and the click callbacks
 * report nothing handled.
 */
package com.dranevo.lddriver.interfaces.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

// 创建带坐标的Marker图层
public class MyOverlyManager extends OverlayManager {

	/**
	 * Owned copy of the options; getOverlayOptions returns this same list, so callers can change
	 * it.
	 */
	List<OverlayOptions> orders = new ArrayList<OverlayOptions>();

	public MyOverlyManager(BaiduMap baiduMap, List<OverlayOptions> orders) {
		super(baiduMap);
		this.orders.addAll(orders);
	}

	/**
	 * Only empties the options list; it does not remove overlays already placed on the map.
	 */
	public void clear() {
		orders.clear();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		return orders;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
