// Stand-in for the iflytek usage statistics (com.iflytek.sunflower), not served by any registry.
// FlowerCollector: records nothing.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
	public static void onEvent(Context context, String eventId) {
	}
}
