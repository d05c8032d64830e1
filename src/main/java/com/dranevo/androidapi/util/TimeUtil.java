/*
 * Converts between second-based timestamps and "yyyy-MM-dd HH:mm:ss" text, reformats and compares
 * date strings, and builds midnight strings for today and yesterday. Each method builds its own
 * SimpleDateFormat instead of sharing one, because that class keeps mutable state while parsing
 * and formatting. All parsing and formatting uses the default time zone.
 */
package com.dranevo.androidapi.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。时间戳一律以秒为单位。
 */
public class TimeUtil {

	public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getTime() {
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转时间戳(秒)，解析失败返回 0
	 */
	public static long getStringToDate(String time) {
		try {
			// Dividing milliseconds by 1000 truncates any sub-second part. Null or malformed text
			// is caught and gives 0.
			return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 时间戳(秒；推送消息的 time 是毫秒，大于 1e11 的按毫秒) 转 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getDateToString(long time) {
		// Values above 100000000000 are taken as milliseconds. For example, 1700000000 is
		// multiplied by 1000, while 1700000000000 is used as is.
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date(time > 100000000000L ? time : time * 1000));
	}

	/**
	 * 把 "yyyy-MM-dd HH:mm:ss" 的时间转成 pattern 格式；无法解析时原样返回
	 */
	public static String changeTimeFormat(String time, String pattern) {
		// Null or empty input gives an empty string. Text that fails to parse comes back
		// unchanged, but an invalid pattern still throws IllegalArgumentException, because only
		// ParseException is caught.
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * newTime 与 oldTime 相差的秒数，解析失败返回 0
	 */
	public static long beforeTime1(String pattern, String oldTime, String newTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			// Both strings are parsed with the same pattern, and the result is negative when
			// newTime is earlier. For example, oldTime 10:00:00 and newTime 10:01:30 give 90.
			return (sdf.parse(newTime).getTime() - sdf.parse(oldTime).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 比较两个时间：t1 晚于 t2 返回 1，早于返回 -1，相等返回 2，解析失败返回 0
	 */
	public static int parserTime(String pattern, String t1, String t2) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
			int c = sdf.parse(t1).compareTo(sdf.parse(t2));
			// Equal times return 2 rather than 0, which leaves 0 for the failure case below.
			return c > 0 ? 1 : (c < 0 ? -1 : 2);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 今天零点 "yyyy-MM-dd 00:00:00"
	 */
	public static String getTodayTime() {
		return dayStart(0);
	}

	/**
	 * 昨天零点 "yyyy-MM-dd 00:00:00"
	 */
	public static String getYestTime() {
		return dayStart(-1);
	}

	private static String dayStart(int offset) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year boundaries, so offset -1 on the first of a month
		// gives the last day of the previous month. The midnight time part is appended as text.
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " 00:00:00";
	}
}
