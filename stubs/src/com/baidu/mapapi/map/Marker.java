// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// Marker: a point overlay with its position, icon, title and extra info.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	LatLng position;
	BitmapDescriptor icon;
	String title;
	boolean draggable;

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
