/*
 * Robolectric tests of the assigned-orders screens: the pull-to-refresh list, its map with
 * numbered markers, the local sort and status filters, history details, navigation to a start or
 * to a searched place, handing an order back, and calling a passenger. setUp installs
 * OuterContextShadow and puts driver 10001 at OrderSteps.LAT/LNG, logged in with an empty order
 * table. Each test then either pulls the list to fetch the server's seed orders, inserts its own
 * through order(), or reaches the home page, whose login fetches them. Results are checked in
 * screen texts, in the OrderListManager table and in the server's Store.
 */
package com.dranevo.lddriver.order;

import static com.dranevo.lddriver.order.OrderSteps.LAT;
import static com.dranevo.lddriver.order.OrderSteps.LNG;
import static com.dranevo.lddriver.order.OrderSteps.click;
import static com.dranevo.lddriver.order.OrderSteps.tap;
import static com.dranevo.lddriver.order.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.OuterContextShadow;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.BNDemoGuideActivity;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.MapListOrderActivity;
import com.dranevo.lddriver.activity.MineOrdersActivity;
import com.dranevo.lddriver.activity.OrderDeailsActivity;
import com.dranevo.lddriver.activity.PoiSearchActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The assigned orders: list and refresh, map, sorting and status filters, details, navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OuterContextShadow.class, qualifiers = "w360dp-h640dp")
public class AssignedOrdersTest {

	@Before
	public void setUp() throws Exception {
		OuterContextShadow.use();
		OrderSteps.driverAt(LAT, LNG);
	}

	@Test
	public void pullToRefreshListsTheDispatchedOrders() throws Exception {
		Activity a = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		AppHost.run(300);
		// The table was emptied by driverAt and there has been no pull yet, so the list shows its
		// empty text.
		assertTrue(texts(a).contains("暂无订单"));

		// A drag from the top of the layout down to y=600 triggers the refresh; the 3000 ms that
		// follow let the fetch be answered.
		OrderSteps.pull(a.findViewById(R.id.pullToRefreshLayout));
		AppHost.run(3000);

		List<String> shown = texts(a);
		assertFalse(shown.contains("暂无订单"));
		assertTrue(shown.containsAll(List.of("王**", "厦门市思明区中山路步行街", "厦门高崎国际机场T3", "林**", "拼", "2人",
				"厦门市思明区厦门火车站", "60.00", "乘客上车")));
		// The refresh also stores both dispatched orders in the local table.
		assertEquals(2, OrderListManager.getInstance(a).getOrders().size());
	}

	@Test
	public void mapNumbersTheOrdersAndShowsTheTappedOne() throws Exception {
		Activity list = OrderSteps.list();
		// top_right on the list opens the map of the same orders.
		click(list, R.id.top_right);
		Activity map = AppHost.follow(1000);
		assertTrue(map instanceof MapListOrderActivity);
		AppHost.run(300);

		// head of the list selected: the city order, to its start
		assertTrue(texts(map).containsAll(List.of("王**", "厦门市思明区中山路步行街", "导航起点", "乘客上车")));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		List<String> markers = new ArrayList<String>();
		Marker station = null;
		// Each order puts two markers on the map, one at its start and one at its end, and
		// extraInfo tags both with the order's index in the list: 0 for the city order and 1 for
		// the 林** order.
		for (Overlay o : baidu.overlays) {
			Marker m = (Marker) o;
			markers.add(m.getExtraInfo().getInt("order_num") + " " + m.getTitle());
			if (m.getTitle().equals("厦门市思明区厦门火车站")) {
				station = m;
			}
		}
		assertEquals(List.of("0 厦门市思明区中山路步行街", "0 厦门高崎国际机场T3", "1 厦门市思明区厦门火车站", "1 泉州市丰泽区泉州客运中心站"), markers);

		// Calls the map's listener directly, as a tap would, which selects order 1.
		baidu.onMarkerClickListener.onMarkerClick(station);
		assertTrue(texts(map).containsAll(List.of("林**", "拼 2人", "厦门市思明区厦门火车站", "乘客上车")));
	}

	/** comp1 then comp: metered orders on board first, then city orders, then by appointment; ended ones left out. */
	@Test
	public void listSortsOrdersAndLeavesOutEndedOnes() throws Exception {
		OrderListManager db = OrderListManager.getInstance(OrderSteps.app());
		// All seven orders share line L01 and the same start and end coordinates, so distance
		// cannot decide the order. They differ in type, calc type, status and appointment time, so
		// every sort key and every status cut is exercised.
		db.insert(List.of(order("A1", "赵", 0, 0, 2, "19:00"), order("A2", "钱", 0, 0, 2, "08:00"), order("A3", "孙", 3, 0, 2, "20:00"),
				order("A4", "李", 3, 1, 4, "21:00"), order("A5", "周", 3, 0, 10, "06:00"), order("A6", "吴", 3, 0, 21, "06:00"),
				order("A7", "郑", 3, 0, 100, "06:00")));
		// The counts show three levels of filtering over the same rows: seven through getOrdersT,
		// six through getOrdersTS and four through getOrders.
		assertEquals(4, db.getOrders().size());
		assertEquals(6, db.getOrdersTS().size());
		assertEquals(7, db.getOrdersT().size());

		Activity a = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		AppHost.run(300);
		// Masked names end in **, so collecting them gives the row order. A4 (type 3, calc 1,
		// status 4) comes first, then A3 (type 3), then A2 (08:00) ahead of A1 (19:00), which
		// falls past the first page of three.
		List<String> names = new ArrayList<String>();
		for (String t : texts(a)) {
			if (t.endsWith("**")) {
				names.add(t);
			}
		}
		// three to a page
		assertEquals(List.of("李**", "孙**", "钱**"), names);
	}

	@Test
	public void detailsShowAFinishedOrderFromHistory() throws Exception {
		Activity history = AppHost.launch(new Intent(OrderSteps.app(), MineOrdersActivity.class));
		AppHost.run(2000);
		ListView rows = history.findViewById(R.id.MyListView);
		// Clicks the first data row, whose position is offset past the list's header views.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Activity details = AppHost.follow(1000);

		assertTrue(details instanceof OrderDeailsActivity);
		assertTrue(texts(details).containsAll(List.of("订单详情", "吴**", "厦门市集美区集美学村", "泉州市丰泽区泉州师范学院", "55.00", "支付宝支付")));
	}

	@Test
	public void naviRefusedWithin50MetresElseGuideOpens() throws Exception {
		OrderSteps.home(); // the navi engine starts with the app; login fetches the orders
		Activity list = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		click(list, R.id.top_right);
		Activity map = AppHost.follow(1000);
		AppHost.run(300);

		click(map, R.id.m_btnNavi); // the driver stands at the city order's start
		assertEquals("上车点距离太近，不能导航", ShadowToast.getTextOfLatestToast());
		// A refused navigation starts no activity.
		assertNull(AppHost.next());

		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// Selects the 厦门火车站 order, whose start is 4 km from the driver, so the 50 m check passes.
		for (Overlay o : baidu.overlays) {
			if (((Marker) o).getTitle().equals("厦门市思明区厦门火车站")) {
				baidu.onMarkerClickListener.onMarkerClick((Marker) o);
			}
		}
		click(map, R.id.m_btnNavi);
		Activity guide = AppHost.follow(1000);
		assertTrue(guide instanceof BNDemoGuideActivity);
		assertTrue(texts(guide).containsAll(List.of("导航至 厦门市思明区厦门火车站", "乘客上车", "结束导航")));

		// Clicking m_btnNavi on the guide finishes it.
		click(guide, R.id.m_btnNavi);
		assertTrue(guide.isFinishing());
	}

	/** ✕ keeps the order; a reason and 确定 hand it back to the server with that reason. */
	@Test
	public void changeOrderHandsItBackWithTheReason() throws Exception {
		AppHost.server().push(1, "{\"order_id\":\"O21001\"}"); // a new dispatch; the seed orders stay
		Activity list = OrderSteps.list();
		// The first ✕ closes the dialog and leaves everything as it was: the row stays and the
		// server still holds status 2.
		tap(list, "周**", R.id.tv_change_order);
		assertTrue(OrderSteps.dialogTexts().containsAll(List.of("车辆故障", "乘客迟到", "确定")));
		OrderSteps.tapDialog(R.id.closeDialog, 500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(OrderSteps.row(list, "周**"));
		assertEquals(2, OrderSteps.serverStatus("O21001"));

		tap(list, "周**", R.id.tv_change_order);
		// tv_reason5 is the 乘客迟到 reason, which the server stores with reason_type 8; 确定 then waits
		// 1500 ms for the reply.
		OrderSteps.tapDialog(R.id.tv_reason5, 0);
		OrderSteps.tapDialog(R.id.btn_ok, 1500);
		assertEquals("改派成功", ShadowToast.getTextOfLatestToast());
		assertNull(OrderSteps.row(list, "周**"));
		Store st = AppHost.server().store();
		synchronized (st) {
			JsonObject o = st.order("O21001");
			// A handed-back order loses its driver_id and returns to status 0.
			assertFalse(o.has("driver_id"));
			assertEquals(0, o.get("order_status").getAsInt());
			assertEquals("乘客迟到", o.getAsJsonObject("reassign").get("reason").getAsString());
			assertEquals(8, o.getAsJsonObject("reassign").get("reason_type").getAsInt());
		}
	}

	@Test
	public void callDialsThePassenger() throws Exception {
		Activity list = OrderSteps.list();
		tap(list, "林**", R.id.tv_call);
		// ACTION_DIAL opens the dialer with the passenger's number filled in, rather than placing
		// the call.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000011", dial.getDataString());
	}

	/** The map's search lists the city's places matching the keyword; a picked place is navigated to. */
	@Test
	public void placeSearchListsTheCitysMatchesAndGuidesToThePicked() throws Exception {
		OrderSteps.home();
		Activity list = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		click(list, R.id.top_right);
		Activity map = AppHost.follow(1000);
		click(map, R.id.searchImg);
		Activity search = AppHost.follow(1000);
		assertTrue(search instanceof PoiSearchActivity);
		EditText key = search.findViewById(R.id.mEditText);
		ListView places = search.findViewById(R.id.mListView);

		// Each keyword change is given 300 ms for the search to answer.
		key.setText("站");
		AppHost.run(300);
		assertEquals(2, places.getAdapter().getCount());
		assertTrue(texts(search).containsAll(List.of("厦门火车站", "厦门北站", "厦门市集美区岩内路")));
		// An empty keyword clears the list rather than listing every place.
		key.setText("");
		AppHost.run(300);
		assertEquals(0, places.getAdapter().getCount());

		key.setText("北站");
		AppHost.run(300);
		// Picking the first 北站 match finishes the search screen and opens the guide to that place.
		places.performItemClick(null, 0, 0);
		assertTrue(search.isFinishing());
		Activity guide = AppHost.follow(1000);
		assertTrue(guide instanceof BNDemoGuideActivity);
		assertTrue(texts(guide).contains("导航至 厦门北站"));
	}

	/**
	 * Builds one L01 order from JSON. Type, calc type, status and the appointment time on a fixed
	 * day vary; the passenger count and the coordinates are fixed. The start name is the given
	 * surname plus 先生, and the addresses are 起点 and 终点 followed by the id. The same JSON string is
	 * also kept in jsonData.
	 */
	private static Order order(String id, String name, int type, int calc, int status, String appoint) {
		String json = "{\"order_id\":\"" + id + "\",\"line_id\":\"L01\",\"order_type\":" + type + ",\"calc_type\":" + calc
				+ ",\"order_status\":" + status + ",\"create_time\":\"2030-01-01 06:00:00\",\"appoint_time\":\"2030-01-01 " + appoint
				+ ":00\",\"locations\":{\"count\":1,\"start\":{\"name\":\"" + name + "先生\",\"address\":\"起点" + id
				+ "\",\"location\":{\"lat\":24.5,\"lng\":118.1}},\"end\":{\"address\":\"终点" + id + "\",\"location\":{\"lat\":24.6,\"lng\":118.2}}}}";
		Order o = new JsonBuild().getData(Order.class, json);
		o.jsonData = json;
		return o;
	}
}
