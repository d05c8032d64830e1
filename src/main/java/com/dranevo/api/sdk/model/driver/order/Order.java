package com.dranevo.api.sdk.model.driver.order;

import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.PriceDetail;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An order as the server sends it (dispatch lists, history, details) and as the app keeps it
 * in order_list. Amounts are in cents unless noted.
 */
public class Order implements Serializable, Cloneable {
	public String order_id;
	public String line_id;
	public String dispatched_id;
	/** Passenger uid. */
	public String uid;
	public String passenger_id;
	public String open_id;
	public String create_time;
	/** "yyyy-MM-dd HH:mm:ss". */
	public String appoint_time;
	public String time;
	/** 0 carpool, 1 chartered, 2 goods, 3 city taxi. */
	public int order_type;
	/** Below 4 waiting, 4 on board, 10 off board, 100 finished; 20-24 cancelled. */
	public int order_status;
	public int calc_type;
	public int business_type;
	public int appoint_type;
	public int origin_type;
	public int PushDestFlag;
	/** Metres. */
	public double distance;
	public int price;
	public int schedule_fee;
	public String actual_price;
	public String coupon_id;
	/** Yuan. */
	public double coupon_sum;
	public CouponMeta coupon_meta;
	public String car_class_id;
	public PriceDetail price_detail;
	public Location locations;
	public String jsonData;
	/** Set on a clone that navigates to the start (true) or the end (false). */
	public boolean isFrom;

	public static class CouponMeta implements Serializable {
		/** 0 or 3 are shown as a coupon amount. */
		public int type;
		/** Yuan. */
		public double sum;
		public Metadata metadata;

		public Metadata getMetadata() {
			return metadata;
		}
	}

	public static class Metadata implements Serializable {
		public int paymode;
	}

	public Location getLocations() {
		return locations;
	}

	public Address getStart() {
		return locations == null ? null : locations.start;
	}

	public Address getEnd() {
		return locations == null ? null : locations.end;
	}

	public String getStartAddress() {
		return text(getStart() == null ? null : getStart().address);
	}

	public String getEndAddress() {
		return text(getEnd() == null ? null : getEnd().address);
	}

	public GpsInfo getStartGps() {
		return getStart() == null ? null : getStart().location;
	}

	public GpsInfo getEndGps() {
		return getEnd() == null ? null : getEnd().location;
	}

	/** The passenger's name; hidden keeps the first character and stars the rest. */
	public String getStartName(boolean hidden) {
		String name = text(getStart() == null ? null : getStart().name);
		if (hidden && name.length() > 1) {
			StringBuilder sb = new StringBuilder(name.substring(0, 1));
			for (int i = 1; i < name.length(); i++)
				sb.append('*');
			name = sb.toString();
		}
		return name;
	}

	public String getStartPhone(boolean hidden) {
		return phone(getStart() == null ? null : getStart().phone, hidden);
	}

	public String getEndPhone(boolean hidden) {
		return phone(getEnd() == null ? null : getEnd().phone, hidden);
	}

	/** Passenger count as text, "" when the order has no trip data. */
	public String getCount() {
		return locations == null ? "" : String.valueOf(locations.count);
	}

	/** "HH:mm" of appoint_time, or appoint_time itself when it is not a date. */
	public String getHourTime() {
		if (appoint_time == null)
			return "";
		for (String p : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			try {
				return new SimpleDateFormat("HH:mm", Locale.CHINA)
						.format(new SimpleDateFormat(p, Locale.CHINA).parse(appoint_time));
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return appoint_time;
	}

	public int getOrder_type() {
		return order_type;
	}

	public int getOrder_status() {
		return order_status;
	}

	public int getOrderStatus() {
		return order_status;
	}

	public boolean isGoods() {
		return order_type == 2;
	}

	/** True once the passenger is off board: the order needs no navigation stop. */
	public boolean isNaviPass() {
		return order_status >= 10;
	}

	/** A copy whose isFrom and distance can be changed without touching this order. */
	public Order Clone() {
		try {
			return (Order) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/** hidden shows a mobile number as 138****5678. */
	private static String phone(String p, boolean hidden) {
		p = text(p);
		if (hidden && p.length() >= 11)
			p = p.substring(0, 3) + "****" + p.substring(7);
		return p;
	}
}
