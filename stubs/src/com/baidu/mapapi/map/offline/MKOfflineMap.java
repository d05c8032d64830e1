// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.offline), not served by any registry.
// MKOfflineMap: a small fixed city list and a pretend download. start(cityId) raises the city's
// ratio by 10 every 300 ms on the main thread, reporting each step to the listener as
// TYPE_DOWNLOAD_UPDATE with the city id, until 100 or pause/remove/destroy. Nothing is fetched or
// stored on disk; the download records live as long as the process.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	public static final int TYPE_NEW_OFFLINE = 6;
	public static final int TYPE_VER_UPDATE = 4;

	private static final Map<Integer, MKOLUpdateElement> records = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Integer, Runnable> running = new LinkedHashMap<Integer, Runnable>();
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		list.add(new MKOLSearchRecord(1, "全国基础包", 0, 4100000));
		list.add(new MKOLSearchRecord(131, "北京市", 2, 85000000));
		list.add(new MKOLSearchRecord(289, "上海市", 2, 70000000));
		MKOLSearchRecord fujian = new MKOLSearchRecord(16, "福建省", 1, 110000000);
		fujian.childCities = new ArrayList<MKOLSearchRecord>();
		fujian.childCities.add(new MKOLSearchRecord(194, "厦门市", 2, 21000000));
		fujian.childCities.add(new MKOLSearchRecord(300, "福州市", 2, 30000000));
		fujian.childCities.add(new MKOLSearchRecord(134, "泉州市", 2, 28000000));
		list.add(fujian);
		return list;
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return records.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(records.values());
	}

	public MKOLUpdateElement getUpdateInfo(int cityId) {
		return records.get(cityId);
	}

	public boolean start(final int cityId) {
		String name = nameOf(cityId);
		if (name == null || running.containsKey(cityId)) {
			return false;
		}
		if (!records.containsKey(cityId)) {
			records.put(cityId, new MKOLUpdateElement(cityId, name));
		}
		Runnable step = new Runnable() {
			@Override
			public void run() {
				MKOLUpdateElement e = records.get(cityId);
				e.ratio = Math.min(100, e.ratio + 10);
				if (e.ratio < 100) {
					handler.postDelayed(this, 300);
				} else {
					running.remove(cityId);
				}
				if (listener != null) {
					listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
				}
			}
		};
		running.put(cityId, step);
		handler.postDelayed(step, 300);
		return true;
	}

	public boolean pause(int cityId) {
		Runnable step = running.remove(cityId);
		if (step != null) {
			handler.removeCallbacks(step);
		}
		return step != null;
	}

	public boolean remove(int cityId) {
		pause(cityId);
		return records.remove(cityId) != null;
	}

	public void destroy() {
		for (Runnable step : running.values()) {
			handler.removeCallbacks(step);
		}
		running.clear();
		listener = null;
	}

	private String nameOf(int cityId) {
		for (MKOLSearchRecord r : getOfflineCityList()) {
			if (r.cityID == cityId) {
				return r.cityName;
			}
			if (r.childCities != null) {
				for (MKOLSearchRecord c : r.childCities) {
					if (c.cityID == cityId) {
						return c.cityName;
					}
				}
			}
		}
		return null;
	}
}
