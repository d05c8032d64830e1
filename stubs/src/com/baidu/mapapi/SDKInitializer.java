// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served by any registry.
// SDKInitializer: the stand-in map needs no engine or key, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
