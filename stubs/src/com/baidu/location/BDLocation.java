// Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry.
// BDLocation: one fix handed on from Android's LocationManager, in its own (WGS84) coordinates.
// The stand-in does no reverse geocoding, so the address and city are null.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return null;
	}

	public String getCity() {
		return null;
	}
}
