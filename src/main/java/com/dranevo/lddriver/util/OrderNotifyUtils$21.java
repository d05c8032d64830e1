/*
 * Right-button handler for the order-price alert. It dismisses the dialog and fetches the order
 * named by cancel.order_id, handing the ChangeOrderPrice to OrderNotifyUtils$21$1, which applies
 * the new prices and opens the details screen.
 */
package com.dranevo.lddriver.util;

import android.content.Context;

import com.dranevo.api.sdk.model.driver.order.ChangeOrderPrice;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

/**
 * 修改订单价格
 *
 */
class OrderNotifyUtils$21 implements MyAlertDailog.onClickRightListener {
    private final MyAlertDailog dialog;
    private final Context          context;
    private final ChangeOrderPrice cancel;

    OrderNotifyUtils$21(MyAlertDailog dailog, Context context2, ChangeOrderPrice data) {
        dialog = dailog;
        context = context2;
        cancel = data;
    }

    @Override
    public void onClickRight() {
        dialog.dismiss();
        new DriverOrderInfoTask(context, cancel.order_id, new OrderNotifyUtils$21$1(this, cancel)).start();

    }
}
