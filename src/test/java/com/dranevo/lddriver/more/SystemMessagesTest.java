package com.dranevo.lddriver.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.dranevo.api.sdk.model.driver.port.OrderMessage;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
}
