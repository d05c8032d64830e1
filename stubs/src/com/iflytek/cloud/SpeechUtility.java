// Stand-in for the iflytek speech SDK (com.iflytek.cloud), not served by any registry.
// SpeechUtility: the SDK's set-up; the stand-in needs no app id or engine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
