/*
 * Checks the order history screen: its order count and totals for a period, the period picker, and
 * paging on pull-up. Tests wait with await because replies come from the stub server in real time
 * while the Robolectric clock stands still. The paging test adds ten copies of a seeded order to
 * the shared store and removes them in finally, keeping the seed intact for other tests.
 */
package com.dranevo.lddriver.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineOrdersActivity;

import stubserver.Store;

/** 历史订单: HistoryOrder + OrderPriceAll per period, paging on pull-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineOrdersTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
	}

	private static Activity open() throws Exception {
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MineOrdersActivity.class));
	}

	/** Lets the server replies land (real time, the clock stands still) until cond holds. */
	private static void await(BooleanSupplier cond) throws InterruptedException {
		// Gives up after 200 tries of 50 ms, about 10 s, without failing; the assertions that
		// follow report the timeout.
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows shown (without the header and the footer). */
	private static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.MyListView);
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void periodFilterShowsThatPeriodsOrdersAndTotals() throws Exception {
		Activity a = open();
		// Waits for both the row and a total with a decimal point, so that both replies have
		// landed.
		await(() -> rows(a) == 1 && text(a, R.id.orderMoney).contains("."));
		// seed: today one finished order of 55.00
		assertEquals("订单： 1", text(a, R.id.orderNum));
		assertEquals("总金额： 55.00", text(a, R.id.orderMoney));
		assertEquals(1, rows(a));

		// Opens the period dialog; tv_time2 selects yesterday, as the label check shows.
		a.findViewById(R.id.orderhistories_mTextView).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.tv_time2).performClick();
		// Also waits for today's 55 to leave the total, so the figures read are yesterday's.
		await(() -> rows(a) == 2 && !text(a, R.id.orderMoney).contains("55"));
		// yesterday: 80.00 paid online and 150.00 dropped off, not yet paid
		assertEquals("昨天", text(a, R.id.orderhistories_mTextView));
		assertEquals("订单： 2", text(a, R.id.orderNum));
		// The total is 80.00 + 150.00 = 230.00, while only the 150.00 not yet paid shows as
		// unpaid.
		assertEquals("总金额： 230.00", text(a, R.id.orderMoney));
		assertEquals("150.00", text(a, R.id.unPayMoney));
		assertEquals(2, rows(a));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilTheEnd() throws Exception {
		Store st = AppHost.server().store();
		JsonObject model;
		synchronized (st) {
			model = st.order("O19001");
		}
		List<JsonObject> added = new ArrayList<JsonObject>();
		synchronized (st) {
			for (int i = 0; i < 10; i++) {
				// deepCopy keeps the change to order_id off the seeded order O19001; the ids run
				// O18500 to O18509.
				JsonObject o = model.deepCopy();
				o.addProperty("order_id", "O1850" + i);
				st.arr("orders").add(o);
				added.add(o);
			}
		}
		try {
			Activity a = open();
			// There are eleven orders in all but the first page holds ten, so the eleventh needs a
			// pull-up.
			await(() -> rows(a) == 10);
			assertEquals("订单： 11", text(a, R.id.orderNum));
			assertEquals(10, rows(a));
			pullUp(a);
			await(() -> rows(a) == 11);
			assertEquals(11, rows(a));
			pullUp(a);
			// Nothing is left to load, so the second pull-up only shows the end toast.
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(11, rows(a));
			assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
		} finally {
			synchronized (st) {
				for (JsonObject o : added) {
					st.arr("orders").remove(o);
				}
			}
		}
	}

	@Test
	public void emptyPeriodSaysSo() throws Exception {
		// Driver 10002 has no orders today, so the count is 0 and a toast says so.
		AppHost.loggedIn("10002", "tk10002c41d7b");
		Activity a = open();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单： 0", text(a, R.id.orderNum));
		assertEquals("今日暂无订单~", ShadowToast.getTextOfLatestToast());
	}

	/** Scrolls the list to its end and drags it up, as a finger would. */
	private static void pullUp(Activity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.MyListView);
		// Moves the list to its end first, so the drag reads as a pull-up at the bottom.
		list.setSelection(list.getCount() - 2);
		AppHost.run(200);
		float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
		long t = SystemClock.uptimeMillis();
		// The finger goes down at 80% of the height, then moves up 100 and 200 px over 100 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
	}
}
