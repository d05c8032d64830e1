package com.dranevo.lddriver.util;

import android.content.Context;

import com.baidu.mapapi.map.OverlayOptions;
import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order helpers: labels (type, count, area), look-ups, the navigation stop order and the time
 * ranges of the statistics periods.
 */
public class OrderUtil {

	/** Order types: 0 carpool (people), 1 charter (cars), 2 goods (pieces), 3 city ride (people). */
	public static int getType(int order_type) {
		switch (order_type) {
		case 1:
			return R.string.type_all;
		case 2:
			return R.string.type_goods;
		case 3:
			return R.string.type_taxi;
		default:
			return R.string.type_single;
		}
	}

	public static int getType(Order order) {
		return getType(order.order_type);
	}

	/** The order's count with its unit, e.g. "3人"; "" without locations. */
	public static String getCount(Context context, Order order) {
		if (order == null || order.locations == null) {
			return "";
		}
		int unit;
		if (order.order_type == 1) {
			unit = R.string.unit_car;
		} else if (order.order_type == 2) {
			unit = R.string.unit_goods;
		} else {
			unit = R.string.unit_peoper;
		}
		return order.locations.count + context.getString(unit);
	}

	/** Number of orders in a count reply. */
	public static String getCount(Context context, CountOrder countOrder) {
		return countOrder == null ? "0" : String.valueOf(countOrder.count);
	}

	/** Type and count, e.g. "拼车3人". */
	public static String getCountType(Context context, Order order) {
		return context.getString(getType(order)) + getCount(context, order);
	}

	/**
	 * District of an address ("福建省厦门市思明区xx路" gives "思明区", or the city when there is no
	 * district). The end point's area is prefixed with "-" so start + end reads "思明区-湖里区".
	 */
	public static String getAddressArea(String address, boolean isStart) {
		String area = address;
		int end = -1;
		for (int i = 0; i < address.length(); i++) {
			char c = address.charAt(i);
			if (c == '区' || c == '县') {
				end = i;
				break;
			}
		}
		if (end > 0) {
			int start = Math.max(address.lastIndexOf('市', end - 1), address.lastIndexOf('省', end - 1)) + 1;
			area = address.substring(start, end + 1);
		} else {
			int city = address.indexOf('市');
			if (city > 0) {
				area = address.substring(address.lastIndexOf('省', city) + 1, city + 1);
			}
		}
		return isStart ? area : "-" + area;
	}

	public static Order getOrderById(List<Order> orders, String order_id) {
		if (orders == null || order_id == null) {
			return null;
		}
		for (Order order : orders) {
			if (order != null && order_id.equals(order.order_id)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * Stop sequence for navigation: stops (pick-ups isFrom=true, drop-offs false) nearest first by
	 * distance, except that an order's drop-off waits until its pick-up, when that is in the list.
	 */
	public static List<Order> getOrderBy(List<Order> stops) {
		List<Order> sorted = new ArrayList<Order>(stops);
		Collections.sort(sorted, new Comparator<Order>() {
			@Override
			public int compare(Order o1, Order o2) {
				return Double.compare(o1.distance, o2.distance);
			}
		});
		List<Order> result = new ArrayList<Order>();
		List<Order> waiting = new ArrayList<Order>();
		for (Order stop : sorted) {
			if (!stop.isFrom && hasPickUp(sorted, result, stop.order_id)) {
				waiting.add(stop);
				continue;
			}
			result.add(stop);
			if (stop.isFrom) {
				for (int i = 0; i < waiting.size(); i++) {
					if (waiting.get(i).order_id != null && waiting.get(i).order_id.equals(stop.order_id)) {
						result.add(waiting.remove(i));
						i--;
					}
				}
			}
		}
		result.addAll(waiting);
		return result;
	}

	/** True if order_id's pick-up is among stops but not yet in done. */
	private static boolean hasPickUp(List<Order> stops, List<Order> done, String order_id) {
		if (order_id == null) {
			return false;
		}
		for (Order o : stops) {
			if (o.isFrom && order_id.equals(o.order_id) && !done.contains(o)) {
				return true;
			}
		}
		return false;
	}

	/** Map from address to the markers there; get() of a new address gives a new empty list. */
	public static Map<String, List<OverlayOptions>> getMapOver() {
		return new HashMap<String, List<OverlayOptions>>() {
			@Override
			public List<OverlayOptions> get(Object key) {
				List<OverlayOptions> list = super.get(key);
				if (list == null) {
					list = new ArrayList<OverlayOptions>();
					put((String) key, list);
				}
				return list;
			}
		};
	}

	/**
	 * {start, end} of a period as "yyyy-MM-dd HH:mm:ss": from 00:00:00 of its first day to
	 * 23:59:59 of its last day. Weeks run Monday to Sunday.
	 */
	public static String[] getTimes(Context context, MainActivity.Count count) {
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		int sinceMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		switch (count) {
		case Yesterday:
			start.add(Calendar.DAY_OF_MONTH, -1);
			break;
		case Week:
			start.add(Calendar.DAY_OF_MONTH, -sinceMonday);
			break;
		case LastWeek:
			start.add(Calendar.DAY_OF_MONTH, -sinceMonday - 7);
			break;
		case Month:
			start.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case LastMonth:
			start.set(Calendar.DAY_OF_MONTH, 1);
			start.add(Calendar.MONTH, -1);
			break;
		default:
			break;
		}
		Calendar end = (Calendar) start.clone();
		switch (count) {
		case Week:
		case LastWeek:
			end.add(Calendar.DAY_OF_MONTH, 7);
			break;
		case Month:
		case LastMonth:
			end.add(Calendar.MONTH, 1);
			break;
		default:
			end.add(Calendar.DAY_OF_MONTH, 1);
			break;
		}
		end.add(Calendar.SECOND, -1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return new String[] { format.format(start.getTime()), format.format(end.getTime()) };
	}
}
