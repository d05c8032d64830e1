/*
 * Static helpers for the driver's account and stored coordinates. getUser reads the user from
 * OrderListManager and falls back to a Login with empty uid and token, so it never returns null.
 * The coordinate getters read strings from shared preferences under fixed keys and parse them to
 * double, giving 0 when the context is null or the value is empty. getGps builds a new GpsInfo
 * from last_lat and last_lng and stamps lastGpsTime, and getGpsInfo reuses that object for 60
 * seconds.
 */
package com.dranevo.lddriver;

import android.content.Context;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;

public abstract class BaseSDK implements CommValues {



	/**
	 * Time of the last getGps call in milliseconds; getGpsInfo measures its 60-second window from
	 * it.
	 */
	static long lastGpsTime;

	/**
	 * Cached result of getGps; null until the first call.
	 */
	static GpsInfo driverGps = null;

	public static Login getUser(Context context) {

		Login user;

		if (context != null) {
			user = OrderListManager.getInstance(context).getUserMessage();
			if (user != null) {
				return user;
			}

		}

		user = new Login();
		user.access_token = "";
		user.uid = "";

		return user;

	}



	/**
	 * Returns the string stored under line_ID_bbx, or an empty string when none is stored or the
	 * context is null.
	 */
	public static String getLineId(Context context) {
		if (context != null) {
			return SharedPreUtil.getStringValue(context, "line_ID_bbx", "");
		}
		return "";
	}



	/**
	 * The default "0" parses to 0.0. A stored non-numeric string makes Double.parseDouble throw
	 * NumberFormatException, which is not caught. The other coordinate getters follow the same
	 * rule with their own keys.
	 */
	public static double getLat(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context, "last_lat", "0");

			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
			return 0;
		}
		return 0;

	}

	public static double getLng(Context context) {
		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context, "last_lng", "0");

			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
			return 0;
		}
		return 0;
	}



	/**
	 * 获取司机定位
	 * 
	 * @param context
	 * @return
	 */
	public static GpsInfo getGps(Context context) {
		driverGps = new GpsInfo();

		driverGps.lat = getLat(context);

		driverGps.lng = getLng(context);

		lastGpsTime = System.currentTimeMillis();

		return driverGps;

	}



	/**
	 * 获取司机定位(60秒内返回缓存的定位)
	 * 
	 * @param context
	 * @return
	 */
	public static GpsInfo getGpsInfo(Context context) {
		GpsInfo info;

		if (driverGps == null) {
			lastGpsTime = System.currentTimeMillis();
			info = getGps(context);
		} else {

			// Example: built at 0 s, a call at 30 s returns the same object, and a call at 61 s
			// rebuilds it. Callers share the cached instance, so changing its fields changes what
			// later callers get.
			long nowTime = System.currentTimeMillis();

			if (nowTime - lastGpsTime < 60 * 1000) {
				return driverGps;
			}

			info = getGps(context);
		}

		return info;
	}


	/**
	 * Like the two below, builds a new GpsInfo on every call, here from the _gps key pair and
	 * below from the _baidu and _baidu_submit pairs, with no caching.
	 */
	public static GpsInfo getLocationGps(Context context) {

		GpsInfo info = new GpsInfo();
		info.lat = getLatGps(context);
		info.lng = getLngGps(context);

		return info;

	}

	public static GpsInfo getLocationBD(Context context) {

		GpsInfo info = new GpsInfo();
		info.lat = getLatBD(context);
		info.lng = getLngBD(context);

		return info;

	}

	public static GpsInfo getLocationBDSubmit(Context context) {

		GpsInfo info = new GpsInfo();
		info.lat = getLatSubmit(context);
		info.lng = getLngSubmit(context);

		return info;

	}



	public static double getLatGps(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context, "last_lat_gps", "0");

			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
			return 0;
		}
		return 0;

	}

	public static double getLngGps(Context context) {

		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context, "last_lng_gps", "0");

			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
			return 0;
		}
		return 0;

	}

	public static double getLatBD(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context, "last_lat_baidu", "0");

			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
			return 0;
		}
		return 0;

	}

	public static double getLngBD(Context context) {
		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context, "last_lng_baidu", "0");

			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
			return 0;
		}
		return 0;

	}

	public static double getLatSubmit(Context context) {
		if (context != null) {
			String lat = SharedPreUtil.getStringValue(context, "last_lat_baidu_submit", "0");

			if (!TextUtils.isEmpty(lat)) {
				return Double.parseDouble(lat);
			}
			return 0;
		}
		return 0;

	}

	public static double getLngSubmit(Context context) {
		if (context != null) {
			String lng = SharedPreUtil.getStringValue(context, "last_lng_baidu_submit", "0");

			if (!TextUtils.isEmpty(lng)) {
				return Double.parseDouble(lng);
			}
			return 0;
		}
		return 0;

	}


}
