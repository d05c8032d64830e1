package com.dranevo.lddriver.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.OrderMessageAcitivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.services.NotifyService;

/** 系统消息: the pushed messages stored for this driver, listed by OrderMessageAcitivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SystemMessagesTest {

	/** Lets the push connection and the server replies work for real milliseconds, the clock standing still. */
	private static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Before
	public void setUp() {
		OrderListManager.instance = null; // the app's DB handle belongs to the previous test's application
	}

	@Test
	public void aPushedNoticeIsListedAndMarkedRead() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		OrderListManager db = OrderListManager.getInstance(RuntimeEnvironment.getApplication());
		// a message kept on the phone for another driver who used it before
		OrderMessage other = new OrderMessage();
		other.msg_id = "900";
		other.msg_type = "87";
		other.msg_isread = "0";
		other.jsonData = "{\"msg_to\":\"10002\",\"msg_time\":\"0\",\"msg_title\":\"系统通知\",\"msg_context\":\"别人的消息\"}";
		db.inserts(Arrays.asList(other));

		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Robolectric.buildService(NotifyService.class, new Intent()).create().startCommand(0, 1);
		settle(1000);
		while (AppHost.next() != null) {
		}
		AppHost.server().push(87, "{\"notice\":\"明天起厦门北站临时停车区调整\"}");
		ListView home = (ListView) main.findViewById(R.id.mListView);
		for (int i = 0; i < 100 && home.getCount() == 0; i++) {
			settle(100);
		}
		AppHost.run(500);
		// the More page counts it as unread
		GridView grid = (GridView) main.findViewById(R.id.mGridView);
		assertTrue(AppHost.texts(grid.getChildAt(4)).contains("1"));

		home.performItemClick(home.getChildAt(0), 0, 0);
		Activity a = AppHost.follow(2000);
		assertEquals(OrderMessageAcitivity.class, a.getClass());
		AppHost.run(500);
		ListView list = (ListView) a.findViewById(R.id.MyListView);
		assertEquals(1, list.getCount());
		String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		List<String> row = AppHost.texts(list.getChildAt(0));
		assertTrue(row.toString(), row.get(0).startsWith("系统消息   " + day));
		assertEquals("【系统通知】明天起厦门北站临时停车区调整", row.get(1));
		assertEquals("1", db.getOrderMessages().get(0).msg_isread);
	}

	/** A message stored for driver 10001 with no text yet, as the list builds it. */
	private static OrderMessage msg(String id, int type, String data) {
		JsonObject o = new JsonObject();
		o.addProperty("msg_to", "10001");
		o.addProperty("msg_time", "0");
		o.addProperty("msg_title", "订单通知");
		o.addProperty("msg_context", "");
		o.addProperty("msg_data", data);
		OrderMessage m = new OrderMessage();
		m.msg_id = id;
		m.msg_type = String.valueOf(type);
		m.msg_isread = "0";
		m.msg_isshow = "0";
		m.msg_createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		m.jsonData = o.toString();
		return m;
	}

	@Test
	public void textsAreBuiltForTheirOwnRowAndTheListSettles() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		Application app = RuntimeEnvironment.getApplication();
		OrderListManager db = OrderListManager.getInstance(app);
		db.insert(Arrays.asList(new JsonBuild().getData(Order.class, "{\"order_id\":\"O20002\",\"order_status\":2}")));
		db.inserts(Arrays.asList( // listed newest first
				msg("905", 1, "{\"dispatched_id\":\"D9999\"}"), // the server has no such dispatch
				msg("904", 3, "{\"order_id\":\"O99999\"}"), // nor such an order
				msg("903", 81, "{\"order_id\":\"O20002\",\"price\":60}"), // stored order, no gateway
				msg("902", 87, "{\"notice\":\"周六系统维护\"}"),
				msg("901", 2, "{\"order_id\":\"O20001\"}"))); // fetched from the server while the rows below bind

		AppHost.launch(new Intent(app, OrderMessageAcitivity.class));
		settle(2000);
		String cancelled = db.getOrderMessage("901").msg_context;
		assertTrue(cancelled, cancelled.startsWith("订单取消通知：") && cancelled.contains("从厦门市思明区厦门火车站至"));
		shadowOf(app).clearBroadcastIntents();
		settle(1000);
		assertEquals(0, redraws()); // no row keeps asking for a redraw
		assertEquals("", db.getOrderMessage("903").msg_context);

		// the home page lists the same messages; its last rows are bound once scrolled to
		Activity main = AppHost.launch(new Intent(app, MainActivity.class));
		ListView home = (ListView) main.findViewById(R.id.mListView);
		settle(1000);
		home.setSelection(home.getCount() - 1);
		settle(2000);
		shadowOf(app).clearBroadcastIntents();
		settle(1000);
		assertEquals(0, redraws());
	}

	private static long redraws() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "action_notify_adapter_bbx".equals(i.getAction())).count();
	}
}
