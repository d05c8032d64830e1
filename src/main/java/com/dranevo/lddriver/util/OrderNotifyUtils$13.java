/*
 * Handles the reply to an order-details request that follows a price-change notice. It saves the
 * fetched order, requests the current line id, and copies the new price detail onto the order when
 * one is present. It then rewrites the stored message with the order's time and route, shows a
 * dialog and speaks the title and route. The static OrderNotifyUtils.titles is set before the
 * message, dialog and speech read it. Failures are ignored.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderPriceChanged;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.util.ArrayList;
import java.util.List;

	class OrderNotifyUtils$13 implements BaseBBXTask.Back {
		private final Context context;
		private final OrderPriceChanged cancel;
		private final int title;
		private final OrderMessage mMsg;

		OrderNotifyUtils$13(Context context, OrderPriceChanged changed,
				int i, OrderMessage message) {
			this.context = context;
			this.cancel = changed;
			this.title = i;
			mMsg = message;

		}

		@Override
		public void success(Object object) {
			if (object != null && object instanceof DriverOrderInfo) {
				DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
				if (mDriverOrderInfo != null
						&& mDriverOrderInfo.info != null) {
					Order mOrder = mDriverOrderInfo.info;
					if (mOrder != null) {
						// jsonData is cleared before serializing, so the snapshot stored back into
						// it is built without the previous value.
						mOrder.jsonData = null;
						String js = new JsonBuild().setModel(mOrder)
								.getJsonString1();
						mOrder.jsonData = js;

						List<Order> listNew = new ArrayList<Order>();
						listNew.add(mOrder);
						OrderListManager.getInstance(context).insert(listNew);
						new GetCurLineIdTask(context, false).start();

						// The order is inserted first and then updated with the changed price
						// detail, so when a detail is present both the insert and the update run.
						if (cancel.price_detail != null) {
							mOrder.price_detail = cancel.price_detail;
							mOrder.jsonData = null;
							mOrder.jsonData = new JsonBuild().setModel(mOrder)
									.getJsonString1();
							OrderListManager.getInstance(context).updapteOrder(
									mOrder);
						}
						OrderNotifyUtils.titles = context.getString(title);
						if (mMsg != null) {
							String centerMsg1 = OrderNotifyUtils.titles;
							// The content is the title and "：", then the appoint time as MM-dd and
							// as HH:mm, then "从" with the start, "至" with the end, and a closing
							// prompt.
							mMsg.msg_context = centerMsg1 + "："
									+ TimeUtil.changeTimeFormat(mOrder.appoint_time,"MM-dd")
									+ " "
									+ TimeUtil.changeTimeFormat(mOrder.appoint_time,"HH:mm")
									+ "从"
									+ mOrder.getStartAddress() + "至"
									+ mOrder.getEndAddress()+ "。请注意查看！";
							mMsg.jsonData = null;
							String jsons = new JsonBuild().setModel(mMsg)
									.getJsonString1();
							mMsg.jsonData = jsons;
							OrderListManager.getInstance(context)
									.updapteOrderMessage(mMsg);
							context.sendBroadcast(new Intent(
									"action_notify_adapter_bbx"));
						}

						MyAlertDailog dialog = new MyAlertDailog(
								BaseApplication.mInstance.context);
						String msg = "起点："
								+ mOrder.getStartAddress() + "\n终点："
								+ mOrder.getEndAddress();
						dialog.setTitle(OrderNotifyUtils.titles);
						dialog.setContent1("" + msg);
						dialog.setSingle("知道了");
						// The dialog appears only when isRunningAct is true, while the speech at
						// the end plays either way.
						if (OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context)) {
							if (dialog != null && !dialog.isShowing()) {
								dialog.show();
							}
						}
						dialog.setOnClickSingleListener(new OrderNotifyUtils$13$1(this, dialog));
						BaiduTTSUtil.play(context, "" + OrderNotifyUtils.titles + ","
								+ msg);

					}
				}
			}
		}

		@Override
		public void fail(int status, String msg, Object object) {
		}
	}
