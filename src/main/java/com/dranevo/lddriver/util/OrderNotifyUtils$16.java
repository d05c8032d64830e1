/*
 * Handles the reply to an order-details request after customer service changed an order. The
 * fetched Order is snapshotted to JSON and saved through OrderListManager, a line-id refresh is
 * started, and the pending OrderMessage text is rewritten and saved. It then sets the shared
 * OrderNotifyUtils.titles and builds an alert with the order's time, type, count and addresses.
 * The alert is shown only while OrderNotifyUtils.isRunningAct reports true; the text is then read
 * aloud through BaiduTTSUtil and action_notify_adapter_bbx is broadcast. On failure only the
 * line-id refresh runs.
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
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服修改订单
 *
 */
class OrderNotifyUtils$16 implements BaseBBXTask.Back {
    private final Context    context;
    /**
     * String resource id, resolved with context.getString into OrderNotifyUtils.titles, which
     * heads the saved message, the dialog and the speech.
     */
    private final int               title;
    /**
     * Message record to rewrite and save; when null only the order is stored, and the alert and
     * speech still follow.
     */
    private final OrderMessage mMsg;

    OrderNotifyUtils$16(Context context, int title, OrderMessage mMsg) {
        this.context = context;
        this.title = title;
        this.mMsg = mMsg;
    }

    @Override
    public void success(Object object) {
        // The instanceof test already excludes null, so any other reply type falls through and
        // nothing happens.
        if (object != null && (object instanceof DriverOrderInfo)) {
            DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
            if (mDriverOrderInfo == null || mDriverOrderInfo.info == null) return;
            Order mOrder =  mDriverOrderInfo.info;
            if (mOrder != null) {
                // jsonData is cleared before serializing so the previous snapshot is not carried
                // into the new JSON, then the fresh JSON is stored back on the order.
                mOrder.jsonData = null;
                String js =new JsonBuild().setModel(mOrder).getJsonString1();
                mOrder.jsonData = js;
                List<Order> listNew = new ArrayList<Order>();
                listNew.add(mOrder);
                // insert takes a list, so the single order is wrapped in one.
                OrderListManager.getInstance(context).insert(listNew);
                new GetCurLineIdTask(context, false).start();
                  // Every later step reads the title back from this shared static, so it has to be
                  // set before the message, dialog and speech are built.
                  OrderNotifyUtils.titles = context.getString(title);

                if (mMsg != null) {
                    String centerMsg1 = OrderNotifyUtils.titles;

                    // The stored text shows month and day without the year, while the dialog below
                    // includes the year.
                    mMsg.msg_context = centerMsg1 +"：您有一笔订单被客服修改！详情请致电客服！"+ TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+ "，"+context.getString(OrderUtil.getType(mOrder))+"/"+OrderUtil.getCount(context, mOrder)+"，从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+"。请注意查看！";

                    mMsg.jsonData = null;
                    String jsons =new JsonBuild().setModel(mMsg).getJsonString1();
                    mMsg.jsonData = jsons;
                    OrderListManager.getInstance(context).updapteOrderMessage(mMsg);

                }
                // The dialog is built on BaseApplication.mInstance.context rather than on this
                // callback's context.
                MyAlertDailog dialog = new MyAlertDailog(BaseApplication.mInstance.context);
                String msg = "您有一笔订单被客服修改！\n详情请致电客服！\n"
                        + "时间："+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"\n"
                        +context.getString( OrderUtil.getType(mOrder) )+"/" +  OrderUtil.getCount(context, mOrder)+"\n"
                        + "起点："+mOrder.getStartAddress()+"\n"+ "终点："+mOrder.getEndAddress();
                dialog.setTitle(OrderNotifyUtils.titles);

                dialog.setContent1("您有一笔订单被客服修改！\n详情请致电客服！\n "
                        + "\n" + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                        + "\n" + context.getString(OrderUtil.getType(mOrder)) + "/" + OrderUtil.getCount(context, mOrder) + "\n"
                        + "起点："+mOrder.getStartAddress()+"\n"+ "终点："+mOrder.getEndAddress());
                dialog.setLeftButtonText("暂不查看");
                dialog.setRightButtonText("查看详情");

               // Only showing the dialog depends on this check; the speech and broadcast below run
               // even when it is false.
               if ( OrderNotifyUtils.isRunningAct(BaseApplication.mInstance.context)) {
                   if (dialog!=null && !dialog.isShowing()) dialog.show();
               }

                dialog.setOnClickLeftListener(new OrderNotifyUtils$16$1(this, dialog));
                dialog.setOnClickRightListener(new OrderNotifyUtils$16$2(this, dialog));
                // Speech uses msg while the dialog builds its own copy of nearly the same text, so
                // a wording change has to be made in both places.
                BaiduTTSUtil.play(context, OrderNotifyUtils.titles +","+ msg);
                // Broadcast so any receiver registered for action_notify_adapter_bbx can react to
                // the stored change.
                context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
            }
        }

    }

    @Override
    public void fail(int statusCode, String msg, Object object) {

      // The refresh still runs when the order fetch fails, so the line id is updated either way.
      new   GetCurLineIdTask(context, false).start();
    }

}
