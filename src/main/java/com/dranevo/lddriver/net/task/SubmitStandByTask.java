/*
 * Sends a standby request for a chosen line and area, naming the place and picking a current
 * position from stored coordinates or a live GPS fix. On success the line id is saved under two
 * preference keys, and UpDriverGpsTask reads line_ID_bbx_up for its uploads.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.text.TextUtils;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.Area;
import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.StandbyBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.StandByNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class SubmitStandByTask extends BaseBBXTask {
	
	/**
	 * doInBackground dereferences line and mArea unchecked and parses mArea.lat and lng as
	 * doubles, so both are required.
	 */
	public Area mArea;
	public DriverLineInfo line;

	public SubmitStandByTask(Context context, DriverLineInfo line, Area mArea, Back back) {
		super(context, true);
		this.mArea = mArea;
		this.line = line;
		this.back = back;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		if (line != null) {
			SharedPreUtil.putStringValue(context, "line_ID_bbx", line.line_id);
			SharedPreUtil.putStringValue(context, "line_ID_bbx_up", line.line_id);
		}
		// back is called unchecked here and in onFailed.
		back.success(resultMessage);
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object resultMessage) {
		super.onFailed(errcode, errmsg, resultMessage);

		back.fail(errcode, errmsg, resultMessage);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		
		StandbyBuild build = new StandbyBuild(context);
		Login mLogin = ForSDk.getUser(context);
		build.access_token = mLogin.access_token;
		build.uid = mLogin.uid;
		build.line_id = line.line_id;
		
		build.ask_time = System.currentTimeMillis() / 1000;
		build.location_name = line.addr;
		
		if (TextUtils.isEmpty(build.location_name)) {
			build.location_name = SharedPreUtil.getStringValue(context, "last_addr", "");
		}

		GpsInfo cur = new GpsInfo();
		GpsInfo choose = new GpsInfo();

		// Missing keys default to "0", which fails the check below and forces a live fix.
		String curbd = SharedPreUtil.getStringValue(context, "last_lat_baidu_submit", "0");
		String curbd1 = SharedPreUtil.getStringValue(context, "last_lng_baidu_submit", "0");

		cur.lat = Double.parseDouble(curbd);
		cur.lng = Double.parseDouble(curbd1);
		
		// Fall back to a live position when the stored one is unusable
		if (cur.lat <= 0 
				|| cur.lng <= 0 
				|| (Math.abs(cur.lat) < 0.5) 
				|| (Math.abs(cur.lng) < 0.5) 
				|| cur.lat == Double.MIN_VALUE 
				|| cur.lng == Double.MIN_VALUE) {
			// A stored lat of 0.3, for example, is replaced: isOpenGPS1 picks getLocationGps,
			// otherwise getGps is used.
			if (BaseApplication.mInstance.isOpenGPS1) {
				cur = ForSDk.getLocationGps(context);
			} else {
				cur = ForSDk.getGps(context);
			}
		}

		
		choose.lat = Double.parseDouble(mArea.lat);
		choose.lng = Double.parseDouble(mArea.lng);

		// An area named with 当前位置 reports the current position as location. Any other area sets
		// location_name to its own name and reports its own coordinates. In both cases
		// cur_location is the current position.
		if (mArea.area_name != null 
				&& mArea.area_name.contains("当前位置")) {
			build.is_area = 0;
			build.location = cur;
			build.cur_location = cur;
		} else {
			build.location_name = mArea.area_name;
			build.is_area = 1;
			build.location = choose;
			build.cur_location = cur;
		}
		return new StandByNet(context, build.toJson());
	}
}
