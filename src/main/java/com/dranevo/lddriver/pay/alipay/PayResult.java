package com.dranevo.lddriver.pay.alipay;

import android.text.TextUtils;

/**
 * The result string the Alipay client returns: resultStatus={9000};result={...};memo={...}.
 * Values are taken between "key={" and the "}" that closes them, so a value may itself hold ';'.
 */
public class PayResult {

	private static final String[] KEYS = { "resultStatus", "result", "memo" };

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/** Value of key, which ends where the next key's "};key={" begins, or at the last "}". */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int begin = findKey(raw, key);
		if (begin < 0) {
			return null;
		}
		begin += prefix.length();
		int end = -1;
		for (String other : KEYS) {
			int next = findKey(raw, other);
			if (next > begin && (end < 0 || next < end)) {
				end = next;
			}
		}
		if (end >= 0) {
			end = raw.lastIndexOf('}', end);
		} else {
			end = raw.lastIndexOf('}');
		}
		if (end < begin) {
			return null;
		}
		return raw.substring(begin, end);
	}

	/** Start of "key={" at the beginning of raw or right after a ';'. */
	private static int findKey(String raw, String key) {
		String prefix = key + "={";
		int from = 0;
		while (true) {
			int i = raw.indexOf(prefix, from);
			if (i < 0 || i == 0 || raw.charAt(i - 1) == ';') {
				return i;
			}
			from = i + 1;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
