/*
 * Feeds a list of stored order messages into recycled rows, each showing a title, a content text
 * and a close button. When a message's content is empty, getView builds it from msg_type and the
 * JSON in msg_data. It reads the order from OrderListManager, or fetches it with a
 * DriverOrderInfoTask or DispatchOrderTask when the order is not stored there. It then saves the
 * message back through updapteOrderMessage and sends action_notify_adapter_bbx. Text built
 * synchronously shows in the same bind, while text built in a server callback shows only on a
 * later bind. The fields centerMsg and msgT carry the per-type prefix and suffix within one bind.
 */
package com.dranevo.lddriver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.ChangeOrder;
import com.dranevo.api.sdk.model.driver.order.ChangeOrderPrice;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderBasePriceChanged;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.api.sdk.model.driver.port.AddCardResult;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.Notice;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.model.driver.returns.NotifyDispatch;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DispatchOrderTask;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.util.OrderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * listview 通知消息
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NotifyMsgAdapter extends BaseAdapter implements CommValues {
    /**
     * getCount and getItem read this list directly, so it must not be null. The constructor and
     * setmDatas both keep the caller's list itself, not a copy.
     */
    protected List<OrderMessage> mDatas = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Prefix put before the route text in the final else branch of getView; the switch in getView
     * sets it from msg_type.
     */
    String centerMsg = "";
    /**
     * Suffix after that route text. Only types 1 and 82 make it non-empty, and of those only 82
     * reaches the branch that uses it.
     */
    String msgT = "";

    /**
     * The context is kept for resources, broadcasts and OrderListManager lookups; the list is kept
     * as passed.
     */
    public NotifyMsgAdapter(Context context, List<OrderMessage> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    /**
     * Swaps in the new list, then notifyDataSetChanged makes the ListView call getCount and
     * getView again.
     */
    public void setmDatas(List<OrderMessage> mDatas) {

        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Ids are just positions, so an id does not follow its message when the list is replaced or
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its ViewHolder stored as the tag only when there is no
        // convertView. A recycled row returns its holder from the tag, so every view state set
        // below must be set again on each bind.
        if (convertView == null) {
            // Because the parent is null, the layout parameters on the root of the XML are
            // ignored.
            convertView = mInflater.inflate(R.layout.item_listview_main_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, ...) get a transparent background and odd positions (1, 3, ...)
        // get white_ps. Setting it on every bind matters because a recycled row would otherwise
        // keep its previous background.
        if (position % 2 == 0) {
            holder.mLinear.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(android.R.color.transparent));
        } else if (position % 2 == 1) {
            holder.mLinear.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.color.white_ps));
        }
        // Cleared on each bind so a message whose type has no case in the switch below (for
        // example 99) does not inherit the previous row's prefix and suffix.
        centerMsg = "";
        msgT = "";
        // The same message instance is written to later by the server callbacks and by the
        // close-button listener, which is why it is final.
        final OrderMessage msg = (OrderMessage) getItem(position);
        if (msg != null) {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of passing null to setText.
            holder.msgTitle.setText("" + msg.msg_title);
            // Content is built only while msg_context is empty. Once a branch below stores a text,
            // later binds skip all of this and just show it.
            if (TextUtils.isEmpty(msg.msg_context)) {
                if (!TextUtils.isEmpty(msg.msg_type)) {
                    // msg_type must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException otherwise. Types 20 and 23 share one prefix, and any
                    // type not listed keeps both strings empty.
                    switch (Integer.parseInt(msg.msg_type)) {
                        case 1:
                            centerMsg = "收到1笔新订单：";
                            msgT = "，请及时联系乘客";
                            break;
                        case 2:
                            centerMsg = "订单取消通知：";
                            msgT = "";
                            break;
                        case 3:
                            centerMsg = "您已改派订单：";
                            msgT = "";
                            break;
                        case 20:
                        case 23:
                            centerMsg = "订单被取消通知：";
                            msgT = "";
                            break;
                        case 24:
                            centerMsg = "订单被改派通知：";
                            msgT = "";
                            break;

                        // Type 81 builds its whole payment sentence below, so it takes neither
                        // prefix nor suffix.
                        case 81:
                            centerMsg = "";
                            msgT = "";
                            break;

                        case 82:
                            centerMsg = "订单价格更新通知：";
                            msgT = "，请注意查看！";
                            break;
                    }
                }


                // Type 1 rebuilds its count and its closing request from the orders the server
                // returns, so the switch's prefix and suffix for type 1 are not used.
                if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 1) {
                    // dispatched_id selects the dispatch to fetch. order_id, when present, narrows
                    // the result to that one order.
                    final NotifyDispatch dispatchs = (NotifyDispatch) new JsonBuild().getData(NotifyDispatch.class, msg.msg_data);
                    new DispatchOrderTask(mContext, dispatchs.dispatched_id, new BaseBBXTask.Back() {
                        @Override
                        public void success(Object object) {
                            // Only a DispatchOrder result is used; anything else leaves the
                            // message as it was.
                            if (object != null && object instanceof DispatchOrder) {
                                DispatchOrder dispatchOrder = (DispatchOrder) object;
                                List<Order> list = dispatchOrder.list;
                                List<Order> listNew = new ArrayList<>();
                                // Counts the orders in listNew that OrderListManager does not hold
                                // yet. It stays 0 when order_id matches an order directly.
                                int newCount = 0;
                                // With an order_id, only the matching order is taken: a list of
                                // three that contains it yields a listNew of one and a newCount of
                                // 0. If no order matches, every order is taken, just as in the
                                // branch without an order_id.
                                if (!TextUtils.isEmpty(dispatchs.order_id)) {
                                    // The loop stops at the first match, so only one order is
                                    // taken even if ids repeat.
                                    for (Order order : list) {
                                        if (order.order_id.equals(dispatchs.order_id)) {
                                            listNew.add(order);
                                            break;
                                        }
                                    }
                                    if (listNew.size() == 0) {
                                        listNew.clear();
                                        // Both outcomes of hasExit add the order; the check only
                                        // counts how many orders are not stored locally. For
                                        // example, three orders of which one is stored give a
                                        // listNew of three and a newCount of 2.
                                        for (Order order : list) {
                                            if (OrderListManager.getInstance(mContext).hasExit(order.order_id)) {
                                                listNew.add(order);
                                            } else {
                                                newCount++;
                                                listNew.add(order);
                                            }
                                        }

                                    }
                                } else {
                                    for (Order order : list) {
                                        if (OrderListManager.getInstance(mContext).hasExit(order.order_id)) {
                                            listNew.add(order);
                                        } else {
                                            newCount++;
                                            listNew.add(order);
                                        }
                                    }
                                }
                                // An empty dispatch list leaves listNew empty, so nothing is
                                // written and the row keeps its empty content.
                                if (!listNew.isEmpty()) {
                                    String centerMsgs;
                                    String text = "";
                                    // With several orders and at least one not stored, the count
                                    // and the listed routes cover only the unstored orders: three
                                    // orders with two new give a count of 2 and two routes.
                                    // Otherwise every order in listNew is counted and listed, so
                                    // one matched order gives a count of 1, and three stored
                                    // orders give a count of 3 and three routes.
                                    if (listNew.size() > 1 && newCount > 0) {
                                        centerMsgs = "收到" + newCount + "笔新订单：";
                                        for (Order order : listNew) {
                                            if (!OrderListManager.getInstance(mContext).hasExit(order.order_id)) {
                                                // Each route is the appointment's MM-dd and HH:mm,
                                                // then the start and end addresses, ending with a
                                                // comma so the closing request can follow directly.
                                                text = text + TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") + "从" + order.getStartAddress() + "至" + order.getEndAddress() + "，";
                                            }
                                        }
                                    } else {
                                        centerMsgs = "收到" + listNew.size() + "笔新订单：";
                                        for (Order order : listNew) {
                                            text = text + TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") + "从" + order.getStartAddress() + "至" + order.getEndAddress() + "，";
                                        }
                                    }
                                    // The sentence is the header, then the routes, then the fixed
                                    // closing request. It is written into the same message object
                                    // the list holds.
                                    msg.msg_context = centerMsgs + text + "请及时联系乘客。";

                                    // jsonData is cleared so the previous value is not part of the
                                    // model passed to setModel. The same three steps come before
                                    // every updapteOrderMessage call in this class.
                                    msg.jsonData = null;
                                    String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                    msg.jsonData = jsons;
                                    // 更新数据
                                    OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                                    // Sent only when a text was stored: a redraw binds the
                                    // still-empty row again and asks the server again.
                                    mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                                }
                            }
                        }

                        @Override
                        public void fail(int status, String msg, Object object) {
                            // Nothing was stored, so no redraw (it would ask again).
                        }
                    }).start();
                } else if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 88) {
                    // Type 88 treats a status of "0" as a successful binding and any other
                    // non-empty status as a failure described by the server's message. A null
                    // result or an empty status writes nothing.
                    AddCardResult result = (AddCardResult) new JsonBuild().getData(AddCardResult.class, msg.msg_data);
                    if (result != null && !TextUtils.isEmpty(result.status)) {

                        if (result.status.equals("0")) {
                            msg.msg_title = "绑卡成功通知";
                            msg.msg_context = "银行卡绑定成功，可以进行提现啦。";
                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        } else {
                            // Unlike the route branch, both card branches replace the title as
                            // well as the content.
                            msg.msg_title = "绑卡失败通知";
                            msg.msg_context = result.message + ",将导致无法提现。请修改银行卡信息后重新提交。";
                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        }
                    }

                } else if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 83) {
                    // Type 83 takes order_type and count from this payload, and the time and
                    // addresses from the order, which is looked up locally first.
                    final ChangeOrder payLine = (ChangeOrder) new JsonBuild().getData(ChangeOrder.class, msg.msg_data);
                    if (payLine != null && !TextUtils.isEmpty(payLine.order_id)) {
                        // A null result is treated as "not stored locally", and the else branch
                        // then asks the server for the same id.
                        Order mOrder = OrderListManager.getInstance(mContext).getOrder(payLine.order_id);
                        if (mOrder != null) {// 存在
                            msg.msg_title = "客服改单通知";
                            // The text is the fixed notice, the appointment's MM-dd HH:mm, the
                            // order-type string resource from OrderUtil.getType followed by a
                            // slash and the count, and then the start and end addresses.
                            msg.msg_context = "客服改单通知 ：您有一笔订单被客服修改！详情请致电客服！"
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                    + "，" + mContext.getString(OrderUtil.getType(payLine.order_type)) + "/" + payLine.count
                                    + "，从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "。请注意查看！";

                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        } else {// 不存在
                            // Server fallback. A success without order info, or a failure, writes
                            // nothing and sends no broadcast.
                            new DriverOrderInfoTask(mContext, payLine.order_id, new BaseBBXTask.Back() {
                                @Override
                                public void success(Object object) {
                                    // This builds the same text as the local branch but from the
                                    // server's order. payLine is final so this callback can still
                                    // read order_type and count.
                                    if (object != null && object instanceof DriverOrderInfo) {
                                        DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                        if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                                            Order mOrder = mDriverOrderInfo.info;
                                            if (mOrder != null) {// 存在
                                                msg.msg_title = "客服改单通知";
                                                msg.msg_context = "客服改单通知 ：您有一笔订单被客服修改！详情请致电客服！"
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                                        + "，" + mContext.getString(OrderUtil.getType(payLine.order_type)) + "/" + payLine.count
                                                        + "，从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "。请注意查看！";

                                                msg.jsonData = null;
                                                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                                msg.jsonData = jsons;
                                                // 更新数据
                                                OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                                                mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void fail(int status, String msg, Object object) {
                                    // Nothing was stored, so no redraw (it would ask again).
                                }
                            }).start();
                        }
                    }
                } else if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 84) {
                    // Type 84 divides old_price and new_price by 100.0 and prints the results as
                    // doubles, so 2550 shows as 25.5 and 3000 as 30.0.
                    final OrderBasePriceChanged cOrderPrice = (OrderBasePriceChanged) new JsonBuild().getData(OrderBasePriceChanged.class, msg.msg_data);
                    if (cOrderPrice != null && !TextUtils.isEmpty(cOrderPrice.order_id)) {
                        Order mOrder = OrderListManager.getInstance(mContext).getOrder(cOrderPrice.order_id);
                        if (mOrder != null) {// 存在
                            msg.msg_title = "客服改价通知";
                            msg.msg_context = "客服改价通知：客服对您的订单价格从" + (cOrderPrice.old_price / 100.0)
                                    + "元调整为" + (cOrderPrice.new_price / 100.0) + "元！"
                                    + "详情请致电客服！"
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                    + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "，请注意查看。";
                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        } else {// 不存在
                            // Fallback for an order not stored locally; cOrderPrice is final so
                            // the callback can still read both prices. A failure, or a result
                            // without info, writes nothing.
                            new DriverOrderInfoTask(mContext, cOrderPrice.order_id, new BaseBBXTask.Back() {
                                @Override
                                public void success(Object object) {
                                    if (object != null && object instanceof DriverOrderInfo) {
                                        DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                        if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                                            Order mOrder = mDriverOrderInfo.info;
                                            if (mOrder != null) {// 存在
                                                msg.msg_title = "客服改价通知";
                                                msg.msg_context = "客服改价通知：客服对您的订单价格从" + (cOrderPrice.old_price / 100.0)
                                                        + "元调整为" + (cOrderPrice.new_price / 100.0) + "元！"
                                                        + "详情请致电客服！"
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                                        + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "，请注意查看。";

                                                msg.jsonData = null;
                                                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                                msg.jsonData = jsons;
                                                // 更新数据
                                                OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                                                mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void fail(int status, String msg, Object object) {
                                    // Nothing was stored, so no redraw (it would ask again).
                                }
                            }).start();
                        }
                    }
                } else if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 86) {
                    // Type 86 reports two charges, one by time and one by mileage, each with its
                    // old and new value divided by 100.0 as in type 84.
                    final ChangeOrderPrice cOrderPrice = (ChangeOrderPrice) new JsonBuild().getData(ChangeOrderPrice.class, msg.msg_data);
                    if (cOrderPrice != null && !TextUtils.isEmpty(cOrderPrice.order_id)) {
                        Order mOrder = OrderListManager.getInstance(mContext).getOrder(cOrderPrice.order_id);
                        if (mOrder != null) {// 存在
                            msg.msg_title = "客服改价通知";
                            msg.msg_context = "客服改价通知：客服对您订单的超时长费从" + (cOrderPrice.old_time_price / 100.0)
                                    + "元调整为" + (cOrderPrice.new_time_price / 100.0) + "元"
                                    + "，超里程费从" + (cOrderPrice.old_mile_price / 100.0)
                                    + "元调整为" + (cOrderPrice.new_mile_price / 100.0) + "元！"
                                    + "详情请致电客服！"
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                    + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                    + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "，请注意查看。";
                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        } else {// 不存在
                            new DriverOrderInfoTask(mContext, cOrderPrice.order_id, new BaseBBXTask.Back() {
                                @Override
                                public void success(Object object) {
                                    if (object != null && object instanceof DriverOrderInfo) {
                                        DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                        if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                                            Order mOrder = mDriverOrderInfo.info;
                                            if (mOrder != null) {// 存在
                                                msg.msg_title = "客服改价通知";
                                                msg.msg_context = "客服改价通知：客服对您订单的超时长费从" + (cOrderPrice.old_time_price / 100.0)
                                                        + "元调整为" + (cOrderPrice.new_time_price / 100.0) + "元"
                                                        + "，超里程费从" + (cOrderPrice.old_mile_price / 100.0)
                                                        + "元调整为" + (cOrderPrice.new_mile_price / 100.0) + "元！"
                                                        + "详情请致电客服！"
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " "
                                                        + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                                        + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress() + "，请注意查看。";

                                                msg.jsonData = null;
                                                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                                msg.jsonData = jsons;
                                                // 更新数据
                                                OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                                                mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void fail(int status, String msg, Object object) {
                                    // Nothing was stored, so no redraw (it would ask again).
                                }
                            }).start();
                        }
                    }
                } else if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 87) {
                    // Type 87 puts the payload's notice text under a fixed system title; a null
                    // parse result writes nothing.
                    Notice mNotice = (Notice) new JsonBuild().getData(Notice.class, msg.msg_data);
                    if (mNotice != null) {
                        msg.msg_title = "系统通知";
                        msg.msg_context = mNotice.notice;
                        msg.jsonData = null;
                        String jsons = new JsonBuild().setModel(msg).getJsonString1();
                        msg.jsonData = jsons;
                        // 更新数据
                        OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                        mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                    }
                } else {
                    // Every remaining type, including the ones handled by the switch, reads
                    // order_id through the port NotifyDispatch model, not the returns model used
                    // for type 1.
                    com.dranevo.api.sdk.model.driver.port.NotifyDispatch order = (com.dranevo.api.sdk.model.driver.port.NotifyDispatch) new JsonBuild().getData(com.dranevo.api.sdk.model.driver.port.NotifyDispatch.class, msg.msg_data);
                    // Whether the order is stored locally decides between building the text now
                    // and fetching the order from the server.
                    final Order mOrder = OrderListManager.getInstance(mContext).getOrder(order.order_id);
                    // 订单详情
                    if (mOrder != null) {// 存在
                        String text = "";
                        // Type 81 also needs the payment payload; every other type here uses the
                        // order's route as its text.
                        if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 81) {
                            OrderPayOnline payLine = (OrderPayOnline) new JsonBuild().getData(OrderPayOnline.class, msg.msg_data);

                            String tag;
                            // The passenger tag comes from the start phone when that is non-empty,
                            // otherwise from the end phone. A value of at least 11 characters
                            // gives indexes 7 to 10, so 12345678901 gives 8901. A value of 4 to 10
                            // characters gives its last four, so 1234567 gives 4567, and a shorter
                            // value is used whole.
                            String pcode = mOrder.getStartPhone(false);
                            if (!TextUtils.isEmpty(pcode) && pcode.length() >= 11) {
                                tag = pcode.substring(7, 11);
                            } else if (!TextUtils.isEmpty(pcode) && pcode.length() >= 4) {
                                tag = pcode.substring(pcode.length() - 4, pcode.length());
                            } else if (!TextUtils.isEmpty(pcode)) {
                                tag = pcode;
                            } else {
                                // The end phone has no separate empty case, so tag takes its value
                                // as returned, even when empty.
                                pcode = mOrder.getEndPhone(false);
                                if (!TextUtils.isEmpty(pcode) && pcode.length() >= 11) {
                                    tag = pcode.substring(7, 11);
                                } else if (!TextUtils.isEmpty(pcode) && pcode.length() >= 4) {
                                    tag = pcode.substring(pcode.length() - 4, pcode.length());
                                } else {
                                    tag = pcode;
                                }
                            }
                            // The price goes through its decimal string and is rounded to two
                            // places with ROUND_HALF_DOWN, with no division by 100: a price of 25
                            // becomes 25.0, then 25.00元.
                            BigDecimal bd = new BigDecimal(payLine.price / 1.0 + "");
                            bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                            String price = bd.toString() + "元";
                            String pays;
                            // The three WEIXIN constants share one label and ALIPAY has its own.
                            // LINE puts its bracketed label into pays itself. Any other non-empty
                            // gateway leaves text empty, so nothing is stored.
                            if (!TextUtils.isEmpty(payLine.gate_way)) {
                                if (payLine.gate_way.equals(OrderPayOnline.WEIXIN_JSAPI)||payLine.gate_way.equals(OrderPayOnline.WEIXIN_NATIVE)||payLine.gate_way.equals(OrderPayOnline.WEIXIN)) {
                                    pays = "微信支付";
                                    text = "您有一笔"
                                            + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                            + ",来自尾号" + tag + "的乘客，金额共" + price
                                            + "，该乘客已【"
                                            + pays + "】";
                                } else if (payLine.gate_way
                                        .equals(OrderPayOnline.ALIPAY)) {
                                    pays = "支付宝支付";
                                    text = "您有一笔"
                                            + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                            + ",来自尾号" + tag + "的乘客，金额共" + price
                                            + "，该乘客已【"
                                            + pays + "】";
                                } else if (payLine.gate_way.equals(OrderPayOnline.LINE)) {
                                    pays = "该乘客已【现金支付】";
                                    text = "您有一笔"
                                            + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                            + ",来自尾号" + tag + "的乘客，金额共" + price
                                            + "，" + pays;
                                }
                            } else {
                                // An empty gateway leaves text empty, so the context is not
                                // overwritten, stored or broadcast below.
                            }
                        } else {
                            // The route is the appointment's MM-dd HH:mm plus the start and end
                            // addresses. The switch's prefix and suffix are wrapped around it
                            // below.
                            text = text + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                    + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress();
                        }
                        // For type 2 the stored text is the cancellation prefix, the route, an
                        // empty suffix and a final 。. For type 81 the prefix and suffix are both
                        // empty, so the payment sentence gets only the 。.
                        if (!TextUtils.isEmpty(text)) {
                            msg.msg_context = centerMsg + text + msgT + "。";
                            msg.jsonData = null;
                            String jsons = new JsonBuild().setModel(msg).getJsonString1();
                            msg.jsonData = jsons;
                            // 更新数据
                            OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                            mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                        }

                    } else {// 不存在
                        // These are copies of the shared fields, because by the time the callback
                        // runs, later binds may have reset centerMsg and msgT for other rows.
                        final String rowCenterMsg = centerMsg;
                        final String rowMsgT = msgT;
                        new DriverOrderInfoTask(mContext, order.order_id, new BaseBBXTask.Back() {
                            @Override
                            public void success(Object object) {
                                if (object != null && object instanceof DriverOrderInfo) {
                                    DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                    if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                                        Order mOrder = mDriverOrderInfo.info;
                                        if (mOrder != null) {// 存在
                                            String text = "";
                                            // This is the server-order version of the same
                                            // composition. Unlike the local branch, it also builds
                                            // a text when gate_way is empty.
                                            if (!TextUtils.isEmpty(msg.msg_type) && Integer.parseInt(msg.msg_type) == 81) {
                                                OrderPayOnline payLine = (OrderPayOnline) new JsonBuild().getData(OrderPayOnline.class, msg.msg_data);
                                                String tag;
                                                String pcode = mOrder.getStartPhone(false);
                                                if (!TextUtils.isEmpty(pcode) && pcode.length() >= 11) {
                                                    tag = pcode.substring(7, 11);
                                                } else if (!TextUtils.isEmpty(pcode) && pcode.length() >= 4) {
                                                    tag = pcode.substring(pcode.length() - 4, pcode.length());
                                                } else if (!TextUtils.isEmpty(pcode)) {
                                                    tag = pcode;
                                                } else {
                                                    pcode = mOrder.getEndPhone(false);
                                                    if (!TextUtils.isEmpty(pcode) && pcode.length() >= 11) {
                                                        tag = pcode.substring(7, 11);
                                                    } else if (!TextUtils.isEmpty(pcode) && pcode.length() >= 4) {
                                                        tag = pcode.substring(pcode.length() - 4, pcode.length());
                                                    } else {
                                                        tag = pcode;
                                                    }
                                                }
                                                // The price is formatted as in the local branch: 25
                                                // becomes 25.00元.
                                                BigDecimal bd = new BigDecimal(payLine.price / 1.0 + "");
                                                bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                                                String price = bd.toString() + "元";
                                                String pays;
                                                if (!TextUtils.isEmpty(payLine.gate_way)) {
                                                    if (payLine.gate_way.equals(OrderPayOnline.WEIXIN_JSAPI)||payLine.gate_way.equals(OrderPayOnline.WEIXIN_NATIVE)||payLine.gate_way.equals(OrderPayOnline.WEIXIN)) {
                                                        pays = "微信支付";
                                                        text = "您有一笔"
                                                                + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                                                + ",来自尾号" + tag + "的乘客，金额共" + price
                                                                + "，该乘客已【"
                                                                + pays + "】";
                                                    } else if (payLine.gate_way
                                                            .equals(OrderPayOnline.ALIPAY)) {
                                                        pays = "支付宝支付";
                                                        text = "您有一笔"
                                                                + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                                                + ",来自尾号" + tag + "的乘客，金额共" + price
                                                                + "，该乘客已【"
                                                                + pays + "】";
                                                    } else if (payLine.gate_way.equals(OrderPayOnline.LINE)) {
                                                        pays = "该乘客已【现金支付】";
                                                        text = "您有一笔"
                                                                + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                                                + ",来自尾号" + tag + "的乘客，金额共" + price
                                                                + "，" + pays;
                                                    }
                                                } else {
                                                    // With an empty gate_way, a price of 0 or less is
                                                    // replaced by actual_price divided by 100 and
                                                    // rounded the same way, so "2550" becomes 25.50元.
                                                    // actual_price must be an integer string for
                                                    // parseInt. An empty actual_price gives 0.0元, and a
                                                    // positive price keeps the value formatted above.
                                                    if (payLine.price <= 0) {
                                                        if (!TextUtils.isEmpty(mOrder.actual_price)) {
                                                            BigDecimal bd1 = new BigDecimal(Integer.parseInt(mOrder.actual_price) / 100.0 + "");
                                                            bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_DOWN);
                                                            price = bd1.toString() + "元";
                                                        } else {
                                                            price = "0.0元";
                                                        }
                                                    }
                                                    // This wording says the back end completed the
                                                    // payment online.
                                                    pays = "后台完成【线上支付】";
                                                    text = "您有一笔"
                                                            + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")
                                                            + ",来自尾号" + tag + "的乘客，金额共" + price
                                                            + "，" + pays;
                                                }

                                            } else {
                                                text = text + TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd") + " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
                                                        + "从" + mOrder.getStartAddress() + "至" + mOrder.getEndAddress();
                                            }
                                            if (!TextUtils.isEmpty(text)) {
                                                // The copies taken before the task started keep the
                                                // prefix and suffix tied to this row's msg_type.
                                                msg.msg_context = rowCenterMsg + text + rowMsgT + "。";
                                                msg.jsonData = null;
                                                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                                msg.jsonData = jsons;
                                                // 更新数据
                                                OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                                                // Broadcast only when a text was built.
                                                mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
                                            }
                                        }

                                    }
                                }

                            }

                            @Override
                            public void fail(int status, String msg, Object object) {
                                // Nothing was stored, so no redraw (it would ask again).
                            }
                        }).start();
                    }
                }
            }
            // Shows whatever msg_context holds now: synchronous branches above have already
            // replaced it, while a callback's text appears only on a later bind.
            holder.msgContent.setText("" + msg.msg_context);
        }
        // The listener is set again on every bind, so a recycled row's close button acts on the
        // message shown now. It is set even when msg is null.
        holder.msgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only msg_isshow changes here; the title and content stay as they are.
                msg.msg_isshow = "1";
                msg.jsonData = null;
                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                msg.jsonData = jsons;
                // 更新数据
                OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
                // This sends a different action from the action_notify_adapter_bbx sent after
                // content is built.
                mContext.sendBroadcast(new Intent("action_pay_online_to1"));
            }
        });

        return convertView;
    }

    /**
     * The fields are package-private so the generated injector in the same package can assign
     * them.
     */
    class ViewHolder {
        @InjectView(R.id.mLinear)
        LinearLayout mLinear;
        @InjectView(R.id.msgContent)
        TextView msgContent;
        @InjectView(R.id.msgClose)
        ImageView msgClose;
        @InjectView(R.id.msgLogo)
        ImageView msgLogo;
        @InjectView(R.id.msgTitle)
        TextView msgTitle;

        /**
         * This runs once per inflated row; getView then reuses the holder through the view tag.
         */
        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
