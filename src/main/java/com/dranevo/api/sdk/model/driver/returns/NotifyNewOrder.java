package com.dranevo.api.sdk.model.driver.returns;

import com.dranevo.api.sdk.model.driver.order.Address;

/** Grab-order offer (push). */
public class NotifyNewOrder {
	public String order_id;
	public String line_id;
	/** Passenger uid. */
	public String uid;
	public int order_type;
	public int appoint_type;
	/** 1: the destination is announced too. */
	public int PushDestFlag;
	/** Thanks fee, cents. */
	public int schedule_fee;
	/** Distance to the driver, metres. */
	public double distance;
	/** Epoch milliseconds. */
	public long time;
	public int count;
	/** Passenger name and phone, copied onto start. */
	public String name;
	public String phone;
	public Address start;
	public Address end;
}
