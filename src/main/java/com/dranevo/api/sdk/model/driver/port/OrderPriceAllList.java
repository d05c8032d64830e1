/*
 * Order totals reply: a list of entries, each holding one long price in fen.
 */
package com.dranevo.api.sdk.model.driver.port;

import java.util.List;

/**
 * 时间段内订单金额.
 */
public class OrderPriceAllList {

	public List<OrderPriceAll> list;

	public static class OrderPriceAll {
		/** 分 */
		public long price;
	}
}
