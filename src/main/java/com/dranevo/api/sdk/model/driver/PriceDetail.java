package com.dranevo.api.sdk.model.driver;

import java.io.Serializable;

/** The fare of an order. Amounts are in cents unless noted. */
public class PriceDetail implements Serializable {
	public String price_id;
	public int actual_price;
	public int total;
	public int schedule_fee;
	public int highwey_fee;
	public int package_fee;
	public int child_fee;
	public int over_distance;
	public double metered_fee;
	public long mile_price;
	public long time_price;
	public long combo_price;
	/** Metres. */
	public long distance_miles;
	/** Percentage, as text. */
	public String base_discount;
	/** Discount amount, yuan. */
	public double discountAmt;
	public int discount_type;
	public int discount_paymode;
	public int sale_type;
	public int sale_amount;
	/** Pay gateway, one of the OrderPayOnline names. */
	public String pay_gate;
}
