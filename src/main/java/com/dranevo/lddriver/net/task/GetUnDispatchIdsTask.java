/*
 * Fetches the pending dispatch ids, then the orders behind each one. onSuccess saves the first id,
 * then starts one DispatchOrderTask per id, skipping the id given to the constructor. Each of
 * those results goes to get, which inserts the orders into the local database and broadcasts
 * action_notify_adapter_bbx so the list view refreshes.
 */
package com.dranevo.lddriver.net.task;

import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.driver.DispatchIdsBuild;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.DispatchIds;
import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.net.driver.conn.DispatchIdsNet;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单id资料请求
 */
public class GetUnDispatchIdsTask extends BaseBBXTask {
	public  DispatchIdsBuild build;
	private   boolean isShows;
	/**
	 * The id to skip. If it is null nothing is skipped, because equals against null is false.
	 */
	public final String dispatch;

	public GetUnDispatchIdsTask(Context context, String dispatch_id, boolean isShow) {
		super(context, isShow);
		this.isShows = isShow;
		build = new DispatchIdsBuild(context);
		Login user = ForSDk.getUser(context);
		build.access_token = user.access_token;
		build.uid = user.uid;
		// need_prepay is fixed at 2 in every request this task sends.
		build.need_prepay = 2;
		this.dispatch = dispatch_id;
	}

	/**
	 * Synchronized on this task, so callbacks from the several DispatchOrderTasks started in
	 * onSuccess run one at a time.
	 */
	public synchronized void  get(Object object) {
		if (object != null) {
			DispatchOrder bean = (DispatchOrder) object;
			List<Order> listData = bean.list;
			List<Order> save = new ArrayList<Order>();
			for (Order orderTemp : listData) {
				save.add(orderTemp);
			}
			// 保存订单到数据库
			if (!save.isEmpty()) {
				OrderListManager.getInstance(context).insert(save);
			}
			// 发广播告诉适配器更新界面
			Intent intent = new Intent("action_notify_adapter_bbx");
			context.sendBroadcast(intent);
		}
	}


	@Override
	public void onSuccess(Object obj) {
		if (obj != null && obj instanceof DispatchIds) {
			DispatchIds bean = (DispatchIds) obj;
			if (bean != null && bean.list != null && bean.list.size() != 0) {
				//保存最新的dispatch_id
				SharedPreUtil.putStringValue(context, "dispatch_id_bbx", bean.list.get(0));
				List<String> item = bean.list;
				for (int i = 0; i < item.size(); i++) {
					final String dispatch_id = item.get(i);
					// For example, ids [a, b, c] with dispatch b start tasks for a and c only.
					if (dispatch_id.equals(dispatch)) 
						continue;
					new DispatchOrderTask(context, dispatch_id, new Back() {
						@Override
						public void success(Object obj) {
							// 返回成功，保存数据
							get(obj);
						}

						@Override
						public void fail(int errcode, String errmsg, Object data) {

						}
					}).start();
				}
			}
		}
	}

	@Override
	public void onFailed(int errcode, String errmsg, Object data) {
		super.onFailed(errcode, errmsg, data);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return new DispatchIdsNet(context, build.toJson());
	}

}
