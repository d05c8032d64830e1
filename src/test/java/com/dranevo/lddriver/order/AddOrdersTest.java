/*
 * Robolectric tests that put driver 10001 on duty and then take more orders on the current line,
 * either through the 补单 button of the assigned list or through the nearby orders map reached from
 * the home grid. Each test starts from the state setUp builds: the driver logged in at
 * OrderSteps.LAT/LNG with an empty order table, the home page reached, and the car button clicked.
 * A taken order is then checked in the server's Store, which is read under its own lock.
 */
package com.dranevo.lddriver.order;

import static com.dranevo.lddriver.order.OrderSteps.LAT;
import static com.dranevo.lddriver.order.OrderSteps.LNG;
import static com.dranevo.lddriver.order.OrderSteps.click;
import static com.dranevo.lddriver.order.OrderSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.NearbyTakeOrderActivity;
import com.dranevo.lddriver.activity.TakeOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** More orders on the current line: 补单 from the assigned list, and the nearby orders map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddOrdersTest {

	/**
	 * The home page from setUp; the nearby test starts from its grid of cells.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception {
		OrderSteps.driverAt(LAT, LNG);
		main = OrderSteps.home();
		click(main, R.id.tv_car); // on duty on line L01
		// Gives the app 1500 ms to have the on-duty request answered before a test reads line
		// data.
		AppHost.run(1500);
	}

	@Test
	public void addOrdersTakesTheSelectedNearbyOrder() throws Exception {
		Activity list = AppHost.launch(new Intent(OrderSteps.app(), HavedGotOrderActivity.class));
		assertEquals(View.VISIBLE, list.findViewById(R.id.tv_getOrder).getVisibility());
		click(list, R.id.tv_getOrder);
		Activity take = AppHost.follow(1000);
		assertTrue(take instanceof TakeOrderActivity);
		AppHost.run(1000);
		// within 10 km, nearest first: the city order at 厦门大学西村, 2.72 km away
		assertTrue(texts(take).containsAll(List.of("市内", "1人", "2.72km", "厦门市思明区厦门大学西村")));

		click(take, R.id.m_btnGet);
		// With no row chosen, the take button answers with the empty-selection toast.
		assertEquals("补单不能为空", ShadowToast.getTextOfLatestToast());

		ListView rows = take.findViewById(R.id.lv_orders);
		// Selects the first row, the nearest order shown above.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		click(take, R.id.m_btnGet);
		AppHost.run(1000);
		assertEquals("您已成功补单1笔", ShadowToast.getTextOfLatestToast());
		assertTrue(take.isFinishing());
		Store st = AppHost.server().store();
		// The Store is read under its lock; O21004 now carries this driver's id, so the take
		// reached the server.
		synchronized (st) {
			assertEquals("10001", st.order("O21004").get("driver_id").getAsString());
		}
	}

	@Test
	public void nearbyCellOpensTheMapOfNearbyOrders() throws Exception {
		GridView cells = main.findViewById(R.id.mGridView);
		// Position 2 of the home grid is the 补单 cell; follow waits up to 3000 ms for the activity
		// it starts.
		cells.performItemClick(cells.getChildAt(2), 2, 2); // 补单
		Activity nearby = AppHost.follow(3000);
		assertTrue(nearby instanceof NearbyTakeOrderActivity);
		assertTrue(texts(nearby).containsAll(List.of("补单", "20S")));
		List<String> starts = new ArrayList<String>();
		// Each overlay on the nearby map is a Marker titled with an order's start address.
		for (Overlay o : ((MapView) nearby.findViewById(R.id.bmapView)).getMap().overlays) {
			starts.add(((Marker) o).getTitle());
		}
		// open orders of line L01 within 50 km (the 补单 test may have taken the city one)
		assertTrue(starts.toString(), starts.containsAll(List.of("厦门市集美区集美学村", "厦门市湖里区厦门火车站北广场")));
		assertTrue(starts.toString(), !starts.contains("厦门市湖里区厦门北站"));
	}
}
