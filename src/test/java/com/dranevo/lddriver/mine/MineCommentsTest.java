/*
 * Checks the driver's comments screen against the stub server: a test logs a driver in, opens the
 * screen, waits until rows or a toast arrive and reads the row texts. The empty case takes driver
 * 10002's comments out of the shared store under its lock and puts them back in finally, so the
 * seed is intact for later tests.
 */
package com.dranevo.lddriver.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineCommentsActivity;

import stubserver.Store;

/** 我的评价: the driver's comments from GetEvaluateInfo, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineCommentsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
	}

	private static Activity open() throws Exception {
		Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MineCommentsActivity.class));
		// lets the reply land (real time, the clock stands still)
		ListView list = (ListView) a.findViewById(R.id.MyListView);
		// A count of 1 is the list before any reply. The loop stops once rows arrive, a toast
		// shows, or after 200 tries of 50 ms (about 10 s), then runs 100 ms more so the rows are
		// laid out.
		for (int i = 0; i < 200 && list.getCount() == 1 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AppHost.run(100);
		return a;
	}

	@Test
	public void showsTheDriversCommentsWithTheirScores() throws Exception {
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		Activity a = open();
		ListView list = (ListView) a.findViewById(R.id.MyListView);
		// Footer rows are not comments; driver 10001 has three.
		assertEquals(3, list.getCount() - list.getFooterViewsCount());
		List<String> first = AppHost.texts(list.getChildAt(0));
		// score 100 of 100 shows as 5.0 stars
		assertTrue(first.toString(), first.contains("5.0"));
		// The comment text is the row's last text, leading spaces included.
		assertEquals("    师傅准时，车内很干净", first.get(first.size() - 1));
		assertTrue(AppHost.texts(list.getChildAt(1)).contains("4.0"));
	}

	@Test
	public void noCommentsSaysSo() throws Exception {
		AppHost.loggedIn("10002", "tk10002c41d7b");
		Store st = AppHost.server().store();
		List<JsonObject> removed;
		synchronized (st) {
			removed = st.all("comments", c -> "10002".equals(Store.s(c, "uid")));
			for (JsonObject c : removed) {
				st.arr("comments").remove(c);
			}
		}
		try {
			Activity a = open();
			ListView list = (ListView) a.findViewById(R.id.MyListView);
			assertEquals(0, list.getCount() - list.getFooterViewsCount());
			assertEquals("暂无评价数据~", ShadowToast.getTextOfLatestToast());
		} finally {
			synchronized (st) {
				for (JsonObject c : removed) {
					st.arr("comments").add(c);
				}
			}
		}
	}
}
