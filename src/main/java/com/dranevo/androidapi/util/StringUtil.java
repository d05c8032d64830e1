/*
 * Provides string checks and masking: whole-string regex matching, fixed-length digit codes, and
 * hiding the middle of phone numbers. It also exposes a public, mutable table of two-character
 * surnames.
 */
package com.dranevo.androidapi.util;

import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 复姓
	 */
	public static String[] fuXing = { "欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫",
			"万俟", "闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳",
			"公冶", "太叔", "申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于",
			"司空", "闾丘", "子车", "亓官", "司寇", "巫马", "公西", "颛孙", "壤驷", "公良", "漆雕",
			"乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕", "令狐", "段干", "百里", "呼延", "东郭",
			"南门", "羊舌", "微生", "梁丘", "左丘", "东门", "西门", "第五", "南荣", "东里" };

	/**
	 * str 是否整体匹配正则 rule
	 */
	public static boolean isRule(String rule, String str) {
		// Pattern.matches needs the whole string to match, not a substring, and a null str gives
		// false instead of throwing.
		return str != null && Pattern.matches(rule, str);
	}

	/**
	 * 是否为 len 位数字的验证码
	 */
	public static boolean isVerify(int len, String str) {
		// len becomes the quantifier, e.g. len 6 gives \d{6}, so "123456" passes while "12345" and
		// "1234567" fail.
		return isRule("\\d{" + len + "}", str);
	}

	/**
	 * 隐藏手机号中间四位: 13812345678 -> 138****5678
	 */
	public static String getCodePhone(String phone) {
		// Null and strings shorter than 11 characters come back unchanged. Longer strings keep
		// everything from index 7 on.
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
