// Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry.
// LocationClientOption: the LocationClient's settings. The stand-in uses the scan span and
// whether GPS is opened; the other settings change nothing (no modes, no Baidu coordinates, no
// addresses).
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean openGps;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setLocationNotify(boolean locationNotify) {
	}
}
