/*
 * Adds app-specific helpers to the shared StringUtil. They include a rating converter, rule and
 * phone checks that show a toast on failure, and a six-digit code extractor for SMS text.
 */
package com.dranevo.lddriver.util;

import android.content.Context;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil extends com.dranevo.androidapi.util.StringUtil implements CommValues {

	public static float format(double star) {
		float result = 0;
		if (star == 0) {
			result = 0;
		} else {
			// Divides by 20 and keeps one decimal, so 90 gives 4.5 and 100 gives 5.0. Locale.US
			// fixes the decimal point so that parseFloat can read the formatted text.
			double mstar = star / 20;
			DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
			result = Float.parseFloat(df.format(mstar));
		}
		return result;
	}

	public static boolean isRule(Context context, String rule, String str, int error) {
		if (isRule(rule, str)) {
			return true;
		} else {
			// Passing -1 as the error resource skips the toast.
			if (error != -1) {
				ToastUtil.showToast(context, error);
			}
			return false;
		}
	}

	/**
	 * 通过正则 获取验证码
	 */
	public static String getCode(String sms) {
		// Returns the first run of six digits, so "code 123456" gives "123456" and "1234567" also
		// gives "123456". With no match it returns the empty string.
		String regex = "\\d{6}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(sms);
		while (matcher.find()) {
			if (!"".equals(matcher.group())) {
				return matcher.group();
			}
		}
		return "";
	}

	public static boolean isMobile(Context context, String telephone) {
		// Requires a 1 followed by ten more digits, eleven in all.
		if (isRule("1\\d{10}", telephone)) {
			return true;
		} else {
			ToastUtil.showToast(context, R.string.err_phone);
			return false;
		}
	}

	public static boolean isVerify(Context context, String verify) {
		if (isVerify(4, verify)) {
			return true;
		} else {
			ToastUtil.showToast(context, R.string.err_verify);
			return false;
		}
	}

}
