package com.dranevo.lddriver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.port.UpLocation;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.util.GetUpLocationsUtil;

/** Location tracking: host fixes → the app's two listeners → prefs; the sampler → user_location. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private static long time = 1000;

	private static ShadowLocationManager locations() {
		return shadowOf((LocationManager) BaseApplication.mInstance.getSystemService(Context.LOCATION_SERVICE));
	}

	/** The host moves the phone: a new GPS fix (delivered by the LocationClient stand-in too). */
	private static void fix(double lat, double lng) throws Exception {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(time += 1000);
		locations().simulateLocation(l);
		AppHost.run(1000);
	}

	private static String pref(String key) {
		return SharedPreUtil.getStringValue(BaseApplication.mInstance, key, "");
	}

	@After
	public void stop() {
		GetUpLocationsUtil.isStop = true;
	}

	@Test
	public void fixesReachPrefsAndTrail() throws Exception {
		// Host limit: Robolectric's addGpsStatusListener throws on SDK 35, which skips onCreate's
		// GPS requestLocationUpdates; the host registers the app's GPS listener as onCreate would.
		BaseApplication app = BaseApplication.mInstance;
		Field f = BaseApplication.class.getDeclaredField("locationListener");
		f.setAccessible(true);
		((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, (LocationListener) f.get(app));

		fix(24.4800, 118.0900);
		assertEquals("24.48", pref("last_lat"));
		assertEquals("118.09", pref("last_lng"));
		assertEquals("24.48", pref("last_lat_gps"));
		assertEquals("24.48", pref("last_lat_baidu"));
		assertEquals("24.48", pref("last_lat_baidu_submit"));
		assertEquals(24.48, app.getLatLng().latitude, 1e-9);

		new GetUpLocationsUtil(app);
		List<UpLocation> trail = OrderListManager.getInstance(app).getUpLocations(10);
		for (int i = 0; i < 50 && trail.isEmpty(); i++) { // the sampler thread runs in real time
			Thread.sleep(40);
			AppHost.run(100);
			trail = OrderListManager.getInstance(app).getUpLocations(10);
		}
		assertEquals(1, trail.size());
		assertEquals("24.48", trail.get(0).lat);
		assertEquals("118.09", trail.get(0).lng);
		assertFalse(trail.get(0).time.isEmpty());
	}

	@Test
	public void zeroAndJumpFixesAreDropped() throws Exception {
		fix(24.4800, 118.0900);
		assertEquals("24.48", pref("last_lat"));
		fix(0.0, 0.0); // no fix yet: dropped
		assertEquals("24.48", pref("last_lat"));
		assertEquals("24.48", pref("last_lat_baidu_submit"));
		fix(24.5300, 118.0900); // a 5.5 km jump within a second: dropped
		assertEquals("24.48", pref("last_lat"));
		assertEquals("24.53", pref("last_lat_baidu_submit"));
		fix(24.4803, 118.0900); // 33 m on: kept
		assertEquals("24.4803", pref("last_lat"));
	}
}
