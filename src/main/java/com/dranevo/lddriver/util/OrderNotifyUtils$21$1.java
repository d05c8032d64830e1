/*
 * Callback for the order fetch started from the price-change alert in OrderNotifyUtils$21. On
 * success it copies the new per-mile and per-time prices from ChangeOrderPrice into the order's
 * price_detail when that exists. It then refreshes the order's JSON snapshot, stores the order in
 * BaseApplication under key_order_deails and opens OrderDeailsActivity. On failure it opens
 * MineOrdersActivity instead.
 */
package com.dranevo.lddriver.util;

import com.dranevo.api.sdk.model.driver.order.ChangeOrderPrice;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.MineOrdersActivity;
import com.dranevo.lddriver.activity.OrderDeailsActivity;
import com.dranevo.lddriver.net.base.BaseBBXTask;

class OrderNotifyUtils$21$1 implements BaseBBXTask.Back {
private final ChangeOrderPrice cancel;
final OrderNotifyUtils$21 outer;

OrderNotifyUtils$21$1(OrderNotifyUtils$21 outer2, ChangeOrderPrice changeOrderPrice) {
outer = outer2;
cancel = changeOrderPrice;
}

public void success(Object object) {
if (object != null && (object instanceof DriverOrderInfo)) {
    DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
    if (mDriverOrderInfo == null || mDriverOrderInfo.info == null) {
        return;
    }
    Order mOrder = mDriverOrderInfo.info;
    if (mOrder != null) {
       // Without price_detail the prices are left as fetched, and the details screen still opens.
       if( mOrder.price_detail!=null){
           mOrder.price_detail.mile_price=cancel.new_mile_price;
           mOrder.price_detail.time_price=cancel.new_time_price;
       }

        // Cleared before serializing so the old snapshot is not nested in the new JSON.
        mOrder.jsonData = null;
        String js =new JsonBuild().setModel(mOrder).getJsonString1();
        mOrder.jsonData = js;
        // The order is only placed in the application object here, not written through
        // OrderListManager; OrderNotifyUtils$22$2 uses the same key before opening the same
        // screen.
        BaseApplication.mInstance.put("key_order_deails", mOrder);
        ((BaseActivity) BaseApplication.mInstance.context).startActivity(OrderDeailsActivity.class);
    }
}
}

public void fail(int statusCode, String msg, Object object) {
((BaseActivity) BaseApplication.mInstance.context).startActivity(MineOrdersActivity.class);
}
}
