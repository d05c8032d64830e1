/*
 * Handles the reply to an order lookup after a price change. When the reply is a DriverOrderInfo
 * with an order, success copies the new mile and time prices into the order and stores a JSON
 * snapshot of it through OrderListManager. It then rewrites and stores the pending OrderMessage
 * text, shows a two-button alert, speaks the change and broadcasts action_notify_adapter_bbx. The
 * four constructor values are only read inside success. fail only starts GetCurLineIdTask. success
 * sets OrderNotifyUtils.titles before any text that reads it.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.ChangeOrderPrice;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.util.ArrayList;
import java.util.List;

class OrderNotifyUtils$22 implements BaseBBXTask.Back {
        /**
         * Supplies the old and new totals, which are divided by 100.00 before display, and the new
         * mile and time prices written into the order.
         */
        private final ChangeOrderPrice changePrice;
        private final Context context;
        /**
         * String resource id, resolved with context.getString on each successful reply.
         */
        private final int title;
        /**
         * May be null; then no message is rewritten or stored, but the dialog, speech and
         * broadcast still happen.
         */
        private final OrderMessage mMsg;

        OrderNotifyUtils$22(ChangeOrderPrice price, Context context, int title, OrderMessage message) {
            this.changePrice = price;
            this.context = context;
            this.title = title;
            this.mMsg = message;
        }

        @Override
        public void success(Object object) {
            // A null reply, or any other reply type, ends the callback with nothing stored or
            // shown.
            if (object != null && object instanceof DriverOrderInfo) {
                DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                    Order mOrder = mDriverOrderInfo.info;
                    if (mOrder != null) {
                        // Without price_detail the order is still stored with its old unit prices,
                        // while the texts below still report the new totals.
                        if (mOrder.price_detail != null) {
                            mOrder.price_detail.mile_price = this.changePrice.new_mile_price;
                            // 修改订单时间价格
                            mOrder.price_detail.time_price = this.changePrice.new_time_price;
                        }
                        // Cleared before serializing so the snapshot stored back into jsonData
                        // does not contain the previous snapshot.
                        mOrder.jsonData = null;
                        String js = new JsonBuild().setModel(mOrder).getJsonString1();
                        mOrder.jsonData = js;
                        List<Order> listNew = new ArrayList<Order>();
                        listNew.add(mOrder);
                        // Wrapped in a one-element list because insert takes a List.
                        OrderListManager.getInstance(context).insert(listNew);
                        new GetCurLineIdTask(context, false).start();
                        // This static title is read by every later text in this method, so it must
                        // be set before them.
                        OrderNotifyUtils.titles = context.getString(title);
                        if (mMsg != null) {
                            // Totals are concatenated as doubles without fixed decimals: old_total
                            // 2550 and new_total 3000 appear as 25.5元 and 30.0元.
                            mMsg.msg_context = OrderNotifyUtils.titles + "：" + "客服对您的订单价格从" + changePrice.old_total / 100.00 + "元" + "调整为" + changePrice.new_total / 100.00 + "元！" + "详情请致电客服！"
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                    + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "，请注意查看。";
                            // Same clear-then-serialize step as for the order, then the message
                            // row is updated.
                            mMsg.jsonData = null;
                            String jsons = new JsonBuild().setModel(mMsg).getJsonString1();
                            mMsg.jsonData = jsons;
                            OrderListManager.getInstance(context).updapteOrderMessage(mMsg);
                        }
                        MyAlertDailog dialog = new MyAlertDailog(BaseApplication.mInstance.context);
                        // This plain-text version, with a full year in the date, is what gets
                        // spoken; the dialog shows the HTML version built below.
                        String msg = String.format(context.getString(R.string.change_base_price), changePrice.old_total / 100.00 + "元", changePrice.new_total / 100.00 + "元")
                                + "\n"
                                + "详情请致电客服！" + "\n" + "时间："
                                + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm") + "\n" + "起点：" + mOrder.getStartAddress() + "\n" + "终点："
                                + mOrder.getEndAddress();
                        dialog.setTitle(OrderNotifyUtils.titles);
                        dialog.setContent1(Html
                                .fromHtml("客服对您的订单价格<br/>从<font color=\"#fe5000\">"
                                        + changePrice.old_total / 100.00
                                        + "元</font>调整为<font color=\"#fe5000\">"
                                        + changePrice.new_total / 100.00
                                        + "元</font>!<br/>详情请致电客服！<br/><br/>"
                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " "
                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm") + "<br/>起点：" + mOrder.getStartAddress() + "<br/>终点："
                                        + mOrder.getEndAddress()));
                        dialog.setLeftButtonText("暂不查看");
                        dialog.setRightButtonText("查看详情");
                        // Shown only when OrderNotifyUtils.isRunningAct reports true for the
                        // application context and it is not already showing; speech and broadcast
                        // below run either way.
                        if (OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context) && dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                        // Both button listeners get this callback and the dialog; the right one
                        // also receives the order.
                        dialog.setOnClickLeftListener(new OrderNotifyUtils$22$1(this, dialog));
                        dialog.setOnClickRightListener(new OrderNotifyUtils$22$2(this, dialog, mOrder));
                        BaiduTTSUtil.play(context, OrderNotifyUtils.titles + "," + msg);
                        // Sent on every path that reaches here, even when mMsg is null.
                        context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                    }
                }
            }
        }

        @Override
        public void fail(int status, String msg, Object object) {
            // On failure nothing is stored or shown, but GetCurLineIdTask still starts.
            new GetCurLineIdTask(context, false).start();
        }
    }
