/*
 * Converts "longitude,latitude" strings and number pairs into Baidu LatLng points and measures
 * distances between points. A parsed string is measured with Baidu's DistanceUtil; the array forms
 * use LocationUtil.
 */
package com.dranevo.lddriver.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.LocationUtil;

public class PosUtil {
	public final static String Tag_Pos=",";
	
	public static LatLng get(String strPos) {
		// A null string, or one without a comma, gives LatLng(0,0). A string with several commas
		// splits into more than two parts, so the array overload returns null.
		if (strPos != null && strPos.contains(Tag_Pos)) {
			String[] pos = strPos.split(Tag_Pos);
			return get(pos);
		}
		return new LatLng(0,0) ;
	}

	public static LatLng get(String[] pos) {
		if (pos != null&&pos.length==2) {
			// The first part is the longitude and the second the latitude, so "120.5,30.2" becomes
			// LatLng(30.2, 120.5). A non-numeric part throws NumberFormatException.
			return new LatLng(Double.valueOf(pos[1]),Double.valueOf(pos[0]));
		}
		return null;
	}
	
	public static LatLng get(double lat,double lon) {
		return new LatLng(lat,lon);
	}
	
	

	/************* 以下是计算两点之间距离 **************/
	public static int getDistance(String[] fromPos, String[] toPos) {
		return LocationUtil.getDistance(Double.valueOf(fromPos[0]), Double.valueOf(fromPos[1]), Double.valueOf(toPos[0]), Double.valueOf(toPos[1]));
	}

	public static int getDistance(double[] fromPos, double[] toPos) {
		return LocationUtil.getDistance(fromPos[0], fromPos[1], toPos[0], toPos[1]);
	}
	
	/**根据经纬度计算*/
	public static int getDistance(String[] pos, LatLng latlon) {
		double lat=Double.valueOf(pos[0]);
		double lon=Double.valueOf(pos[1]);
		return LocationUtil.getDistance(lat, lon, latlon.longitude, latlon.latitude);
	}
	
	/**根据经纬度计算*/
	public static int getDistance(String pos, LatLng latlon) {
		LatLng latLng=get(pos);
		// Baidu's distance in metres, truncated to a whole number by the cast.
		return (int) DistanceUtil.getDistance(latLng, latlon);
	}

	
}
