// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils), not served by any registry.
// CoordinateConverter: returns the point unchanged. The stand-in location client and map use the
// device's own (WGS84) coordinates throughout, so there is no Baidu offset to apply.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
	public enum CoordType {
		GPS
	}

	private LatLng point;

	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(LatLng point) {
		this.point = point;
		return this;
	}

	public LatLng convert() {
		return point;
	}
}
