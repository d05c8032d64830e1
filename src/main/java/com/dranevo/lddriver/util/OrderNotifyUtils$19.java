/*
 * Handles the reply to an order-details request after customer service changed an order's base
 * price. The new price from the OrderBasePriceChanged event is written onto the fetched Order,
 * which is snapshotted to JSON and saved through OrderListManager, and a line-id refresh starts.
 * It then sets the shared OrderNotifyUtils.titles, rewrites and saves the OrderMessage text, and
 * builds an alert showing the old and new prices with the order's time and addresses. That alert
 * is shown only while OrderNotifyUtils.isRunningAct is true, its buttons go to
 * OrderNotifyUtils$19$1 and OrderNotifyUtils$19$2, and the text is spoken and
 * action_notify_adapter_bbx broadcast. On failure only the line-id refresh runs.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderBasePriceChanged;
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

/**
 * 客服修改订单基本价格
 *
 */
class OrderNotifyUtils$19 implements BaseBBXTask.Back {
    /**
     * Source of old_price and new_price; both are shown divided by 100 with a 元 suffix, and
     * new_price also replaces the stored order price.
     */
    private final OrderBasePriceChanged cancel;
    private final Context         context;
    private final int                    title;

    /**
     * When null, only the order is saved; the dialog, speech and broadcast still follow.
     */
    private final OrderMessage mMsg;

    OrderNotifyUtils$19(OrderBasePriceChanged cancel, Context context, int title, OrderMessage mMsg) {
        this.cancel = cancel;
        this.context = context;
        this.title = title;
        this.mMsg = mMsg;
    }

    @Override
    public void success(Object object) {
        if (object != null && (object instanceof DriverOrderInfo)) {
            DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
            if (mDriverOrderInfo == null || mDriverOrderInfo.info == null) return;
            Order mOrder = mDriverOrderInfo.info;
            if (mOrder != null) {
                // The fetched order's price is overwritten with the event's new price before
                // saving; the (int) cast drops any fraction if new_price is not an integer type.
                mOrder.price = (int) cancel.new_price;
                // Cleared before serializing so the old snapshot is not nested in the new one, and
                // the saved JSON carries the updated price.
                mOrder.jsonData = null;
                String js =new JsonBuild().setModel(mOrder).getJsonString1();
                mOrder.jsonData = js;
                List<Order> listNew = new ArrayList<Order>();
                listNew.add(mOrder);
                OrderListManager.getInstance(context).insert(listNew);
                new GetCurLineIdTask(context, false).start();
                // Set before the message, dialog and speech read it back from the shared static.
                OrderNotifyUtils.titles = context.getString(title);
                if (mMsg != null) {
                    String centerMsg1 = OrderNotifyUtils.titles;
                    // Dividing by 100D yields decimals: an old_price of 2550 and a new_price of
                    // 3000 read as 25.5元 and 30.0元.
                    mMsg.msg_context = centerMsg1 +"：客服对您的订单价格从"+(double)(cancel.old_price/100D)+"元调整为"+(double)(cancel.new_price/100D)+"元！"+ "详情请致电客服！"+  TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")  + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+ "从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+"，请注意查看。";
                    mMsg.jsonData = null;
                    String jsons =new JsonBuild().setModel(mMsg).getJsonString1();
                    mMsg.jsonData = jsons;
                    OrderListManager.getInstance(context).updapteOrderMessage(mMsg);
                }
                MyAlertDailog dialog = new MyAlertDailog(BaseApplication.mInstance.context);
                // The spoken text fills the two placeholders of R.string.change_base_price with
                // the formatted old and new prices, then adds the time and both addresses.
                String msg = String.format(context.getString(R.string.change_base_price), ((double)cancel.old_price/100D)+"元", ((double)(cancel.new_price/100D))+"元")+"\n" + "详情请致电客服！"
                        + "\n"
                        + "时间："+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"\n"
                        + "起点："+mOrder.getStartAddress()+"\n"+
                "终点："+mOrder.getEndAddress()
                        ;
                dialog.setTitle(OrderNotifyUtils.titles);
                // The dialog text is HTML, so both prices render in the given font color and the
                // <br/> tags act as line breaks.
                dialog.setContent1(Html.fromHtml("客服对您的订单价格<br/>从<font color=\"#fe5000\">"+(double)(cancel.old_price/100D)+"元</font>调整为<font color=\"#fe5000\">"+(double)(cancel.new_price/100D)+"元</font>!<br/>详情请致电客服！<br/>"
                        + "<br/>"
                        + "" + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                        + "<br/>"
                        + "起点："+mOrder.getStartAddress()+"<br/>"+ "终点："+mOrder.getEndAddress()
                ));

                dialog.setLeftButtonText("暂不查看");
                dialog.setRightButtonText("查看详情");
                // Only showing the dialog depends on this check; the speech and broadcast below
                // run whenever an order was fetched.
                if ( OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context)) {
                    if (dialog!=null && !dialog.isShowing()) dialog.show();
                }
                dialog.setOnClickLeftListener(new OrderNotifyUtils$19$1(this, dialog));
                dialog.setOnClickRightListener(new OrderNotifyUtils$19$2(this, dialog));
                BaiduTTSUtil.play(context, OrderNotifyUtils.titles +","+ msg);
                context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
            }
        }

    }

    @Override
    public void fail(int statusCode, String msg, Object object) {
             // The line-id refresh runs even when the order fetch fails.
             new GetCurLineIdTask(context, false).start();
    }

}
