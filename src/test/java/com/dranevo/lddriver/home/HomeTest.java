package com.dranevo.lddriver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.RechargeActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.services.NotifyService;

/** The home page, going on and off duty and changing line, for a car driver (10001) and a line driver (10002); leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class HomeTest {

	/** The driver off duty in the server's store, with the given arrears; then logged in through the start. */
	private static Activity home(String uid, String token, double arrears) throws Exception {
		// An empty cur_line_id and city_channel_status 0 put the driver off duty; uid 10002 gets
		// info.status -1 and any other uid 0; a positive arrears, such as 35.5 below, makes going
		// on duty end in the recharge dialog.
		synchronized (AppHost.server().store()) {
			JsonObject d = AppHost.server().store().driver(uid);
			d.addProperty("cur_line_id", "");
			d.addProperty("arrears", arrears);
			d.getAsJsonObject("info").addProperty("city_channel_status", 0);
			d.getAsJsonObject("info").addProperty("status", uid.equals("10002") ? -1 : 0);
		}
		AppHost.loggedIn(uid, token);
		AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
		// The start may pass through other screens; follow waits up to 6 s of app time for the
		// next activity, and the assert fails if none came or it is not MainActivity.
		Activity main = AppHost.follow(6000);
		assertTrue(main instanceof MainActivity);
		// One more second of app time lets the home page's first requests come back before a test
		// looks.
		AppHost.run(1000);
		return main;
	}

	@After
	public void tearDown() throws Exception {
		AppHost.settle();
	}

	/** Runs the looper until the condition holds (at most 20 s of app time). */
	private static void until(Callable<Boolean> done) throws Exception {
		// Checks before each 100 ms step, so a condition already true runs no looper time; after
		// 200 steps it returns silently and the asserts that follow report the failure.
		for (int t = 0; t < 200 && !done.call(); t++) {
			AppHost.run(100);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static JsonObject driver(String uid) throws Exception {
		synchronized (AppHost.server().store()) {
			// A deep copy taken under the lock, so the caller reads a stable record after the lock
			// is released.
			return AppHost.server().store().driver(uid).deepCopy();
		}
	}

	@Test
	public void homePageShowsDriverAndTodaysOrderCount() throws Exception {
		Activity main = home("10001", "tk10001a8f3e2", 0);
		// Today's count comes from a request, so the test waits until it has any text before
		// reading the other fields.
		until(() -> text(main, R.id.todayOrderCount).length() > 0);
		assertEquals("陈师傅", text(main, R.id.tv_name));
		assertEquals("4.6", text(main, R.id.tv_Score));
		assertEquals("1", text(main, R.id.todayOrderCount));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.mLine).getVisibility()); // a car driver reports no line
		synchronized (AppHost.server().store()) {
			// Marking order O20001 finished and broadcasting action_mainFragment makes the page
			// fetch the count again, which goes from 1 to 2.
			AppHost.server().store().order("O20001").addProperty("order_status", 100); // finished today
		}
		main.sendBroadcast(new Intent("action_mainFragment"));
		until(() -> text(main, R.id.todayOrderCount).equals("2"));
		assertEquals("2", text(main, R.id.todayOrderCount));
	}

	@Test
	public void carDriverGoesOnDuty() throws Exception {
		Activity main = home("10001", "tk10001a8f3e2", 0);
		// Off duty, tv_car shows and btn_takecar is hidden; going on duty swaps the two.
		assertTrue(shown(main, R.id.tv_car) && !shown(main, R.id.btn_takecar));
		main.findViewById(R.id.tv_car).performClick();
		until(() -> "您已出车！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您已出车！", ShadowToast.getTextOfLatestToast());
		assertTrue(!shown(main, R.id.tv_car) && shown(main, R.id.btn_takecar));
		// A car driver gets line L01 without picking one, and it lands both in the line_ID_bbx
		// preference and in the server's record.
		assertEquals("L01", SharedPreUtil.getStringValue(main, "line_ID_bbx", ""));
		assertEquals("L01", driver("10001").get("cur_line_id").getAsString());
	}

	@Test
	public void carDriverGoesOffDuty() throws Exception {
		Activity main = home("10001", "tk10001a8f3e2", 0);
		main.findViewById(R.id.tv_car).performClick();
		until(() -> "您已出车！".equals(ShadowToast.getTextOfLatestToast()));
		main.findViewById(R.id.btn_takecar).performClick();
		// Waits for both the toast and the hidden button before asserting either.
		until(() -> "您已收车！".equals(ShadowToast.getTextOfLatestToast()) && !shown(main, R.id.btn_takecar));
		assertEquals("您已收车！", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main, R.id.tv_car) && !shown(main, R.id.btn_takecar));
		assertEquals(0, driver("10001").getAsJsonObject("info").get("city_channel_status").getAsInt());
	}

	@Test
	public void lineDriverPicksLineAndAreaThenGoesOffDuty() throws Exception {
		Activity main = home("10002", "tk10002c41d7b", 0);
		main.findViewById(R.id.tv_car).performClick();
		AppHost.run(300);
		Dialog lines = ShadowDialog.getLatestDialog();
		// OK with no line chosen only shows a toast; the same dialog stays open for the pick that
		// follows.
		lines.findViewById(R.id.btnOK).performClick(); // no line picked yet
		assertEquals("请选择线路和区域后报班", ShadowToast.getTextOfLatestToast());
		pickLine(lines, "厦门—漳州");
		until(() -> text(main, R.id.mLine).length() > 0);
		assertEquals("您已出车", ShadowToast.getTextOfLatestToast());
		assertEquals("报班：厦门—漳州", text(main, R.id.mLine));
		assertTrue(shown(main, R.id.mLine) && shown(main, R.id.btn_takecar));
		assertEquals("L02", driver("10002").get("cur_line_id").getAsString());
		main.findViewById(R.id.btn_takecar).performClick();
		until(() -> "您已收车！".equals(ShadowToast.getTextOfLatestToast()) && text(main, R.id.mLine).isEmpty() && !shown(main, R.id.btn_takecar));
		assertTrue(shown(main, R.id.tv_car) && !shown(main, R.id.btn_takecar));
		assertEquals("", text(main, R.id.mLine));
		// Off duty again, info.status is back to the -1 that home() seeded for 10002.
		assertEquals(-1, driver("10002").getAsJsonObject("info").get("status").getAsInt());
	}

	@Test
	public void arrearsBlockDutyAndLeadToRecharge() throws Exception {
		Activity main = home("10002", "tk10002c41d7b", 35.5);
		main.findViewById(R.id.tv_car).performClick();
		AppHost.run(300);
		Dialog lines = ShadowDialog.getLatestDialog();
		pickLine(lines, "厦门—泉州");
		// The arrears dialog is recognised as any dialog other than the line dialog becoming the
		// latest one.
		until(() -> ShadowDialog.getLatestDialog() != lines);
		Dialog owes = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(owes.getWindow().getDecorView()).contains("您已欠费，请充值后再报班"));
		// Its button starts RechargeActivity, which next() then brings to the front.
		owes.findViewById(R.id.btn_cencel).performClick(); // 前往充值
		assertTrue(AppHost.next() instanceof RechargeActivity);
		// The blocked request left the server's line unset.
		assertEquals("", driver("10002").get("cur_line_id").getAsString());
	}

	@Test
	public void lineDriverOnDutyChangesLineAndArea() throws Exception {
		Activity main = home("10002", "tk10002c41d7b", 0);
		main.findViewById(R.id.tv_car).performClick();
		AppHost.run(300);
		pickLine(ShadowDialog.getLatestDialog(), "厦门—漳州");
		until(() -> text(main, R.id.mLine).equals("报班：厦门—漳州"));
		assertTrue(shown(main, R.id.tv_carT));
		main.findViewById(R.id.tv_carT).performClick(); // 出车 again while on duty
		AppHost.run(300);
		pickLine(ShadowDialog.getLatestDialog(), "厦门—泉州", "集美学村");
		until(() -> text(main, R.id.mLine).equals("报班：厦门—泉州"));
		assertEquals("报班：厦门—泉州", text(main, R.id.mLine));
		JsonObject d = driver("10002");
		// The store gives 厦门—泉州 the id L01 (and 厦门—漳州 L02); the chosen area is saved under standby
		// with is_area 1.
		assertEquals("L01", d.get("cur_line_id").getAsString());
		assertEquals("集美学村", d.getAsJsonObject("standby").get("location_name").getAsString());
		assertEquals(1, d.getAsJsonObject("standby").get("is_area").getAsInt());
	}

	@Test
	public void backTwiceLeavesUploadsLogAndClosesPush() throws Exception {
		Activity main = home("10001", "tk10001a8f3e2", 0);
		// the push service the start asked for, run as the phone would
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		ServiceController<NotifyService> push = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
		until(() -> AppHost.server().online("10001"));
		assertTrue(AppHost.server().online("10001"));
		// The number of logs before leaving, so the assert below only needs one more.
		int logs = logs();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second Back comes 500 ms of app time after the first, and it finishes the activity
		// and stops the push service.
		AppHost.run(500);
		back(main);
		assertTrue(main.isFinishing());
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(NotifyService.class.getName(), stopped.getComponent().getClassName());
		push.destroy(); // the phone ends the service the app stopped
		// Leaving uploads at least one more log, and once the service is destroyed the server no
		// longer lists 10001 online.
		until(() -> logs() > logs && !AppHost.server().online("10001"));
		assertTrue(logs() > logs);
		assertFalse(AppHost.server().online("10001"));
	}

	/** Presses and releases Back. */
	private static void back(Activity a) {
		// Down then up, as a key press arrives on a phone.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static int logs() throws Exception {
		synchronized (AppHost.server().store()) {
			return AppHost.server().store().arr("logs").size();
		}
	}

	/** Taps the line's name in the line dialog, then OK (the area defaults to 当前位置). */
	private static void pickLine(Dialog lines, String name) throws Exception {
		pickLine(lines, name, null);
	}

	/** Taps the line's name in the line dialog, then the named stand-by area in its grid (when given), then OK. */
	private static void pickLine(Dialog lines, String name, String area) throws Exception {
		android.widget.ListView list = lines.findViewById(R.id.mListView);
		// Only rows the ListView has laid out are searched; each row whose line_name matches is
		// tapped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView line = list.getChildAt(i).findViewById(R.id.line_name);
			if (name.equals(line.getText().toString())) {
				line.performClick();
			}
		}
		AppHost.run(100);
		if (area != null) {
			for (int i = 0; i < list.getChildCount(); i++) {
				android.widget.GridView areas = list.getChildAt(i).findViewById(R.id.lv_places_areas);
				// isShown skips the area grids of lines that were not picked, so only the picked
				// line's grid is searched.
				for (int k = 0; areas.isShown() && k < areas.getChildCount(); k++) {
					if (area.equals(((TextView) areas.getChildAt(k).findViewById(R.id.tv_area)).getText().toString())) {
						// Clicks the matching cell with its position k used as both position and
						// id.
						areas.performItemClick(areas.getChildAt(k), k, k);
					}
				}
			}
			AppHost.run(100);
		}
		// OK is pressed last, after the line and any area have been chosen.
		lines.findViewById(R.id.btnOK).performClick();
	}
}
