package com.dranevo.api.sdk.model.driver.order;

/** Online payment notice for an order (push), and the pay gateway names. */
public class OrderPayOnline {
	/** Paid offline, in cash. */
	public static final String LINE = "line";
	public static final String WEIXIN = "weixin";
	public static final String WEIXIN_JSAPI = "weixin_jsapi";
	public static final String WEIXIN_NATIVE = "weixin_native";
	public static final String ALIPAY = "alipay";

	public String order_id;
	public String gate_way;
	/** "service" when customer service did it. */
	public String op;
	/** Amount paid, in yuan. */
	public double price;
}
