/*
 * Robolectric tests that work an order through its statuses: boarding sets 4, drop-off through the
 * bill sets 10, and cash collection sets 91. A further test checks the fare meter's distance count
 * while the passenger is on board. Each test starts with driver 10001 logged in at
 * OrderSteps.LAT/LNG and an empty table. Most fetch the seed orders through OrderSteps.list, and
 * some first push a new dispatch of their own. Every step is checked both in the local
 * OrderListManager table and in the server's Store, which is read under its lock.
 */
package com.dranevo.lddriver.order;

import static com.dranevo.lddriver.order.OrderSteps.LAT;
import static com.dranevo.lddriver.order.OrderSteps.LNG;
import static com.dranevo.lddriver.order.OrderSteps.click;
import static com.dranevo.lddriver.order.OrderSteps.row;
import static com.dranevo.lddriver.order.OrderSteps.serverStatus;
import static com.dranevo.lddriver.order.OrderSteps.tap;
import static com.dranevo.lddriver.order.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.OffCarPayMoneyActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.util.OrderOperateUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Working an order: passenger on board, fare meter, drop-off bill and off car, cash collection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OnBoardTest {

	/** Degrees of latitude per metre. */
	private static final double M = 1 / 111195.08;

	@Before
	public void setUp() throws Exception {
		OrderSteps.driverAt(LAT, LNG);
	}

	@Test
	public void passengerOnBoardSetsStatus4() throws Exception {
		Activity list = OrderSteps.list();
		Store st = AppHost.server().store();
		synchronized (st) {
			st.order("O20001").addProperty("driver_id", "10002"); // reassigned meanwhile
		}
		// The server refuses boarding for an order that now belongs to another driver; the toast
		// shows and the local status stays at 2.
		tap(list, "林**", R.id.tv_passanger_oncar);
		OrderSteps.tapDialog(R.id.btn_confirm, 1500);
		assertEquals("该订单不属于您", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db().getOrder("O20001").order_status);
		synchronized (st) {
			// Restores the owner so that the second attempt can succeed.
			st.order("O20001").addProperty("driver_id", "10001");
		}

		tap(list, "林**", R.id.tv_passanger_oncar);
		assertTrue(OrderSteps.dialogTexts().contains("上车确认"));
		OrderSteps.tapDialog(R.id.btn_confirm, 1500);
		assertEquals("已上车", ShadowToast.getTextOfLatestToast());
		assertEquals(4, db().getOrder("O20001").order_status);
		assertEquals(4, serverStatus("O20001"));
		// After boarding, the row offers the drop-off button.
		assertEquals(View.VISIBLE, row(list, "林**").findViewById(R.id.tv_passanger_offcar).getVisibility());
	}

	/** Moves of 2 m or less are jitter: the anchor stays, so two 2.6 m steps count 5 m. */
	@Test
	public void fareMeterCountsMovesOver2MetresAndTheBillShowsTheServerPrice() throws Exception {
		OrderSteps.home();
		Activity list = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		click(list, R.id.top_right);
		Activity map = AppHost.follow(1000);
		// GPS on without an effective fix (no satellite counted yet): boarding takes the located position
		BaseApplication.mInstance.isOpenGPS1 = true;
		SharedPreUtil.putStringValue(OrderSteps.app(), "last_lat_gps", "0");
		click(map, R.id.m_btnOncar); // the metered city order O20002
		OrderSteps.tapDialog(R.id.btn_confirm, 1500);
		assertEquals(4, serverStatus("O20002"));
		// getGetMetered holds the meter's state for the order: its anchor location and the counted
		// miles.
		assertEquals(LAT, db().getGetMetered("O20002").location.lat, 1e-6);
		// The host cannot register the app's GPS listener (GpsStatus is unsupported on SDK 35),
		// so the fixes come from the Baidu client, as on a phone with GPS off.
		BaseApplication.mInstance.isOpenGPS1 = false;

		OrderSteps.at(LAT + 2.6 * M, LNG);
		// Waits for two fresh meter results, so that the first 2.6 m step has surely been seen
		// while miles is still 0.
		waitTicks(2);
		assertEquals(0, db().getGetMetered("O20002").miles);
		OrderSteps.at(LAT + 5.2 * M, LNG);
		// At 5.2 m from the anchor the count becomes 5. waitFor polls in real time for up to 15 s
		// because the meter runs on the app's own timer.
		assertTrue(OrderSteps.waitFor(() -> db().getGetMetered("O20002").miles == 5, 15000));

		click(map, R.id.m_btnOffcar);
		Activity bill = AppHost.follow(1000);
		assertTrue(bill instanceof OffCarPayMoneyActivity);
		List<String> shown = texts(bill);
		// The bill shows 5 for the metered distance and 10.00 for the price the server returned.
		assertTrue(shown.toString(), shown.containsAll(List.of("王**", "市内1人", "5", "10.00", "10.0")));
	}

	@Test
	public void offCarBillDropsThePassenger() throws Exception {
		AppHost.server().push(1, "{\"order_id\":\"O21001\"}"); // a new dispatch
		Activity list = OrderSteps.list();
		onBoard(list, "周**");
		tap(list, "周**", R.id.tv_passanger_offcar);
		Activity bill = AppHost.follow(1000);
		assertTrue(texts(bill).containsAll(List.of("账单", "周**", "拼车1人", "60.0", "10", "70.00")));
		TextView total = bill.findViewById(R.id.dataMoney);
		// The total is 70 plus the data2 fee. Two add2 clicks make the fee 2 (72.00), an empty
		// field counts 0 (70.00), 5 gives 75.00 and 0.57 gives 70.57.
		click(bill, R.id.add2);
		click(bill, R.id.add2);
		assertEquals("72.00", total.getText().toString());
		TextView fee = bill.findViewById(R.id.data2);
		fee.setText(""); // an emptied fee counts 0
		assertEquals("70.00", total.getText().toString());
		fee.setText("05"); // a leading zero goes, the digit stays
		assertEquals("5", fee.getText().toString());
		assertEquals("75.00", total.getText().toString());
		fee.setText("0.57"); // sent to the cent: 70.57 yuan is 7057, not 7056
		assertEquals("70.57", total.getText().toString());

		// The app is given 1500 ms for the server's reply before the Store is read under its lock.
		click(bill, R.id.btnConfirm);
		AppHost.run(1500);
		synchronized (AppHost.server().store()) {
			assertEquals("7057", AppHost.server().store().order("O21001").get("actual_price").getAsString());
		}
		assertEquals("已下车", ShadowToast.getTextOfLatestToast());
		assertTrue(bill.isFinishing());
		// Drop-off sets status 10 both locally and on the server, and the row leaves the list.
		assertEquals(10, db().getOrder("O21001").order_status);
		assertEquals(10, serverStatus("O21001"));
		assertTrue(row(list, "周**") == null);
	}

	@Test
	public void cashCollectedOnlyAfterDropOff() throws Exception {
		AppHost.server().push(1, "{\"order_id\":\"O21002\"}");
		Activity list = OrderSteps.list();
		// createPayDialog is called directly with the order from the table; before drop-off,
		// collecting shows the not-ended toast and the status stays 2.
		OrderOperateUtil.createPayDialog(list, db().getOrder("O21002"), 0);
		OrderSteps.tapDialog(R.id.btnOK, 1500);
		assertEquals("订单尚未结束，不能收款", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db().getOrder("O21002").order_status);

		onBoard(list, "何**");
		tap(list, "何**", R.id.tv_passanger_offcar);
		// The bill opened by drop-off is confirmed with its default amounts.
		click(AppHost.follow(1000), R.id.btnConfirm);
		AppHost.run(1500);
		OrderOperateUtil.createPayDialog(list, db().getOrder("O21002"), 0);
		// After that confirm, the pay dialog shows 35.00 as the amount to collect for O21002.
		assertTrue(OrderSteps.dialogTexts().containsAll(List.of("35.00", "确认收款")));
		OrderSteps.tapDialog(R.id.btnOK, 1500);
		assertEquals("线下收款成功", ShadowToast.getTextOfLatestToast());
		// Offline collection moves the order to 91 both locally and on the server.
		assertEquals(91, db().getOrder("O21002").order_status);
		assertEquals(91, serverStatus("O21002"));
	}

	/**
	 * Boards the passenger through the row button and the confirm dialog, giving the server 1500
	 * ms to answer.
	 */
	private static void onBoard(Activity list, String name) throws InterruptedException {
		tap(list, name, R.id.tv_passanger_oncar);
		OrderSteps.tapDialog(R.id.btn_confirm, 1500);
	}

	/** Waits until the fare meter has stored n more answers of the server. */
	private static void waitTicks(int n) throws InterruptedException {
		// Each round keeps the object stored under key_faremeter and waits for a different one
		// (compared by reference), so n rounds mean n new results. A round fails the test after 12
		// s without one.
		for (int i = 0; i < n; i++) {
			final Object before = BaseApplication.mInstance.get("key_faremeter");
			assertTrue(OrderSteps.waitFor(() -> BaseApplication.mInstance.get("key_faremeter") != before, 12000));
		}
	}

	/**
	 * Looked up on each call from OrderListManager.getInstance with the application context.
	 */
	private static OrderListManager db() {
		return OrderListManager.getInstance(OrderSteps.app());
	}
}
