// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BNOuterLogUtil: the SDK's log switch; the stand-in has no log of its own, so it does nothing.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {
	public static void setLogSwitcher(boolean on) {
	}
}
