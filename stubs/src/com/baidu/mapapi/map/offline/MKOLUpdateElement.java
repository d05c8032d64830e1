// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.offline), not served by any registry.
// MKOLUpdateElement: the download record of one city (ratio = percent downloaded).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	public int ratio;

	MKOLUpdateElement(int cityID, String cityName) {
		this.cityID = cityID;
		this.cityName = cityName;
	}
}
