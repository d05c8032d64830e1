/*
 * Handles an order lookup reply that stores no order. From a DriverOrderInfo carrying an order,
 * success rewrites the pending OrderMessage text with the appointment time and route, stores it
 * and broadcasts action_notify_adapter_bbx. It then shows and speaks a one-button alert with the
 * start and end addresses. OrderNotifyUtils.titles is set before the message, dialog title and
 * spoken text read it, and failure is ignored.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.content.Intent;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$5 implements BaseBBXTask.Back {
        OrderNotifyUtils$5(Context context, int title, OrderMessage message) {
            this.context = context;
            this.title = title;
            this.mMsg = message;
        }

        @Override
        public void success(Object object) {
            // A null reply, any other type or a reply with no order ends the callback with no
            // effect.
            if (object == null) {
                return;
            }
            if (object instanceof DriverOrderInfo) {
                DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                if (mDriverOrderInfo == null || mDriverOrderInfo.info == null) {
                    return;
                }
                Order mOrder = mDriverOrderInfo.info;
                if (mOrder != null) {
                    OrderNotifyUtils.titles = context.getString(title);
                    if (mMsg != null) {
                        // appoint_time is formatted twice, as month-day and then hour:minute,
                        // joined by one space.
                        mMsg.msg_context = OrderNotifyUtils.titles + "："
                                + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "。";
                        mMsg.jsonData = null;
                        String jsons = new JsonBuild().setModel(mMsg).getJsonString1();
                        mMsg.jsonData = jsons;
                        OrderListManager.getInstance(context).updapteOrderMessage(mMsg);
                        // Broadcast only when a message was stored; with a null mMsg nothing is
                        // sent.
                        context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                    }
                    MyAlertDailog dialog = new MyAlertDailog(BaseApplication.mInstance.context);
                    String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点：" + mOrder.getEndAddress();
                    dialog.setTitle(OrderNotifyUtils.titles);
                    dialog.setContent1(msg + "");
                    dialog.setSingle("知道了");
                    // Shown only when OrderNotifyUtils.isRunningAct reports true and the dialog is
                    // not already showing; speech still plays otherwise.
                    if (OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context) && dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    dialog.setOnClickSingleListener(new OrderNotifyUtils$5$1(this, dialog));
                    BaiduTTSUtil.play(context, OrderNotifyUtils.titles + "," + msg);
                }
            }
        }

        /**
         * A failed lookup changes nothing: no message update, dialog or speech.
         */
        @Override
        public void fail(int status, String msg, Object object) {
        }

        /**
         * Set once by the constructor and read only in success.
         */
        private final Context context;
        private final int title;
        private final OrderMessage mMsg;
    }
