/*
 * Reports a passenger drop-off. On the background thread, the caller's OffCarBuild1 is filled with
 * the stored uid and token, the line, order and passenger ids given to the constructor, and the
 * last saved location and city from shared preferences. It is then sent as an OffCarNet, and the
 * result is relayed to the Back.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.OffCarBuild1;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.driver.conn.OffCarNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

/**
 * 下车
*/
public class OffCarTask extends BaseBBXTask {

	OffCarBuild1 offCarBuild;
	String line_id;
	String order_id;
	String passenger_id;

	public OffCarTask(Context context, Back back, String line_id, String order_id, String passenger_id,OffCarBuild1 offCarBuild) {
		super(context);
		this.back = back;
		this.line_id = line_id;
		this.order_id = order_id;
		this.passenger_id = passenger_id;
		this.offCarBuild=offCarBuild;
	}

	@Override
	public void onSuccess(Object object) {
		back.success(object);
	}

	@Override
	public void onFailed(int status, String msg, Object object) {
		super.onFailed(status, msg, object);
		// Base failure handling runs first, then the Back, which must be non-null.
		back.fail(status, msg, object);
	}

	@Override
	protected Object doInBackground(Object... strings) {

		// The caller's build is modified in place, and any values it held in these fields are
		// overwritten.
		Login user = ForSDk.getUser(context);
		offCarBuild.uid = user.uid;
		offCarBuild.access_token = user.access_token;
		offCarBuild.line_id = line_id;
		offCarBuild.passenger_id = passenger_id;
		offCarBuild.order_id = order_id;
		GpsInfo gpsInfo = new GpsInfo();
		// Coordinates are stored as strings and default to "0", so a missing fix sends 0,0. A
		// non-numeric stored value makes parseDouble throw NumberFormatException.
		double lat=Double.parseDouble(SharedPreUtil.getStringValue(context, "last_lat","0"));
		double lng=Double.parseDouble(SharedPreUtil.getStringValue(context, "last_lng","0"));
		gpsInfo.lat = lat;
		gpsInfo.lng = lng;
		offCarBuild.location = gpsInfo;
		// A missing saved city falls back to a fixed default city name.
		String city=SharedPreUtil.getStringValue(context, "last_city","厦门市");
		offCarBuild.location_city=city;
		return new OffCarNet(context, offCarBuild.toJson());
	}

}
