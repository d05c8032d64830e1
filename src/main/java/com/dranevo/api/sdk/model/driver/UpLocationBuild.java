/*
 * Request body carrying command, type, serial, start and end time strings and a list of UpLocation
 * points.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.driver.port.UpLocation;

import java.util.List;

public class UpLocationBuild extends BaseRequest {
	public int command;
	public int type;
	public String serial;
	public String start_time;
	public String end_time;
	public List<UpLocation> locations;

	public UpLocationBuild(Context context) {
		super(context);
	}
}
