// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// BitmapDescriptorFactory: makes marker icons from drawable resource ids.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
