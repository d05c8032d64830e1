/*
 * Requests the details of one order through OrderDetailNet, signed with the logged-in driver's
 * token and uid, and passes the result or failure to Back. The ids given to the constructor are
 * copied into the request only when doInBackground runs.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.OrderDetailBuild;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.OrderDetailNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

public class OrderDetailTask extends BaseBBXTask {
	
	String order_id;
	String uid;
	
	/**
	 * Back is handed to the base constructor and also kept here; it must not be null, since both
	 * callbacks use it unchecked.
	 */
	public OrderDetailTask(Context context, String uid, String order_id, Back back) {
		super(context, back);
		this.order_id = order_id;
		this.back = back;
		this.uid = uid;
	}

	@Override
	public void onSuccess(Object resultMessage) {
		back.success(resultMessage);
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object result) {
		super.onFailed(errcode, errmsg, result);
		back.fail(errcode, errmsg, result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		OrderDetailBuild orderDetailBuild = new OrderDetailBuild(context);
		
		Login mLogin = ForSDk.getUser(context);
		orderDetailBuild.access_token = mLogin.access_token;
		orderDetailBuild.uid = mLogin.uid;
		
		orderDetailBuild.order_id = order_id;
		// The constructor's uid argument goes out as passenger_id; the request's own uid field is
		// always the logged-in user's.
		orderDetailBuild.passenger_id = uid;
		return new OrderDetailNet(context, new JsonBuild().setModel(orderDetailBuild).getJson());
	}
}
