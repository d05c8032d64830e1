// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BNaviSettingManager: navigation display and voice settings; the stand-in guide shows none of
// them, so each setter does nothing.
package com.baidu.navisdk.adapter;

public class BNaviSettingManager {
	public static void setDayNightMode(int mode) {
	}

	public static void setShowTotalRoadConditionBar(int mode) {
	}

	public static void setVoiceMode(int mode) {
	}

	public static void setPowerSaveMode(int mode) {
	}

	public static void setRealRoadCondition(int mode) {
	}
}
