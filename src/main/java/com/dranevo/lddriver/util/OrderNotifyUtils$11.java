/*
 * Handles the reply to an order-details request that follows a payment notice. It builds a payment
 * summary from the fetched order and the payment record, then rewrites and saves the linked stored
 * message. It may also show a dialog and speak the summary, and finally saves the order and calls
 * finishCar for it. The static OrderNotifyUtils.titles is set here and read back for the dialog
 * title and the speech. On failure it only calls finishCar and starts a GetCurLineIdTask.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

	class OrderNotifyUtils$11 implements BaseBBXTask.Back {
		private final Context context;
		private final int title;
		private final OrderPayOnline cancel;
		/**
		 * Stored message to rewrite; when null, no message is updated and no broadcast is sent.
		 */
		private final OrderMessage mMsg;

		OrderNotifyUtils$11(Context context, int i, OrderPayOnline online,
				OrderMessage message) {
			this.context = context;
			this.title = i;
			this.cancel = online;
			mMsg = message;

		}

		@Override
		public void success(Object object) {
			// If the result is not a DriverOrderInfo with a non-null info, nothing happens, and
			// finishCar is not called either.
			if (object != null && object instanceof DriverOrderInfo) {
				DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
				if (mDriverOrderInfo != null
						&& mDriverOrderInfo.info != null) {
					Order mOrder = mDriverOrderInfo.info;
					if (mOrder != null) {

						// The dialog and the speech below read this static title back, so it has
						// to be set before them.
						OrderNotifyUtils.titles = context.getString(title);

						MyAlertDailog dialog = new MyAlertDailog(
								BaseApplication.mInstance.context);
						String msg = "起点：" + mOrder.getStartAddress()
								+ "\n终点：" + mOrder.getEndAddress();
						String pcode = mOrder.getStartPhone(false);
						String tag;
						// Builds a short tail from the start phone. With 11 or more characters it
						// takes indexes 7 to 10, which for an 11-character number are its last
						// four; with 4 to 10 characters it takes the last four; shorter values are
						// kept whole.
						if (!TextUtils.isEmpty(pcode) && pcode.length() >= 11) {
							tag = pcode.substring(7, 11);
						} else if (!TextUtils.isEmpty(pcode)
								&& pcode.length() >= 4) {
							tag = pcode.substring(pcode.length() - 4,
									pcode.length());
						} else if (!TextUtils.isEmpty(pcode)) {
							tag = pcode;
						} else {
							// When the start phone is empty, the end phone goes through the same
							// rules, and if it is empty too, tag takes its empty or null value.
							pcode = mOrder.getEndPhone(false);
							if (!TextUtils.isEmpty(pcode)
									&& pcode.length() >= 11) {
								tag = pcode.substring(7, 11);
							} else if (!TextUtils.isEmpty(pcode)
									&& pcode.length() >= 4) {
								tag = pcode.substring(pcode.length() - 4,
										pcode.length());
							} else {
								tag = pcode;
							}
						}
						String ssTag = "";
						// Puts a space before each character, so "1234" becomes " 1 2 3 4". This
						// spaced form goes into msg_context, which is spoken, while the plain tag
						// goes into msg_contextT, which is stored on the message.
						if (!TextUtils.isEmpty(tag)) {
							for (int i = 0; i < tag.length(); i++) {
								ssTag = ssTag + " " + tag.substring(i, i + 1);
							}
						} else {
							ssTag = tag;
						}

						String msg_context = "";
						String msg_contextT = "";
						String pays = "";
						// The price goes through its decimal string and is rounded to two places,
						// so a price of 25 gives "25.0" and then "25.00元".
						BigDecimal bd = new BigDecimal(cancel.price / 1.00
								+ "");
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
						String price = bd.toString() + "元";
						// A value of 1 marks a cash payment and suppresses both the dialog and the
						// speech further down.
						int tags = 0;
						// A non-empty gateway that matches none of the three branches leaves both
						// message texts empty.
						if (!TextUtils.isEmpty(cancel.gate_way)) {
							if (cancel.gate_way.equals(OrderPayOnline.WEIXIN)
									|| cancel.gate_way
											.equals(OrderPayOnline.WEIXIN_JSAPI)
									|| cancel.gate_way
											.equals(OrderPayOnline.WEIXIN_NATIVE)) {
								// 微信支付
								tags = 0;
								pays = "微信支付";
								msg_context = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ ssTag + "的乘客，金额共" + price + "，该乘客已【"
										+ pays + "】。";
								msg_contextT = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ tag + "的乘客，金额共" + price + "，该乘客已【"
										+ pays + "】。";
							} else if (cancel.gate_way
									.equals(OrderPayOnline.ALIPAY)) {
								// 支付宝付款
								tags = 0;
								pays = "支付宝支付";
								msg_context = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ ssTag + "的乘客，金额共" + price + "，该乘客已【"
										+ pays + "】。";
								msg_contextT = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ tag + "的乘客，金额共" + price + "，该乘客已【"
										+ pays + "】。";
							} else if (cancel.gate_way
									.equals(OrderPayOnline.LINE)) {
								// 现金支付，消息标为已读，不弹窗不播报
								if (mMsg != null) {
									mMsg.msg_isread = "1";
									mMsg.msg_isshow = "1";
								}
								tags = 1;
								if (!TextUtils.isEmpty(cancel.op)
										&& cancel.op.equals("service")) {
									pays = "后台完成【现金支付】。";
								} else {
									pays = "该乘客已【现金支付】。";
								}
								msg_context = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ ssTag + "的乘客，金额共" + price + "，" + pays;
								msg_contextT = "您有一笔"
										+ TimeUtil.changeTimeFormat(
												mOrder.appoint_time,
												"yyyy年MM月dd日") + ",来自尾号"
										+ tag + "的乘客，金额共" + price + "，" + pays;
							}
						} else {
							// 如果网关为空，判断线上支付价格是否为0，为0则使用后台计算的价格
							if (cancel.price <= 0) {
								if (!TextUtils
										.isEmpty(mOrder.actual_price)) {
									BigDecimal bds = new BigDecimal(Integer
											.parseInt(mOrder.actual_price) / 100.00
											+ "");
									bds = bds.setScale(2,
											BigDecimal.ROUND_HALF_DOWN);
									price = bds.toString() + "元";
								} else {
									price = 0.0 + "元";
								}
							}

							tags = 0;
							pays = "后台完成【线上支付】。";
							msg_context = "您有一笔"
									+ TimeUtil.changeTimeFormat(
											mOrder.appoint_time, "yyyy年MM月dd日")
									+ ",来自尾号" + ssTag + "的乘客，金额共" + price
									+ "，" + pays;
							msg_contextT = "您有一笔"
									+ TimeUtil.changeTimeFormat(
											mOrder.appoint_time, "yyyy年MM月dd日")
									+ ",来自尾号" + tag + "的乘客，金额共" + price
									+ "，" + pays;
						}
						// The message gets a fixed title and the unspaced text. Its jsonData is
						// cleared before it is re-serialized into that field, then the message is
						// saved and a broadcast asks listeners to refresh.
						if (mMsg != null) {
							mMsg.msg_title = "已完成订单通知";
							mMsg.msg_context = msg_contextT;
							mMsg.jsonData = null;
							String jsons = new JsonBuild().setModel(mMsg)
									.getJsonString1();
							mMsg.jsonData = jsons;
							OrderListManager.getInstance(context)
									.updapteOrderMessage(mMsg);
							context.sendBroadcast(new Intent(
									"action_notify_adapter_bbx"));
						}
						dialog.setTitle(OrderNotifyUtils.titles);
						dialog.setContent1("" + msg);

						dialog.setSingle("知道了");
						dialog.setOnClickSingleListener(new OrderNotifyUtils$11$1(this, dialog));
						// Orders with status 91 and cash payments get neither dialog nor speech.
						// The dialog also needs isRunningAct to be true, while the speech does
						// not.
						if (mOrder.order_status != 91 && tags != 1) {
							if (OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context)) {
								if (dialog != null && !dialog.isShowing()) {
									dialog.show();
								}
							}
							BaiduTTSUtil.play(context,
									"" + OrderNotifyUtils.titles + "," + msg_context);
						}
						// The order is saved whether or not anything was shown, and finishCar then
						// runs with the payment's order_id.
						mOrder.jsonData = null;
						String js = new JsonBuild().setModel(mOrder)
								.getJsonString1();
						mOrder.jsonData = js;
						List<Order> listNew = new ArrayList<Order>();
						listNew.add(mOrder);
						OrderListManager.getInstance(context).insert(listNew);
						OrderListManager.getInstance(context).finishCar(
								cancel.order_id);
					}
				}
			}
		}

		@Override
		public void fail(int status, String msg, Object object) {
			// Even when the details could not be fetched, the order is still passed to finishCar
			// and the current line id is requested again.
			OrderListManager.getInstance(context).finishCar(
					cancel.order_id);
			new GetCurLineIdTask(context, false).start();

		}
	}
