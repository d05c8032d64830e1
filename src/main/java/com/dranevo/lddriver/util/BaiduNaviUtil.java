/*
 * Builds Baidu navigation routes from the device's current position to order pickup or drop-off
 * points, or to a chosen POI, and launches them through BaiduNaviManager. Each startPointNavi
 * variant returns early unless the navigation SDK reports it is initialized. Each puts the node
 * from getLocation first in the route and passes a DemoRoutePlanListener. When the SDK calls
 * onJumpToNavigator, that listener opens BNDemoGuideActivity with the origin node and any order
 * ids. getOrder and the getOrders overloads turn orders into route nodes. startRountPlan2 expands
 * orders into pickup and drop-off candidates, filters and sorts them, and feeds them to the
 * multi-order startPointNavi.
 */
package com.dranevo.lddriver.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.BNDemoGuideActivity;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.interfaces.comm.CommValues;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviUtil implements CommValues {
	/**
	 * The constructor used sets num to 1 for a POI route, 2 for one order or 3 for an order list,
	 * and onJumpToNavigator reads it to set the isOrder flag.
	 */
	private static class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;
		private Context context;
		private List<Order> orders;
		private Order order;
		int num = 0;// 1 点导航 2 普通单导航 3途径点导航
		public DemoRoutePlanListener(Context context, BNRoutePlanNode node) {
			mBNRoutePlanNode = node;
			this.context = context;
			num = 1;
		}
		public DemoRoutePlanListener(Context context, BNRoutePlanNode node,Order order) {
			mBNRoutePlanNode = node;
			this.context = context;
			this.order = order;
			num = 2;
		}
		public DemoRoutePlanListener(Context context, BNRoutePlanNode node,List<Order> orders) {
			mBNRoutePlanNode = node;
			this.context = context;
			this.orders = orders;
			num = 3;
		}
		@Override
		public void onJumpToNavigator() {
			// Any dialog still showing on HavedGotOrderActivity is dismissed first, even when the
			// guide turns out to be open already.
			if (HavedGotOrderActivity.dialog != null
					&& HavedGotOrderActivity.dialog.isShowing())
				HavedGotOrderActivity.dialog.dismiss();
			// Tracked activities are matched by class-name suffix. If a guide activity already
			// exists, only a toast is shown and no second guide is started.
			if (BaseActivity.activityList != null) {
				for (Activity act : BaseActivity.activityList) {
					if (act.getClass().getName()
							.endsWith("BNDemoGuideActivity")) {
						Toast.makeText(context, "导航已开启", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
			}
			Bundle bundle = new Bundle();
			// A single order gives a one-element id array, and a non-empty list gives every order
			// id in list order. Both use the key key_order_list_ids.
			if (order != null) {
				String s[] = { order.order_id };
				bundle.putStringArray("key_order_list_ids", s);
			}
			if(orders != null && !orders.isEmpty()){
				String s[] = new String[orders.size()];
				for (int i = 0; i < orders.size(); i++) {
					s[i] = orders.get(i).order_id;
				}
				bundle.putStringArray("key_order_list_ids", s);
			}
			// isOrder starts as true and is turned off only in mode 1, the POI route; modes 2 and
			// 3 leave it true.
			bundle.putBoolean("isOrder", true);
			if(num == 1){
				bundle.putBoolean("isOrder", false);
			}else if(num == 2){
				bundle.putBoolean("isOrder", true);
			}else if(num == 3){
				bundle.putBoolean("isOrder", true);
			}
			// The origin node reaches the guide as a Serializable extra. The context must be a
			// BaseActivity here or the cast throws ClassCastException.
			bundle.putSerializable("routePlanNode",
					mBNRoutePlanNode);
			((BaseActivity) context)
					.startActivity(BNDemoGuideActivity.class, bundle);
		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(context, "算路失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Uses the application's last LatLng, with the stored last_addr preference as both name and
	 * description. Returns null when no location is known, and every caller then skips navigation.
	 */
	private static BNRoutePlanNode getLocation(Context context) {
		LatLng latLng = BaseApplication.mInstance.getLatLng();
		BNRoutePlanNode mLocation = null;
		if (latLng != null) {
			// BNRoutePlanNode takes longitude before latitude, in BD09LL coordinates.
			mLocation = new BNRoutePlanNode(latLng.longitude, latLng.latitude,
					SharedPreUtil.getStringValue(context, "last_addr", ""),
					SharedPreUtil.getStringValue(context, "last_addr", ""),
					BNRoutePlanNode.CoordinateType.BD09LL);
		}
		return mLocation;
	}

	public static void startPointNavi(Context context, Order mOrder) {
		if (!BaiduNaviManager.isNaviInited())
			return;
		BNRoutePlanNode sNode = getLocation(context);
		BNRoutePlanNode eNode = null;
		// isFrom picks the order's start point as the destination; otherwise its end point is
		// used.
		if (mOrder.isFrom)
			eNode = new BNRoutePlanNode(mOrder.getStartGps().lng,
					mOrder.getStartGps().lat, mOrder.getStartAddress(), null,
					BNRoutePlanNode.CoordinateType.BD09LL);
		else
			eNode = new BNRoutePlanNode(mOrder.getEndGps().lng, mOrder
					.getEndGps().lat, mOrder.getEndAddress(), null,
					BNRoutePlanNode.CoordinateType.BD09LL);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The context is cast to Activity for the navigator, and the single order puts the
			// listener in mode 2.
			BaiduNaviManager.getInstance().launchNavigator((Activity) context,
					list, 1, true, new DemoRoutePlanListener(context, sNode,mOrder));
		}
	}

	public static void startPointNavi(Context context, List<Order> orders,
			String lineId) {
		if (!BaiduNaviManager.isNaviInited())
			return;
		List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
		BNRoutePlanNode sNode = getLocation(context/* 当前位置 */);
		// Without a known position no route is planned at all.
		if (sNode == null)
			return;
		list.add(sNode);
		Object[] datas = null;
		// Fewer than 4 orders are all offered as route points; with 4 or more only the first 4 are
		// read. For example, 6 orders give at most 4 nodes after the origin, and fewer if some
		// entries are null.
		if (orders.size() < 4) {
			datas = getOrders(context.getString(R.string.pass_poi), orders);
		} else {
			datas = getOrders(context.getString(R.string.pass_poi), orders, 4);
		}
		// datas[0] holds the nodes, appended after the origin. datas[1] holds the orders that
		// produced them, which go to the listener in mode 3 so their ids reach the guide.
		list.addAll((List<BNRoutePlanNode>) datas[0]);
		BaiduNaviManager.getInstance().launchNavigator((Activity) context,
				list, 1, true, new DemoRoutePlanListener(context, sNode,(List<Order>) datas[1]));
	}

	public static void startPointNavi(Context context, PoiInfo mPoiInfo) {
		if (!BaiduNaviManager.isNaviInited())
			return;
		BNRoutePlanNode sNode = getLocation(context);
		// The POI's name and address become the node's name and description.
		BNRoutePlanNode eNode = new BNRoutePlanNode(mPoiInfo.location.longitude,
				mPoiInfo.location.latitude, mPoiInfo.name, mPoiInfo.address,
				BNRoutePlanNode.CoordinateType.BD09LL);
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			BaiduNaviManager.getInstance().launchNavigator((Activity) context,
					list, 1, true, new DemoRoutePlanListener(context, sNode));
		}
	}

	/**
	 * Passes the full list size as max, so every order is read.
	 */
	public static Object[] getOrders(String title, List<Order> orders) {
		return getOrders(title, orders, orders.size());

	}

	/**
	 * Returns a two-element array: index 0 is the route nodes and index 1 is the orders that
	 * produced them, kept in step so entry i of each matches. Null orders are skipped, and a null
	 * list gives two empty lists.
	 */
	public static Object[] getOrders(String title, List<Order> orders, int max) {
		List<BNRoutePlanNode> mNaviPois = new ArrayList<BNRoutePlanNode>();
		List<Order> keyPoi = new ArrayList<Order>();
		if (orders != null) {

			try {
				for (int i = 0; i < max && i <= orders.size(); i++) {
					Order order = orders.get(i);
					if (order == null)
						continue;
					BNRoutePlanNode bNaviPoint = getOrder(order);
					if (bNaviPoint != null) {
						mNaviPois.add(bNaviPoint);
						keyPoi.add(order);
					}
				}
			} catch (Exception e) {
				// An exception in the loop is printed, and the lists built so far are still
				// returned.
				e.printStackTrace();
			}
		}
		return new Object[] { mNaviPois, keyPoi };
	}

	/**
	 * Same mapping without the cap or the parallel order list; a null list gives an empty list.
	 */
	public static List<BNRoutePlanNode> getOrders(List<Order> orders) {

		List<BNRoutePlanNode> mNaviPois = new ArrayList<BNRoutePlanNode>();
		if (orders != null) {
			for (Order order : orders) {
				if (order == null)
					continue;
				BNRoutePlanNode bNaviPoint = getOrder(order);
				if (bNaviPoint != null) {
					mNaviPois.add(bNaviPoint);
				}
			}
		}
		return mNaviPois;
	}

	/**
	 * Chooses the start or end GPS and address by isFrom, with an empty description. A null order
	 * gives null.
	 */
	public static BNRoutePlanNode getOrder(Order order) {
		BNRoutePlanNode bNaviPoint = null;
		if (order != null) {
			GpsInfo gpsInfo = null;
			if (order.isFrom)
				gpsInfo = order.getStartGps();
			else
				gpsInfo = order.getEndGps();
			bNaviPoint = new BNRoutePlanNode(gpsInfo.lng, gpsInfo.lat,
					order.isFrom ? order.getStartAddress()
							: order.getEndAddress(), "", BNRoutePlanNode.CoordinateType.BD09LL);
		}

		return bNaviPoint;
	}
/**
 * 距离筛选下单点或者终点进行导航
 */
	public static boolean startRountPlan2(final Context context,
			final List<Order> orders, final String lineId){
		// Becomes true only when at least one candidate survives the filters and navigation is
		// requested.
		boolean isok = false;
		if (orders != null && !orders.isEmpty()) {
			List<Order> eOrder = new ArrayList<Order>();
			Order orderOne = orders.get(0);
			if (orderOne != null) {
				String line_id = orderOne.line_id;
				// Every candidate's distance is measured from the application's current LatLng.
				LatLng latLng = BaseApplication.mInstance.getLatLng();
				List<Order> mOlist = new ArrayList<Order>();
				// Runs two passes over the orders: first every pickup point with isFrom true, then
				// every drop-off point with isFrom false. Each pass works on the object returned
				// by Clone().
				for (boolean boo : new boolean[] { true, false }) {
					for (Order order : orders) {
						// Orders whose isNaviPass() is true are left out of both passes.
						if (order.isNaviPass())
							continue;
						Order order2 = order.Clone();
						order2.isFrom = boo;
						GpsInfo gpsInfo = null;
						if (boo)
							gpsInfo = order.getStartGps();
						else
							gpsInfo = order.getEndGps();
						if (gpsInfo != null) {
							order2.distance = DistanceUtil.getDistance(latLng, new LatLng(gpsInfo.lat, gpsInfo.lng));
							// Points closer than 50 metres are dropped. For example, a pickup 30 m
							// away is skipped while its drop-off 4 km away stays.
							if (order2.distance < 50) {
								continue;
							}
							mOlist.add(order2);
						}
					}
				}
				// OrderUtil.getOrderBy decides the sequence of the candidates before they become
				// route points, and startPointNavi then keeps at most 4 of them.
				eOrder.addAll(OrderUtil.getOrderBy(mOlist));
				if (!eOrder.isEmpty()) {
					startPointNavi(context, eOrder, lineId);
					isok = true;
				}
			}
		}
		return isok;
	}
}
