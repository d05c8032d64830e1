/*
 * Feeds a list with stored order messages and fills in, on display, any message whose msg_context
 * is still empty. getView binds a recycled row through ViewHolder. When the text is missing, it
 * picks a way to build it from msg_type: some texts are built at once from the message data and
 * the locally stored order, others once a DispatchOrderTask or DriverOrderInfoTask answers. Each
 * built text is written into the message, serialized into its jsonData, saved through
 * OrderListManager and followed by an "action_notify_adapter_bbx" broadcast. The fields centerMsg
 * and msgT are shared by all getView calls and reset at the start of each.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class OrderMessageAdpater extends BaseAdapter implements CommValues {

	/**
	 * Held by reference: the constructor and setmDatas replace it with the caller's list, so
	 * messages changed in getView are the caller's own objects.
	 */
	protected List<OrderMessage> mDatas = new ArrayList<OrderMessage>();
	protected LayoutInflater mInflater;
	protected Context mContext;

	public OrderMessageAdpater(Context context, List<OrderMessage> mDatas) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
		this.mContext = context;
	}

	public List<OrderMessage> getmDatas() {
		return mDatas;
	}

	/**
	 * Swapping the list and notifying makes the list rebind its rows, which runs the fill-in again
	 * for messages still without msg_context.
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Prefix and suffix picked by the switch in getView for the row being bound, kept as fields
	 * and overwritten at each bind.
	 */
	String centerMsg = "";
	String msgT = "";
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// With no row to recycle, a new row is inflated and its holder stored as the tag, which
		// the else branch reads back for recycled rows.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_listview_official_msg, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 // Cleared so that a message type the switch does not list gets an empty prefix and suffix
		 // instead of the previous row's.
		 centerMsg = "";
		 msgT = "";
		final OrderMessage msg = (OrderMessage) getItem(position);
		if (msg != null) {
			// msg_time is parsed as a long, turned into a date string and reformatted to year,
			// month, day, hour and minute after a fixed label.
			holder.officialmsgTitle.setText("系统消息" + "   "
					+ TimeUtil.changeTimeFormat(TimeUtil.getDateToString(Long.parseLong(msg.msg_time)), "yyyy年MM月dd日 HH:mm"));
			
			// Only messages still without text are filled in; once msg_context is set, later binds
			// just show it and start no request.
			if(TextUtils.isEmpty(msg.msg_context)){
				Log.e("msg.msg_type", "---------msg.msg_type----"+msg.msg_type);
				Log.e("msg.msg_data", "---------msg.msg_data----"+msg.msg_data);
				if(!TextUtils.isEmpty(msg.msg_type)){
					// The switch only sets the prefix and suffix, which the final else branch uses
					// (types other than 1, 83, 84, 86, 87 and 88). Type 81 leaves both empty, so a
					// payment text stands alone.
					switch (Integer.parseInt(msg.msg_type)) {
					case 1:
						centerMsg ="收到1笔新订单：";
						msgT = "，请及时联系乘客";
					break;
					case 2:
						centerMsg ="订单取消通知：";
						msgT = "";
					break;
					case 3:
						centerMsg ="您已改派订单：";
						msgT = "";
					break;
					case 23:
					case 20:
						centerMsg ="订单被取消通知：";
						msgT = "";
						break;
					case 24:
						centerMsg ="订单被改派通知：";
						msgT = "";
						break;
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
				if(msg!=null){
					if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==1){
						// Type 1 ignores the switch's prefix: it asks the server for the dispatch
						// named by dispatched_id and writes its own header, which counts the
						// orders.
						final NotifyDispatch dispatchs =new JsonBuild().getData(NotifyDispatch.class, msg.msg_data);
						new DispatchOrderTask(mContext, dispatchs.dispatched_id,new BaseBBXTask.Back() {
							
							@Override
							public void success(Object object) {
								if(object!=null&&object instanceof DispatchOrder){
									DispatchOrder dispatchOrder = (DispatchOrder) object;
									List<Order> list = dispatchOrder.list;
									List<Order> listNew = new ArrayList<Order>();
									int count = 0;
									// With an order_id, only the matching returned order is kept
									// if there is one. Otherwise every returned order is kept, and
									// count tallies those that OrderListManager does not yet hold.
									if(!TextUtils.isEmpty(dispatchs.order_id)){
										for(Order order :list){
											if(order.order_id.equals(dispatchs.order_id)){
												listNew.add(order);
												break;
											}
										}
										if(listNew.size()==0){//循环未找到和本地数据对应的数据，则所有的都作为新数据
											listNew.clear();
											for(Order order : list){
												if(OrderListManager.getInstance(mContext)
														.hasExit(order.order_id)){
													listNew.add(order);
												}
												else{
													count++;
													listNew.add(order);
												}
											}
										}
									} 
									else{//order_id为空，则所有都作为新数据
										for(Order order : list){
											if(OrderListManager.getInstance(mContext)
													.hasExit(order.order_id)){
												listNew.add(order);
											}
											else{
												count++;
												listNew.add(order);
											}
										}
									}
									// An empty returned list stores nothing, so msg_context stays
									// empty and the next bind of this row asks the server again.
									if(!listNew.isEmpty()){
										String text = "";
										String centerMsgs = "";
										// Example: three orders returned, two of them unknown
										// locally, give a listNew size of 3 and a count of 2, so
										// the header says 2 and lists only the two unknown orders.
										// A matched order_id gives size 1 and count 0, which takes
										// the else branch and lists that one order.
										if(listNew.size()>1&&count>0){
											centerMsgs = "收到"+count+"笔新订单：";
											for(Order order : listNew){
												if(!OrderListManager.getInstance(mContext).hasExit(order.order_id)){
													// Each entry is appoint_time as MM-dd and HH:mm,
													// then the start and end address, closed by a comma
													// that the final sentence follows.
													text += 
															TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")
															+" "+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm")+"从"
															+order.getStartAddress()+"至"+order.getEndAddress()+"，";
												}
											}
										}
										else{
											centerMsgs = "收到"+listNew.size()+"笔新订单：";
											for(Order order : listNew){
												text = text+
														TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")
														+" "+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm")+"从"
														+order.getStartAddress()+"至"+order.getEndAddress()+"，";
											}
										}
										
										// jsonData is nulled before msg is serialized, so the
										// string stored back in jsonData is built without its
										// previous value. The same three steps precede every save
										// in this method.
										msg.msg_context = centerMsgs+text+"请及时联系乘客。";
										msg.jsonData = null;
										String jsons = new JsonBuild().setModel(msg).getJsonString1();
										msg.jsonData = jsons;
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
					}
					else if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==88){// bank card binding result
						// Type 88: status "0" takes the success title and text. Any other
						// non-empty status takes the failure text, led by the server's message. A
						// null result or an empty status leaves the row unfilled.
						AddCardResult addCardResult = new JsonBuild().getData(AddCardResult.class, msg.msg_data);
						if(addCardResult!=null&&!TextUtils.isEmpty(addCardResult.status)){
							if(addCardResult.status.equals("0")){//绑卡成功
								msg.msg_title = "绑卡成功通知";
								msg.msg_context = "银行卡绑定成功，可以进行提现啦。";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							}
							else{
								msg.msg_title = "绑卡失败通知";
								msg.msg_context =addCardResult.message+",将导致无法提现。请修改银行卡信息后重新提交。";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							}
						}
						
					}
					else if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==83){// order changed by customer service
						ChangeOrder changeOrder = new JsonBuild().getData(ChangeOrder.class, msg.msg_data);
						if(changeOrder!=null&&!TextUtils.isEmpty(changeOrder.order_id)){
							// Type 83 prefers the locally stored order. If OrderListManager has
							// none, it fetches the order from the server and builds the same text
							// in the callback.
							final Order mOrder = OrderListManager.getInstance(mContext).getOrder(changeOrder.order_id);
							if(mOrder!=null){
								msg.msg_title = "客服改单通知";
								// The order type becomes a string resource through
								// OrderUtil.getType and is joined with changeOrder.count by a
								// slash, between the appointment time and the addresses.
								msg.msg_context = "客服改单通知 ："+"您有一笔订单被客服修改！详情请致电客服！"+
								TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
								TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"，"+
								mContext.getString(OrderUtil.getType(changeOrder.order_type))+"/"+changeOrder.count+"，"+
								"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+"。请注意查看！";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							} else {
								new DriverOrderInfoTask(mContext, changeOrder.order_id,new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										if(object!=null&&object instanceof DriverOrderInfo){
											DriverOrderInfo info = (DriverOrderInfo) object;
											if(info!=null&&info.info!=null){
												final Order mOrder = info.info;
												if(mOrder!=null){
													msg.msg_title = "客服改单通知";
													msg.msg_context = "客服改单通知 ："+"您有一笔订单被客服修改！详情请致电客服！"+
													TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
													TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"，"+
													mContext.getString(OrderUtil.getType(changeOrder.order_type))+"/"+changeOrder.count+"，"+
													"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+"。请注意查看！";
													msg.jsonData = null;
													String jsons = new JsonBuild().setModel(msg).getJsonString1();
													msg.jsonData = jsons;
													OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
													mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
												}
											}
										}
										
									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										// Nothing was stored, so no redraw (it would ask again).
									}
								}).start();
							}
						}
					}
					else if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==84){// order price changed by customer service
						OrderBasePriceChanged basePrice = new JsonBuild().getData(OrderBasePriceChanged.class, msg.msg_data);
						if(basePrice!=null&&!TextUtils.isEmpty(basePrice.order_id)){
							final Order mOrder = OrderListManager.getInstance(mContext).getOrder(basePrice.order_id);
							if(mOrder!=null){
								msg.msg_title = "客服改价通知";
								// Prices are divided by 100.0 for display, so an old_price of 1500
								// shows as 15.0 followed by the currency sign.
								msg.msg_context = "客服改价通知："+"客服对您的订单价格从"+basePrice.old_price/100.0+"元调整为"+basePrice.new_price/100.0+"元！"+
										"详情请致电客服！"+
										TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
										TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+
										"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+
										"，请注意查看。";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							} else {
								new DriverOrderInfoTask(mContext, basePrice.order_id,new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										if(object!=null&&object instanceof DriverOrderInfo){
											DriverOrderInfo info = (DriverOrderInfo) object;
											if(info!=null&&info.info!=null){
												final Order mOrder = info.info;
												if(mOrder!=null){
													msg.msg_title = "客服改价通知";
													msg.msg_context = "客服改价通知："+"客服对您的订单价格从"+basePrice.old_price/100.0+"元调整为"+basePrice.new_price/100.0+"元！"+
															"详情请致电客服！"+
															TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
															TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+
															"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+
															"，请注意查看。";
													msg.jsonData = null;
													String jsons = new JsonBuild().setModel(msg).getJsonString1();
													msg.jsonData = jsons;
													OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
													mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
												}
											}
										}
										
									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										// Nothing was stored, so no redraw (it would ask again).
									}
								}).start();
								
							}
						}
					}
					else if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==86){// overtime and extra mileage fees changed by customer service
						ChangeOrderPrice basePrice = new JsonBuild().getData(ChangeOrderPrice.class, msg.msg_data);
						if(basePrice!=null&&!TextUtils.isEmpty(basePrice.order_id)){
							final Order mOrder = OrderListManager.getInstance(mContext).getOrder(basePrice.order_id);
							if(mOrder!=null){
								msg.msg_title = "客服改价通知";
								// Type 86 reports two pairs, the time fee and the mileage fee.
								// Each old and new value is divided by 100.0 in the same way as
								// type 84.
								msg.msg_context = "客服改价通知："+"客服对您订单的超时长费从"+basePrice.old_time_price/100.0+"元调整为"+basePrice.new_time_price/100.0+"元"+
										"，超里程费从"+basePrice.old_mile_price/100.0+"元调整为"+basePrice.new_mile_price/100.0+"元！"+
										"详情请致电客服！"+
										TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
										TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+
										"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+
										"，请注意查看。";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							} else {
								new DriverOrderInfoTask(mContext, basePrice.order_id,new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										if(object!=null&&object instanceof DriverOrderInfo){
											DriverOrderInfo info = (DriverOrderInfo) object;
											if(info!=null&&info.info!=null){
												final Order mOrder = info.info;
												if(mOrder!=null){
													msg.msg_title = "客服改价通知";
													msg.msg_context = "客服改价通知："+"客服对您订单的超时长费从"+basePrice.old_time_price/100.0+"元调整为"+basePrice.new_time_price/100.0+"元"+
															"，超里程费从"+basePrice.old_mile_price/100.0+"元调整为"+basePrice.new_mile_price/100.0+"元！"+
															"详情请致电客服！"+
															TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")+" "+
															TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+
															"从"+mOrder.getStartAddress()+"至"+mOrder.getEndAddress()+
															"，请注意查看。";
													msg.jsonData = null;
													String jsons = new JsonBuild().setModel(msg).getJsonString1();
													msg.jsonData = jsons;
													OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
													mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
												}
											}
										}
										
									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										// Nothing was stored, so no redraw (it would ask again).
									}
								}).start();
								
							}
						}
					}
					else if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==87){// system notice
						// Type 87 shows the notice body as it is, under a fixed title, with no
						// order lookup.
						Notice notice = new JsonBuild().getData(Notice.class, msg.msg_data);
						if(notice!=null){
							msg.msg_title = "系统通知";
							msg.msg_context = notice.notice;
							msg.jsonData = null;
							String jsons = new JsonBuild().setModel(msg).getJsonString1();
							msg.jsonData = jsons;
							OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
							mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
						}
					}
					else{
						// The remaining types read a port NotifyDispatch, a different class from
						// the one type 1 uses, only to get the order_id to look up locally.
						final com.dranevo.api.sdk.model.driver.port.NotifyDispatch dispatch =new JsonBuild().getData(com.dranevo.api.sdk.model.driver.port.NotifyDispatch.class, msg.msg_data);
						Order mOrder = OrderListManager.getInstance(mContext).getOrder(dispatch.order_id);
						if(mOrder!=null){
							String text= "";
							
							// Type 81 builds a payment sentence; every other type in this branch
							// gets the time and route text wrapped in the switch's prefix and
							// suffix.
							if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==81){// payment notice
								OrderPayOnline payOnline =new JsonBuild().getData(OrderPayOnline.class, msg.msg_data);
								
								// The tail comes from the start phone, or from the end phone when
								// the start phone is empty. Eleven or more characters give indices
								// 7 to 10, so 12345678901 gives 8901. Four to ten characters give
								// the last four, and fewer are kept whole.
								String tag = mOrder.getStartPhone(false);
								if(!TextUtils.isEmpty(tag)&&tag.length()>=11){
									tag = tag.substring(7,11);
								}
								else if(!TextUtils.isEmpty(tag)&&tag.length()>=4){
									tag = tag.substring(tag.length()-4, tag.length());
								}
								else if(!TextUtils.isEmpty(tag)){
									// shorter than four digits: shown as is
								}
								else{
									tag = mOrder.getEndPhone(false);
									if(!TextUtils.isEmpty(tag)&&tag.length()>=11){
										tag = tag.substring(7,11);
									}
									else if(!TextUtils.isEmpty(tag)&&tag.length()>=4){
										tag = tag.substring(tag.length()-4, tag.length());
									}
								}
								// The price is passed through its decimal string and set to two
								// places, with ties rounded down, so a price of 25 becomes 25.00元.
								BigDecimal bd = new BigDecimal(payOnline.price/1.0+"");
								bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
								String price = bd.toString()+"元";
								String pays="";
								if(!TextUtils.isEmpty(payOnline.gate_way)){
									// All three WeChat gateways share one label. Cash puts the
									// whole phrase in pays, so its text adds it after a comma. An
									// unlisted gateway leaves text empty.
									if(payOnline.gate_way.equals(OrderPayOnline.WEIXIN_JSAPI)||payOnline.gate_way.equals(OrderPayOnline.WEIXIN)||payOnline.gate_way.equals(OrderPayOnline.WEIXIN_NATIVE)){
										pays = "微信支付";
										text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，该乘客已【"+pays+"】";
									}
									else if(payOnline.gate_way.equals(OrderPayOnline.ALIPAY)){
										pays = "支付宝支付";
										text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，该乘客已【"+pays+"】";
									}
									else if(payOnline.gate_way.equals(OrderPayOnline.LINE)){
										pays = "该乘客已【现金支付】";
										text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，"+pays;
									}
								} else {
									// With no gate_way, text stays empty, so msg_context is left
									// unchanged, and nothing is saved or broadcast below.
								}
								
							} 
							else{
								text = 
								text +
								TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")
								+" "+TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"从"
								+mOrder.getStartAddress()+"至"+mOrder.getEndAddress();
							}
							// Empty text keeps the existing msg_context, and the row is
							// neither saved nor redrawn.
							if(!TextUtils.isEmpty(text)){
								// Example for type 2: the cancellation prefix, then MM-dd HH:mm
								// and the two addresses, an empty suffix and the closing full
								// stop.
								msg.msg_context = centerMsg + text + msgT+"。";
								msg.jsonData = null;
								String jsons = new JsonBuild().setModel(msg).getJsonString1();
								msg.jsonData = jsons;
								OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
								mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
							}
						} else {
							// This row's prefix and suffix: the fields hold the last bound row's
							// when the answer comes.
							final String rowCenterMsg = centerMsg;
							final String rowMsgT = msgT;
							// No local order: the order is fetched from the server, and the text
							// is built in the callback from the captured prefix and suffix.
							new DriverOrderInfoTask(mContext, dispatch.order_id,new BaseBBXTask.Back() {

								@Override
								public void success(Object object) {
									if(object!=null&&object instanceof DriverOrderInfo){
										DriverOrderInfo info = (DriverOrderInfo) object;
										if(info!=null&&info.info!=null){
											final Order mOrder = info.info;
											if(mOrder!=null){
												String text= "";
												if(!TextUtils.isEmpty(msg.msg_type)&&Integer.parseInt(msg.msg_type)==81){// payment notice
													OrderPayOnline payOnline =new JsonBuild().getData(OrderPayOnline.class, msg.msg_data);
													
													String tag = mOrder.getStartPhone(false);
													if(!TextUtils.isEmpty(tag)&&tag.length()>=11){
														tag = tag.substring(7,11);
													}
													else if(!TextUtils.isEmpty(tag)&&tag.length()>=4){
														tag = tag.substring(tag.length()-4, tag.length());
													}
													else if(!TextUtils.isEmpty(tag)){
														// shorter than four digits: shown as is
													}
													else{
														tag = mOrder.getEndPhone(false);
														if(!TextUtils.isEmpty(tag)&&tag.length()>=11){
															tag = tag.substring(7,11);
														}
														else if(!TextUtils.isEmpty(tag)&&tag.length()>=4){
															tag = tag.substring(tag.length()-4, tag.length());
														}
													}
													BigDecimal bd = new BigDecimal(payOnline.price/1.0+"");
													bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
													String price = bd.toString()+"元";
													String pays="";
													if(!TextUtils.isEmpty(payOnline.gate_way)){
														if(payOnline.gate_way.equals(OrderPayOnline.WEIXIN_JSAPI)||payOnline.gate_way.equals(OrderPayOnline.WEIXIN)||payOnline.gate_way.equals(OrderPayOnline.WEIXIN_NATIVE)){
															pays = "微信支付";
															text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，该乘客已【"+pays+"】";
														}
														else if(payOnline.gate_way.equals(OrderPayOnline.ALIPAY)){
															pays = "支付宝支付";
															text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，该乘客已【"+pays+"】";
														}
														else if(payOnline.gate_way.equals(OrderPayOnline.LINE)){
															pays = "该乘客已【现金支付】";
															text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，"+pays;
														}
													} else {
														// Unlike the local branch, an empty gate_way here
														// still yields a back-office online payment text.
														// When payOnline.price is zero or less, the amount
														// comes from actual_price in hundredths, so 2550
														// gives 25.50元, or 0.0元 when actual_price is empty.
														if(payOnline.price<=0.0){
															if(!TextUtils.isEmpty(mOrder.actual_price)){
																BigDecimal bdt = new BigDecimal(Integer.parseInt(mOrder.actual_price)/100.0+"");
																bdt = bdt.setScale(2, BigDecimal.ROUND_HALF_DOWN);
																price = bdt.toString()+"元";
															} else {
																price = 0.0+"元";
															}
														}
														pays = "后台完成【线上支付】";
														text = "您有一笔"+TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy年MM月dd日")+",来自尾号"+tag+"的乘客，金额共"+price+"，"+pays;
													}
												} 
												else{
													text = 
													text +
													TimeUtil.changeTimeFormat(mOrder.appoint_time, "MM-dd")
													+" "+TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")+"从"
													+mOrder.getStartAddress()+"至"+mOrder.getEndAddress();
												}
												if(!TextUtils.isEmpty(text)){
													// Same assembly as the local branch, but uses the
													// copies taken before the request rather than the
													// shared fields.
													msg.msg_context = rowCenterMsg + text + rowMsgT+"。";
													msg.jsonData = null;
													String jsons = new JsonBuild().setModel(msg).getJsonString1();
													msg.jsonData = jsons;
													OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
													mContext.sendBroadcast(new Intent("action_notify_adapter_bbx"));
												}
											
											}
										}
									}
									
								}

								@Override
								public void fail(int status, String msg,
										Object object) {
									// Nothing was stored, so no redraw (it would ask again).
								}
							}).start();
						}
					}
				}
			}
			
			// Runs for every row. Texts built synchronously above are already in msg_context here,
			// while rows waiting on a request show what the message held before.
			holder.officialmsgContext.setText("【" + msg.msg_title
					+ "】" + msg.msg_context);
			// The unread marker is hidden on every bound row, whatever the message's state.
			holder.officialmsgunRead.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Holds the row's three TextViews, which ButterKnife.inject fills through the generated
	 * injector. getView keeps one holder per row view, as its tag.
	 */
	class ViewHolder {
		@InjectView(R.id.officialmsgunRead)
		TextView officialmsgunRead;
		@InjectView(R.id.officialmsgTitle)
		TextView officialmsgTitle;
		@InjectView(R.id.officialmsgContext)
		TextView officialmsgContext;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
