// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route), not served by any registry.
// DrivingRouteLine: a straight two-point route; its distance is the great-circle distance in
// metres between the two points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class DrivingRouteLine {
	public final LatLng starting;
	public final LatLng terminal;

	DrivingRouteLine(LatLng starting, LatLng terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public int getDistance() {
		return (int) Math.round(DistanceUtil.getDistance(starting, terminal));
	}
}
