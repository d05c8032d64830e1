/*
 * Handles an order lookup reply. From a DriverOrderInfo carrying an order, success stores a JSON
 * snapshot of that order through OrderListManager and starts GetCurLineIdTask. It then shows and
 * speaks a one-button alert with the start and end addresses under the resolved title. No
 * OrderMessage is touched, no broadcast is sent, and failure is ignored.
 */
package com.dranevo.lddriver.util;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.util.ArrayList;
import java.util.List;

class OrderNotifyUtils$7 implements BaseBBXTask.Back {
        OrderNotifyUtils$7(Context context, int title) {
            this.context = context;
            this.title = title;
        }

        @Override
        public void success(Object object) {
            // A null reply, any other type or a reply with no order ends here with nothing stored.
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
                    // Cleared so the new snapshot stored in jsonData does not embed the previous
                    // one.
                    mOrder.jsonData = null;
                    String js = new JsonBuild().setModel(mOrder).getJsonString1();
                    mOrder.jsonData = js;
                    List<Order> listNew = new ArrayList<Order>();
                    listNew.add(mOrder);
                    // Wrapped in a one-element list because insert takes a List.
                    OrderListManager.getInstance(context).insert(listNew);
                    new GetCurLineIdTask(context, false).start();
                    // Shared static title, set before the dialog and speech read it.
                    OrderNotifyUtils.titles = context.getString(title);
                    MyAlertDailog dialog = new MyAlertDailog(BaseApplication.mInstance.context);
                    String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点：" + mOrder.getEndAddress();
                    dialog.setTitle(OrderNotifyUtils.titles);
                    dialog.setContent1(msg + "");
                    dialog.setSingle("知道了");
                    // Displayed only if OrderNotifyUtils.isRunningAct reports true and it is not
                    // already showing; speech plays regardless.
                    if (OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context) && dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    dialog.setOnClickSingleListener(new OrderNotifyUtils$7$1(this, dialog));
                    BaiduTTSUtil.play(context, OrderNotifyUtils.titles + "," + msg);
                }
            }
        }

        /**
         * Failure leaves storage and UI as they were.
         */
        @Override
        public void fail(int status, String msg, Object object) {
        }

        private final Context context;
        private final int title;
    }
