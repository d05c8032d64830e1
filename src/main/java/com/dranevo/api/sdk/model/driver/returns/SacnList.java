/*
 * Scan-code order counts for today, this month and in total, nested under list.
 */
package com.dranevo.api.sdk.model.driver.returns;

/** Scan-code order counts. */
public class SacnList {
	public Counts list;

	public static class Counts {
		public int today;
		public int month;
		public int total;
	}
}
