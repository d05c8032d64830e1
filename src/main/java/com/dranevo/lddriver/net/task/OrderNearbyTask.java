/*
 * Fetches nearby orders for the driver's current line and GPS position, caches the returned list
 * in BaseApplication and, when it holds at least one order, announces it with a broadcast. There
 * is no Back callback. Results reach the rest of the app only through the cache key and the
 * intent, and failures only as a toast.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.OrderNearbyBuild;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.NearbyOrder;
import com.dranevo.api.sdk.net.driver.conn.OrderNearbyNet;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.net.base.BaseBBXTask;

import java.util.List;

public class OrderNearbyTask extends BaseBBXTask {
	

	public OrderNearbyTask(Context context) {
		super(context, false);
	}

	@Override
	public void onSuccess(Object resultMessage) {
		// Any other result type, or a null list, leaves the cache untouched.
		if (resultMessage != null && resultMessage instanceof NearbyOrder) {
			NearbyOrder mNearbyOrder = (NearbyOrder) resultMessage;
			if (mNearbyOrder != null 
					&& mNearbyOrder.list != null) {

				List<Order> list = mNearbyOrder.list;
				// An empty list still replaces the cached one, but only a non-empty list sends the
				// broadcast, which carries no extras.
				BaseApplication.mInstance.put("key_order_nearny", list);
				if (list.size() > 0) {
					context.sendBroadcast(new Intent("action_order_nearby"));
				}
			}
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object resultMessage) {
		super.onFailed(errcode, errmsg, resultMessage);
		
		ToastUtil.showToast(context, errmsg);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		OrderNearbyBuild mBuild = new OrderNearbyBuild(context);
		Login mLogin = ForSDk.getUser(context);
		mBuild.access_token = mLogin.access_token;
		mBuild.uid = mLogin.uid;
		// Line id, radius and location are all taken when the task runs.
		mBuild.line_id = ForSDk.getLineId(context);
		mBuild.max_distance = 50000;
		mBuild.location = ForSDk.getGpsInfo(context);

		return new OrderNearbyNet(context, mBuild.toJson());
	}
}
