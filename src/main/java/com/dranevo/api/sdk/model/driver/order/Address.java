package com.dranevo.api.sdk.model.driver.order;

import com.dranevo.api.sdk.model.driver.GpsInfo;

import java.io.Serializable;

/** One end of a trip: who, where, and the point (BD09LL). */
public class Address implements Serializable {
	public String name;
	public String phone;
	public String address;
	public GpsInfo location;
}
