/*
 * Checks OrderUtil's period bounds and count labels, with Robolectric giving the Context for
 * string resources. Expected bounds are computed from today's date with java.time, so the test
 * holds on any day.
 */
package com.dranevo.lddriver.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.model.driver.order.Location;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.activity.MainActivity.Count;
import com.dranevo.lddriver.util.OrderUtil;

/** The period bounds the history filter and the counts send, and the count labels. */
@RunWith(RobolectricTestRunner.class)
public class OrderUtilTest {

	private static String[] span(LocalDate first, LocalDate last) {
		// LocalDate prints as yyyy-MM-dd, which gives the yyyy-MM-dd HH:mm:ss form OrderUtil
		// returns, from the first second of the first day to the last second of the last.
		return new String[] { first + " 00:00:00", last + " 23:59:59" };
	}

	@Test
	public void periodsRunFromTheFirstDayToTheEndOfTheLastDay() {
		Context c = RuntimeEnvironment.getApplication();
		LocalDate today = LocalDate.now();
		// Weeks start on Monday; on a Monday this is today.
		LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate month = today.withDayOfMonth(1);
		assertArrayEquals(span(today, today), OrderUtil.getTimes(c, Count.Today));
		assertArrayEquals(span(today.minusDays(1), today.minusDays(1)), OrderUtil.getTimes(c, Count.Yesterday));
		assertArrayEquals(span(monday, monday.plusDays(6)), OrderUtil.getTimes(c, Count.Week));
		assertArrayEquals(span(monday.minusDays(7), monday.minusDays(1)), OrderUtil.getTimes(c, Count.LastWeek));
		// The first of next month minus one day gives the last day whether the month has 28, 30 or
		// 31 days.
		assertArrayEquals(span(month, month.plusMonths(1).minusDays(1)), OrderUtil.getTimes(c, Count.Month));
		assertArrayEquals(span(month.minusMonths(1), month.minusDays(1)), OrderUtil.getTimes(c, Count.LastMonth));
	}

	@Test
	public void countsShowTheNumberWithTheOrdersUnit() {
		Context c = RuntimeEnvironment.getApplication();
		CountOrder counted = new CountOrder();
		counted.count = 3;
		assertEquals("3", OrderUtil.getCount(c, counted));
		assertEquals("0", OrderUtil.getCount(c, (CountOrder) null));

		Order order = new Order();
		// An order with no locations gives an empty label.
		assertEquals("", OrderUtil.getCount(c, order));
		order.locations = new Location();
		order.locations.count = 2;
		order.order_type = 1;
		// Types 1 and 0 get a prefix from getCountType and type 2 a unit from getCount; all three
		// use locations.count.
		assertEquals("包车2辆", OrderUtil.getCountType(c, order));
		order.order_type = 2;
		assertEquals("2件", OrderUtil.getCount(c, order));
		order.order_type = 0;
		assertEquals("拼车2人", OrderUtil.getCountType(c, order));
	}
}
