// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// HeatMap: the points and radius of a heat map layer; only kept by BaiduMap, never drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class HeatMap {
	final List<LatLng> data;
	final int radius;

	HeatMap(List<LatLng> data, int radius) {
		this.data = data;
		this.radius = radius;
	}

	public static class Builder {
		private List<LatLng> data;
		private int radius = 12;

		public Builder data(List<LatLng> data) {
			this.data = data;
			return this;
		}

		public Builder radius(int radius) {
			this.radius = radius;
			return this;
		}

		public HeatMap build() {
			return new HeatMap(data, radius);
		}
	}
}
