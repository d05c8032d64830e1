// Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry.
// LocationClient: hands on the fixes of Android's own LocationManager, so the host's location is
// the driver's. start() asks the network provider (and the GPS provider when the option opens
// GPS) for updates; every scan span (one shot when the span is under 1000 ms, as in the SDK) the
// newest fix known, from those updates or the providers' last known locations, goes to every
// registered listener as a BDLocation on the main thread. Nothing is delivered while no provider
// has a fix. Coordinates are passed on unchanged.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private Location latest;
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			latest = newer(latest, location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// No such provider, or no location permission: the other sources still count.
			}
		}
		handler.post(scan);
	}

	/** Ends the scan span and the provider updates; start() begins them again. */
	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		manager.removeUpdates(updates);
	}

	/** Hands on the newest fix now, outside the scan span. */
	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver();
			}
		});
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>();
		if (option.openGps) {
			list.add(LocationManager.GPS_PROVIDER);
		}
		list.add(LocationManager.NETWORK_PROVIDER);
		return list;
	}

	private void deliver() {
		Location best = latest;
		for (String provider : providers()) {
			try {
				best = newer(best, manager.getLastKnownLocation(provider));
			} catch (RuntimeException e) {
				// Same as above: this provider gives nothing.
			}
		}
		if (best == null) {
			return;
		}
		BDLocation location = new BDLocation(best.getLatitude(), best.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private static Location newer(Location a, Location b) {
		if (a == null) {
			return b;
		}
		return b != null && b.getTime() >= a.getTime() ? b : a;
	}
}
