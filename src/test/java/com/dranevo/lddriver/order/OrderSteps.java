package com.dranevo.lddriver.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;

import stubserver.Store;

/** Steps the order tests share: the driver's position, gestures, and the way to the screens. */
final class OrderSteps {

	/** Start of seed order O20002 (中山路步行街); O20001 starts 4 km away at 厦门火车站. */
	static final double LAT = 24.4555, LNG = 118.0784;

	/** A location fix of the host (the phone), handed on by the Baidu location client. */
	static void at(double lat, double lng) {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
	}

	/** Driver 10001 logged in, with no orders stored yet (the table and the screen list outlive a test method), at the given place. */
	static void driverAt(double lat, double lng) throws Exception {
		BaseActivity.activityList.clear();
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		OrderListManager.getInstance(app()).deletedAll();
		at(lat, lng);
		AppHost.run(1500);
	}

	/** From the launcher to the home page (token refresh, driver info, orders); storage mounted for the navi engine. */
	static Activity home() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppHost.launch(new Intent(app(), WelcomeActivity.class));
		Activity main = AppHost.follow(6000);
		AppHost.run(2000);
		return main;
	}

	/** The assigned-orders list, refreshed by a pull. */
	static Activity list() throws Exception {
		Activity a = AppHost.launch(new Intent(app(), HavedGotOrderActivity.class));
		AppHost.run(300);
		pull(a.findViewById(R.id.pullToRefreshLayout));
		AppHost.run(3000);
		return a;
	}

	/** A finger pulling the view down from its top and letting go. */
	static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 80; y <= 600; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** The list row of the passenger, or null. */
	static View row(Activity list, String name) {
		ListView rows = list.findViewById(R.id.MyListView);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row instanceof ViewGroup && AppHost.texts(row).contains(name)) {
				return row;
			}
		}
		return null;
	}

	/** Taps a button in the list row of the passenger. */
	static void tap(Activity list, String name, int button) throws InterruptedException {
		row(list, name).findViewById(button).performClick();
		AppHost.run(500);
	}

	static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		AppHost.run(500);
	}

	/** Taps the given button of the latest dialog and lets the app answer. */
	static void tapDialog(int id, long ms) throws InterruptedException {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		AppHost.run(ms);
	}

	static List<String> dialogTexts() {
		return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static List<String> texts(Activity a) {
		return AppHost.texts(a.getWindow().getDecorView());
	}

	/** Runs the looper in real time (for the app's own timer threads) until ok, at most realMs. */
	static boolean waitFor(BooleanSupplier ok, long realMs) throws InterruptedException {
		long end = System.currentTimeMillis() + realMs;
		while (!ok.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			AppHost.run(100);
		}
		return true;
	}

	/** The order's status in the stand-in server's store. */
	static int serverStatus(String orderId) throws Exception {
		Store st = AppHost.server().store();
		synchronized (st) {
			return st.order(orderId).get("order_status").getAsInt();
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
