/*
 * Holds the driver's own profile as a reply carries it. The star score is a double. router_option
 * stays raw JSON text, to be parsed separately into the nested RouterOption, which has max_package
 * and max_user as text.
 */
package com.dranevo.api.sdk.model.driver.order;

import java.util.List;

/** The driver's own data (DriverInfoNet). */
public class DriverDetail {
	public String driver_name;
	public String phone;
	public String car_number;
	public int status;
	public String authority;
	public String line_id;
	public List<String> city_lines;
	/** Score, 0 to 100. */
	public double star;
	public String clevel;
	public String ctype;
	public String seat_num;
	public int city_channel_status;
	public int citys_channel_status;
	/** JSON text of a RouterOption. */
	public String router_option;

	public static class RouterOption {
		public String max_package;
		public String max_user;
	}
}
