package com.dranevo.api.sdk.model.driver.order;

import java.io.Serializable;

/** The trip of an order: passenger count or goods, start and end. */
public class Location implements Serializable {
	public int count;
	public Address start;
	public Address end;
	public double volume;
	public double weight;
	/** 0 single passenger, 1 several passengers riding together. */
	public int is_mutiple_oncar;

	public Address getStart() {
		return start;
	}

	public Address getEnd() {
		return end;
	}
}
