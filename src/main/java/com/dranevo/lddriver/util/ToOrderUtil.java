/*
 * Converts ToTakeOrder results from the driver API into the Order model and wraps orders as maps.
 * toOrderList runs each element through toOrder and keeps the non-null results, and toOrderMapList
 * pairs each order with a value under the keys "order" and "sel".
 */
package com.dranevo.lddriver.util;

import com.dranevo.api.sdk.model.driver.order.Location;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.returns.ToTakeOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToOrderUtil {
	/**
	 * 包装成 map<String, Object>
	 * @param orderList
	 * @return
	 */
	public static List<Map<String, Object>> toOrderMapList(List<Order> orderList) {
		// Null or empty input gives null rather than an empty list, so callers must check for
		// null.
		if(orderList == null || orderList.isEmpty()) {
			return null;
		}
		List<Map<String, Object>> models = new ArrayList<Map<String, Object>>();
		Order mOrder;
		Map<String, Object> mMap;
		// Null entries are skipped, so a map's position can differ from its order's index in
		// orderList.
		for(int i = 0; i < orderList.size(); i++) {
			mOrder = orderList.get(i);
			if(mOrder != null) {
				mMap = new HashMap<String, Object>();
				mMap.put("order", mOrder);
				if(i == 0) {
					mMap.put("sel", 0);
				} else {
					mMap.put("sel", 0);
				}
				models.add(mMap);
			}
		}
		return models;
	}
	
	/**
	 * 把ToTakeOrder转换为Order
	 * @param object
	 * @return
	 */
	public static List<Order> toOrderList(List<? extends Object> object) {
		// Returns null for null or empty input, but an empty list when elements exist and none of
		// them converts.
		if(object == null || object.isEmpty()) {
			return null;
		}
		
		List<Order> orderList = new ArrayList<Order>();
		
		Order mOrder;
		for(Object o : object) {
			mOrder = toOrder(o);
			if(mOrder != null) {
				orderList.add(mOrder);
			}
		}
		
		return orderList;
	}
	
	/**
	 * 把ToTakeOrder转换为Order
	 * @param object
	 * @return
	 */
	public static Order toOrder(Object object) {
		Order order = null;
		// Any input that is null or not a ToTakeOrder yields null, which toOrderList then drops.
		if(object != null && object instanceof ToTakeOrder) {
			ToTakeOrder toTakeOrder = (ToTakeOrder) object;
			// An Order is created whenever the input is a ToTakeOrder, even if order_info and
			// detail are both null; missing parts leave the Order fields at their defaults.
			order = new Order();
			if(toTakeOrder.order_info != null) {
				order.appoint_time = toTakeOrder.order_info.appoint_time;
				order.appoint_type = toTakeOrder.order_info.appoint_type;
				order.order_type = toTakeOrder.order_info.order_type;
				// The source field dis is stored as distance.
				order.distance = toTakeOrder.order_info.dis;
				order.uid = toTakeOrder.order_info.uid;
				order.line_id = toTakeOrder.order_info.line_id;
				order.order_id = toTakeOrder.order_info.order_id;
			}
			
			if(toTakeOrder.detail != null) {
				// The detail part becomes the order's single Location object holding start, end,
				// count, volume and weight.
				Location locations = new Location();
				locations.count = toTakeOrder.detail.count;
				locations.start = toTakeOrder.detail.start;
				locations.end = toTakeOrder.detail.end;
				locations.volume = toTakeOrder.detail.volume;
				locations.weight = toTakeOrder.detail.weight;
				locations.is_mutiple_oncar = toTakeOrder.detail.is_mutiple_oncar;
				
				order.locations = locations;
			}
			
			
		}
		
		return order;
	}
}
