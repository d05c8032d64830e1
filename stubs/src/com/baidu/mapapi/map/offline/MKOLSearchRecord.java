// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.offline), not served by any registry.
// MKOLSearchRecord: one entry of the offline city list (cityType 0 = country package,
// 1 = province with childCities, 2 = city; size in bytes).
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	public int cityType;
	public int size;
	public ArrayList<MKOLSearchRecord> childCities;

	MKOLSearchRecord(int cityID, String cityName, int cityType, int size) {
		this.cityID = cityID;
		this.cityName = cityName;
		this.cityType = cityType;
		this.size = size;
	}
}
