// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// MapStatusUpdate: a change of zoom, of centre, or a fit to bounds, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	private final Float zoom;
	private final LatLng target;
	private final LatLngBounds bounds;

	MapStatusUpdate(Float zoom, LatLng target, LatLngBounds bounds) {
		this.zoom = zoom;
		this.target = target;
		this.bounds = bounds;
	}

	float zoomFor(MapStatus old) {
		if (bounds != null) {
			// Zoom level at which the larger side of the box spans about one 256 px tile.
			double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
					bounds.northeast.longitude - bounds.southwest.longitude);
			return span <= 0 ? old.zoom : (float) (Math.log(360 / span) / Math.log(2));
		}
		return zoom != null ? zoom : old.zoom;
	}

	LatLng targetFor(MapStatus old) {
		if (bounds != null) {
			return new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
					(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		}
		return target != null ? target : old.target;
	}
}
