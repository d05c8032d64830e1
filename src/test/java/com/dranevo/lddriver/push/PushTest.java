/*
 * Drives the driver app end to end under Robolectric against the stub server from AppHost. Each
 * test first brings a driver online through the splash screen, then has the server push a message
 * and runs the main looper until its effect shows. online() supplies a GPS fix, stores a logged-in
 * user, follows WelcomeActivity to MainActivity and starts NotifyService from the intent the app
 * itself queued, keeping the controller in the static service field. The helpers until, started,
 * dialogText, seen and row poll or read what the app shows. After each test, offline() destroys
 * that service and resets Publisher.
 */
package com.dranevo.lddriver.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.MyDailogActivity;
import com.dranevo.lddriver.activity.OrderMessageAcitivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.notify.Publisher;
import com.dranevo.lddriver.services.Notify;
import com.dranevo.lddriver.services.NotifyService;
import com.dranevo.lddriver.services.TimeService;
import com.dranevo.lddriver.util.OrderUtil;
import com.gim.client;

/** The push chain: SDK login over the push port, uploads, server time, and what each pushed message does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = PushTest.GpsStatusShadow.class)
public class PushTest {

	/** Host limit: Robolectric refuses GpsStatus listeners on SDK 35, a phone takes them. */
	@Implements(LocationManager.class)
	public static class GpsStatusShadow extends ShadowLocationManager {
		@Implementation
		protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
			// Nothing is stored here. The call only reports success, so the app's GPS setup
			// carries on past the listener registration.
			return true;
		}
	}

	private static ServiceController<NotifyService> service;

	/** Driver 10001 at a GPS fix, logged in through the start (token refresh → MainActivity); the push service started as the phone would. */
	private static Activity online() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Enables the GPS provider before the looper runs into the app's request for updates.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AppHost.run(1100); // the app asks for GPS updates 1 s after it starts
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(24.4798);
		fix.setLongitude(118.0894);
		fix.setTime(System.currentTimeMillis());
		// The fix is delivered to the listener the app registered during the preceding run, so the
		// driver has a position before login.
		shadowOf(lm).simulateLocation(fix);
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		AppHost.launch(new Intent(app, WelcomeActivity.class));
		// The splash must lead to MainActivity, which means the stored token was accepted.
		Activity main = AppHost.follow(6000);
		assertTrue(main instanceof MainActivity);
		// The app queued NotifyService itself. Building the service from that exact intent gives
		// it whatever extras the app put there.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1. The connection test later starts a
		// second instance with id 2.
		service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
		// Gives the push login up to 50 × 100 ms = 5 s of looper time to set loginflag to 1.
		// online() still returns after that even if login never happened; only the first test
		// asserts the flag.
		for (int t = 0; t < 50 && ForSDk.loginflag != 1; t++) {
			AppHost.run(100);
		}
		return main;
	}

	/** Runs the looper until the condition holds (at most 20 s of app time). */
	private static void until(Callable<Boolean> done) throws Exception {
		// The condition is checked before each 100 ms step. If it never holds, the loop just ends
		// and the caller's own assertion reports the failure.
		for (int t = 0; t < 200 && !done.call(); t++) {
			AppHost.run(100);
		}
	}

	/** Launches the next activity of the given class the app started, skipping others (setWakeApp's relaunch). */
	private static Activity started(Class<?> c) throws Exception {
		Intent i;
		// Drains the queue of started activities. Intents of other classes are taken off and lost,
		// so a later call cannot see them.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (c.getName().equals(i.getComponent().getClassName())) {
				return AppHost.launch(i);
			}
		}
		// Returns null when the queue empties without a match, which tests use to assert that no
		// such activity was started.
		return null;
	}

	/** The newest showing dialog's texts, and the HTML of its web content when shown. */
	private static String dialogText() {
		// Only the most recently created dialog is read, so an older dialog still showing behind
		// it is not seen.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			// No dialog or a dismissed one gives an empty string, so startsWith and contains
			// checks simply keep polling.
			return "";
		}
		WebView wv = d.findViewById(R.id.wv_contentT);
		// The HTML is the data of the last loadDataWithBaseURL on the web view. A missing or
		// hidden web view adds nothing.
		String html = wv == null || wv.getVisibility() != View.VISIBLE ? "" : shadowOf(wv).getLastLoadDataWithBaseURL().data;
		// Texts are joined by | and the HTML follows one more |. For example, a title and a time
		// line give "新订单通知|时间：…|…", which the dispatch test matches with startsWith.
		return String.join("|", AppHost.texts(d.getWindow().getDecorView())) + "|" + html;
	}

	@After
	public void offline() {
		// service is still null if online() failed before the service was built.
		if (service != null) {
			service.destroy();
			service = null;
		}
		// Publisher.clear() is a static call, so whatever Publisher holds would otherwise carry
		// into the next test.
		Publisher.clear();
	}

	@Test
	public void pushConnectionLogsInAndUploadsHeartbeatGpsAndTrail() throws Exception {
		Activity main = online();
		// Zeroed so that the wait below passes only once a heartbeat answer sets it again after
		// online().
		Notify.preSendTime = 0;
		until(() -> Notify.preSendTime > 0 && trail() > 0);
		assertEquals(1, ForSDk.loginflag);
		assertTrue("heartbeat answered", Notify.preSendTime > 0);
		// The store is locked while it is read because the server side may change it at the same
		// time.
		synchronized (AppHost.server().store()) {
			JsonObject d = AppHost.server().store().driver("10001");
			// The driver's stored latitude must equal the simulated fix, which shows the GPS
			// upload reached the server.
			assertEquals(24.4798, d.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
		}
		assertTrue("trail uploaded", trail() > 0);
		// no stored user: the service stops itself without logging in
		service.destroy();
		// Blanking both stored user values makes the next service start find no user.
		OrderListManager.getInstance(main).updapteUser("", "");
		// This instance is built without the app's intent and with start id 2. It replaces the
		// destroyed controller in the field so that @After destroys this one.
		service = Robolectric.buildService(NotifyService.class).create().startCommand(0, 2);
		AppHost.run(500);
		// isStoppedBySelf means the service called stopSelf itself. A loginflag of 0 means no
		// login took place.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(0, ForSDk.loginflag);
	}

	/**
	 * Returns the number of trail points the server stored for driver 10001, or 0 while the driver
	 * has no trail array yet.
	 */
	private static int trail() throws Exception {
		synchronized (AppHost.server().store()) {
			JsonObject d = AppHost.server().store().driver("10001");
			return d.has("trail") ? d.getAsJsonArray("trail").size() : 0;
		}
	}

	@Test
	public void messagesPushedWhileOfflineArriveAtTheNextLogin() throws Exception {
		// This message is pushed before the driver is online, so it can only reach the app through
		// the catch-up at login.
		String id = AppHost.server().push(87, "{\"notice\":\"离线期间的通知\"}");
		Activity main = online();
		until(() -> OrderListManager.getInstance(main).getOrderMessage(id) != null);
		assertEquals("离线期间的通知", OrderListManager.getInstance(main).getOrderMessage(id).msg_context);
		// The app stores the next id to ask for, one past the last offline message: for example,
		// message id 41 leaves offline_id at 42.
		assertEquals(Long.parseLong(id) + 1, SharedPreUtil.getLongValue(main, "offline_id", 0L));
	}

	@Test
	public void serverTimeSyncSetsTheClientClock() throws Exception {
		online();
		// online() already took NotifyService off the queue, so the next started service is
		// TimeService.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
		// A one-hour offset is planted so the sync has to correct it. Landing within 2 s of zero
		// counts as synced.
		client.timeOffset = 3600;
		// The service is only created, with no start command, so the sync has to begin from
		// onCreate.
		Robolectric.buildService(TimeService.class, started).create();
		until(() -> Math.abs(client.timeOffset) <= 2);
		assertTrue("offset " + client.timeOffset, Math.abs(client.timeOffset) <= 2);
	}

	@Test
	public void newDispatchShowsDialogStoresOrdersAndMessage() throws Exception {
		Activity main = online();
		// Type 1 is pushed with no data. The stub server creates the order itself, and the check
		// below shows it assigned to driver 10001.
		String id = AppHost.server().push(1, null);
		until(() -> dialogText().startsWith("新订单通知"));
		assertTrue(dialogText(), dialogText().startsWith("新订单通知|时间："));
		OrderMessage m = OrderListManager.getInstance(main).getOrderMessage(id);
		assertTrue(m.msg_context, m.msg_context.startsWith("收到1笔新订单："));
		String orderId;
		synchronized (AppHost.server().store()) {
			// msg_data holds the pushed JSON. Its order_id names the order the server created.
			orderId = new org.json.JSONObject(m.msg_data).getString("order_id");
			assertEquals("10001", AppHost.server().store().order(orderId).get("driver_id").getAsString());
		}
		// The order must also be in the app's local order list, and the message in the home list
		// view.
		assertNotNull(OrderUtil.getOrderById(OrderListManager.getInstance(main).getOrders(), orderId));
		assertTrue(AppHost.texts(main.findViewById(R.id.mListView)).contains(m.msg_context));
	}

	@Test
	public void grabOfferPopsUpOnDutyAndTakesTheOrder() throws Exception {
		synchronized (AppHost.server().store()) {
			JsonObject d = AppHost.server().store().driver("10001");
			// These two store changes leave driver 10001 off duty at login, which the first offer
			// below relies on.
			d.addProperty("cur_line_id", "");
			d.getAsJsonObject("info").addProperty("city_channel_status", 0);
		}
		Activity main = online();
		String offer9 = "{\"order_id\":\"O29901\",\"line_id\":\"L01\",\"name\":\"李先生\",\"phone\":\"13900000021\",\"count\":1,"
				+ "\"start\":{\"address\":\"厦门市集美区集美学村\",\"location\":{\"lat\":24.588,\"lng\":118.1018}},"
				+ "\"end\":{\"address\":\"泉州市丰泽区泉州客运中心站\",\"location\":{\"lat\":24.9139,\"lng\":118.5858}}}";
		AppHost.server().push(9, offer9); // off duty: the offer is dropped
		AppHost.run(2000);
		// No offer popup appears within 2 s. started() consumes every activity intent queued so
		// far.
		assertNull(started(MyDailogActivity.class));
		// Tapping tv_car puts the driver on duty, and the toast confirms it.
		main.findViewById(R.id.tv_car).performClick();
		until(() -> "您已出车！".equals(ShadowToast.getTextOfLatestToast()));
		AppHost.server().push(9, offer9);
		// The one-slot array lets the lambda keep the activity it launched, because started()
		// consumes the intent and cannot find it twice.
		Activity[] popup = new Activity[1];
		until(() -> (popup[0] = started(MyDailogActivity.class)) != null);
		Activity offer = popup[0];
		assertNotNull(offer);
		assertEquals("O29901", offer.getIntent().getStringExtra("key_order_id"));
		assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("厦门市集美区集美学村"));
		// Tapping layout_car grabs the order. Success shows a toast and opens
		// HavedGotOrderActivity.
		offer.findViewById(R.id.layout_car).performClick();
		until(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
		// The extra 500 ms checks that no later toast replaces the success message.
		AppHost.run(500);
		assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(started(HavedGotOrderActivity.class));
		synchronized (AppHost.server().store()) {
			assertEquals("10001", AppHost.server().store().order("O29901").get("driver_id").getAsString());
		}
	}

	@Test
	public void otherPushesShowTheirNoticeAndChangeTheOrder() throws Exception {
		Activity main = online();
		OrderListManager db = OrderListManager.getInstance(main);
		// Each row holds a push type, its msg_data, and a text that must appear in the newest
		// dialog or in the stored message. Rows run in order and most of them act on O20002, so
		// each one sees what the earlier rows did. Prices are in hundredths: old_price 6000 is
		// shown as 60.0元.
		String[][] pushes = { // type, msg_data, text the dialog or the stored message shows
				{ "2", "{\"order_id\":\"O20001\"}", "订单取消通知|起点：厦门市思明区厦门火车站" },
				{ "3", "{\"order_id\":\"O20002\"}", "您已改派订单：" },
				{ "5", "{\"order_id\":\"O20002\"}", "客服代确认上车通知" },
				{ "82", "{\"order_id\":\"O20002\",\"price_detail\":{\"total\":7000}}", "订单价格变更通知|起点" },
				{ "83", "{\"order_id\":\"O20002\",\"order_type\":1,\"count\":2}", "您有一笔订单被客服修改！" },
				{ "84", "{\"order_id\":\"O20002\",\"old_price\":6000,\"new_price\":5000}", "从60.0元调整为50.0元" },
				{ "86", "{\"order_id\":\"O20002\",\"old_total\":6000,\"new_total\":6500}", "从60.0元调整为65.0元" },
				{ "6", "{\"order_id\":\"O20002\"}", "客服代确认下车通知" },
				{ "81", "{\"order_id\":\"O20002\",\"gate_way\":\"weixin\",\"price\":60}", "金额共60.00元，该乘客已【微信支付】" },
				{ "20", "{\"order_id\":\"O20002\"}", "客服取消订单通知|起点" },
				{ "24", "{\"order_id\":\"O20002\"}", "客服改派订单通知|起点" },
				{ "50", "{}", "调度中心已取消您的出车" },
				{ "51", "{\"line_id\":\"L02\",\"max_package_go\":\"2\",\"max_user_go\":\"4\"}", "出车成功，请等待派单" },
				{ "99", "{\"dispatched_id\":\"D1001\"}", "调度中心已为您派单，请开始接驾！" },
				{ "87", "{\"notice\":\"明日起城区限行\"}", "明日起城区限行" },
				{ "88", "{\"status\":\"1\",\"message\":\"户名不符\"}", "户名不符,将导致无法提现" },
				{ "9999", "{\"content\":\"请注意安全驾驶\"}", "温馨提示|知道了|请注意安全驾驶" } };
		for (String[] p : pushes) {
			String id = AppHost.server().push(Integer.parseInt(p[0]), p[1]);
			// Waits up to 20 s for each push. The assertion repeats the check so a timeout fails
			// with the type and what was seen.
			until(() -> seen(db, id).contains(p[2]));
			assertTrue(p[0] + ": " + seen(db, id), seen(db, id).contains(p[2]));
			// Type 2 must remove O20001 from the local orders, and type 5 must set O20002's status
			// to 4.
			if (p[0].equals("2")) {
				assertNull(OrderUtil.getOrderById(db.getOrders(), "O20001"));
			} else if (p[0].equals("5")) {
				assertEquals(4, OrderUtil.getOrderById(db.getOrders(), "O20002").order_status);
			}
		}
		// The line_id from type 51 and the dispatched_id from type 99 end up in shared
		// preferences.
		assertEquals("L02", SharedPreUtil.getStringValue(main, "line_ID_bbx_up", ""));
		assertEquals("D1001", SharedPreUtil.getStringValue(main, "dispatch_id_bbx", ""));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one system notification remains after all 17 pushes.
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	/**
	 * Returns the newest dialog's text, then #, then the stored message's text or nothing. A row
	 * therefore matches whichever of the two shows its text.
	 */
	private static String seen(OrderListManager db, String msgId) {
		OrderMessage m = db.getOrderMessage(msgId);
		return dialogText() + "#" + (m == null ? "" : m.msg_context);
	}

	@Test
	public void reloginPushLogsOutToTheLoginScreen() throws Exception {
		Activity main = online();
		AppHost.server().push(4, "{\"access_token\":\"tk10001a8f3e2\"}"); // same token: same login, ignored
		AppHost.run(1000);
		// No re-login dialog appears within a second of the same-token push.
		assertFalse(dialogText().contains("您的账号在别处登录！"));
		AppHost.server().push(4, "{\"access_token\":\"tk-other-phone\"}");
		until(() -> dialogText().contains("您的账号在别处登录！"));
		assertTrue(dialogText(), dialogText().contains("您的账号在别处登录！"));
		// btn_single closes the dialog, opens login and blanks the stored token.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
		assertNotNull(started(LoginActivity.class));
		assertEquals("", ForSDk.getUser(main).access_token);
	}

	@Test
	public void noticeOnTheHomePageOpensAndCloses() throws Exception {
		Activity main = online();
		ListView list = main.findViewById(R.id.mListView);
		AppHost.server().push(87, "{\"notice\":\"明日起城区限行\"}");
		AppHost.server().push(87, "{\"notice\":\"周六系统维护\"}");
		// Both notices must be rows in the home list before either one is acted on.
		until(() -> row(list, "明日起城区限行") != null && row(list, "周六系统维护") != null);
		// Tapping msgClose takes that row off the list.
		row(list, "明日起城区限行").findViewById(R.id.msgClose).performClick();
		AppHost.run(500);
		assertNull(row(list, "明日起城区限行"));
		View open = row(list, "周六系统维护");
		// performItemClick wants the adapter position, which is the child index plus the first
		// visible position.
		list.performItemClick(open, list.indexOfChild(open) + list.getFirstVisiblePosition(), 0);
		AppHost.run(500);
		assertNotNull(started(OrderMessageAcitivity.class));
		// Opening a notice also takes it off the home list.
		assertNull(row(list, "周六系统维护"));
	}

	/**
	 * Returns the first child whose texts include the string. Only children currently laid out are
	 * searched, so a row scrolled off screen reads as absent.
	 */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}
}
