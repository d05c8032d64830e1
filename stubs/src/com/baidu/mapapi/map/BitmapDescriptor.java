// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// BitmapDescriptor: a marker icon, kept as its drawable resource id (nothing is decoded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
	}
}
