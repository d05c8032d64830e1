/*
 * Right-button handler that dismisses the alert and opens OrderDeailsActivity for the order it was
 * given. It first places that order in BaseApplication under key_order_deails, the key
 * OrderNotifyUtils$21$1 also uses.
 */
package com.dranevo.lddriver.util;

import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.OrderDeailsActivity;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

class OrderNotifyUtils$22$2 implements MyAlertDailog.onClickRightListener {
private final MyAlertDailog dialog;
private final Order         mOrder;
final OrderNotifyUtils$22 outer;

OrderNotifyUtils$22$2(OrderNotifyUtils$22 outer2, MyAlertDailog dailog, Order order) {
outer = outer2;
dialog = dailog;
mOrder = order;
}

public void onClickRight() {
dialog.dismiss();
// Stored before the activity is started, so the entry already exists when the new screen is
// launched.
BaseApplication.mInstance.put("key_order_deails", mOrder);
( ( BaseActivity)BaseApplication.mInstance.context).startActivity(OrderDeailsActivity.class);
}
}
