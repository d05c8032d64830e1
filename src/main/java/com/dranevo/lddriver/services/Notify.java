/*
 * Dispatches JSON pushed by the server to local storage and to Publisher listeners.
 * Response.onBack reads the srvtype and jmsg fields: acknowledgements for srvtype 20 and 30 update
 * the shared static timestamps preSendTime and preUpLocationSendTime, and srvtype 10 either
 * records the next offline id in shared preferences or forwards the batch to onPush.
 * Message.onLineNotify reads the type inside jmsg, and for most types stores an OrderMessage row
 * through OrderListManager before publishing a numbered event. OrderDialogBuildUtil turns orders
 * into multi-line notification text.
 */
package com.dranevo.lddriver.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.jmsg.Jmsg;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderCancel;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;
import com.dranevo.lddriver.interfaces.notify.Publisher;
import com.dranevo.lddriver.util.OrderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only nested static handlers and two static fields, so callers use it without creating an
 * instance.
 */
public class Notify implements HttpComm, CommValues {

	/**
	 * 服务器返回消息分发
	 */
	public static class Response {
		/**
		 * Does nothing unless obj has both the jmsg and srvtype keys. The jmsg object is parsed
		 * into Jmsg before the switch, so a null parse result stops every srvtype, including 20
		 * and 30, which then read only obj and jmsgJson. JSON errors from reading jmsg or srvtype
		 * are not caught here and reach the caller.
		 */
		public static void onBack(Context context, JSONObject obj)
				throws Exception {
			if (obj != null && obj.has(GMsg.msg_jmsg)
					&& obj.has(GMsg.msg_srvtype)) {
				JSONObject jmsgJson = obj.getJSONObject(GMsg.msg_jmsg);
				int srvtype = obj.getInt(GMsg.msg_srvtype);
				Jmsg jmsg = (Jmsg) new JsonBuild().getData(Jmsg.class,
						jmsgJson.toString());
				if (jmsg == null) {
					return;
				}
				switch (srvtype) {
				case 20: {
					// 返回心跳包
					try {
						Log.e("lbb", "---requestUp--SRVTYPE_KEEPALIVE-1----" + obj.toString());
						// Only status 0 updates the timestamp. A non-numeric sn raises
						// NumberFormatException, and a missing status raises JSONException; both
						// are caught and printed, and preSendTime keeps its previous value.
						int status = obj.getInt(GMsg.msg_status);
						if (status == 0) {
							// 发送成功
							String sn = obj.getString(GMsg.msg_sn);
							if (!TextUtils.isEmpty(sn)) {
								Notify.preSendTime = Long.parseLong(sn);
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
				case 30: {
					// 位置上传返回
					try {
						Log.e("lbb", "---requestUp--data-1----"+ obj.toString());
						int status = obj.getInt(GMsg.msg_status);
						if (status == 0) {
							// 发送成功
							String sn = obj.getString(GMsg.msg_sn);
							// Only an acknowledgement whose sn is exactly "allGpsPosition" and
							// whose jmsg command is "11" counts. The time is taken from the jmsg
							// serial, not from sn; for example, serial "12345" stores 12345L.
							if (!TextUtils.isEmpty(sn)
									&& sn.equals("allGpsPosition")) {
								if (jmsgJson != null) {
									String command = jmsgJson
											.getString("command");
									if (!TextUtils.isEmpty(command)
											&& command
													.equals("11")) {
										String serial = jmsgJson
												.getString("serial");
										Notify.preUpLocationSendTime = Long
												.parseLong(serial);
										Log.e("lbb", "---requestUp--preUpLocationSendTime-1----" + Notify.preUpLocationSendTime);
									}
								}
							}
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
				case 10:
				
				{
					// 离线消息
					if (jmsg.msgs != null) {
						// An empty list, like a missing one, stores maxid + 1 under "offline_id";
						// for example, maxid "41" stores 42. A non-numeric or null maxid throws
						// out of onBack uncaught. A non-empty list goes to onPush instead, and
						// offline_id is not advanced on that path.
						if (jmsg.msgs.isEmpty()) {
							//无离线消息
						
							SharedPreUtil.putLongValue(context,
									"offline_id", Long.parseLong(jmsg.maxid) + 1);
						} else {
							//有离线消息
							onPush(context, jmsg);
						}
					}else{
						SharedPreUtil.putLongValue(context,
								"offline_id", Long.parseLong(jmsg.maxid) + 1);
					}
					break;
				}
				default:
					break;
				}

			}

		}

		/** 处理GPS返回消息 */
		public static void onGps(Context context, String msg) {

		}

		public static void onSendTime(Context context, String jmsgJson) {

		}

		/** 处理服务器下发指令 */
		public static void onPush(Context context, Jmsg jmsg) {
		
			// Only cmd 4 reaches listeners, published as event 4 with the whole Jmsg. Cmd 3 and
			// cmd 5 only log, and any other cmd is ignored.
			switch (jmsg.cmd) {
			case 3:
				Log.v("", "");
				break;
			case 4: {
				Publisher.publish(4, jmsg);
				break;
			}
			case 5: {
				Log.v("", "");
				break;
			}
			default:
				break;
			}
		

		}
	}

	/**
	 * Written only from a successful srvtype 20 acknowledgement, holding the parsed sn. It stays 0
	 * until the first one arrives.
	 */
	public static long preSendTime = 0;
	
	/** 最后一次上传位置成功的时间 */
	public static long preUpLocationSendTime = 0;

	/**
	 * 在线通知
	 */
	public static class Message {
		/**
		 * Returns silently when base is null or has no jmsg. A jmsg without a type or data field
		 * is dropped after, at most, a debug print. The type selects both the stored title and the
		 * Publisher event code, and the two are different numbers; for example, type 99 publishes
		 * 6 and type 88 publishes 25. A missing id, to or time key throws JSONException to the
		 * caller, so nothing for that message is stored or published.
		 */
		public static void onLineNotify(Context context, JSONObject base)
				throws Exception {
			if (base == null||!base.has(GMsg.msg_jmsg))
				return;
			JSONObject data = base.getJSONObject(GMsg.msg_jmsg);
		
			if (data.has(GMsg.msg_type)) {
				int order_type = data.getInt(GMsg.msg_type);
				DebugUtil.printDebugInfo("获取消息类型："+order_type);
				if (data.has(GMsg.msg_data)) {	
					switch (order_type) {
					// 新派单
					case 1: {
						Log.e("lbbmsg", "--------GMsg.ONLINE_PAIDAN-----");
						// Each stored notification is a single-element list passed to inserts.
						// msg_isshow starts as "0", createtime is the local time, and jsonData
						// carries the model serialized by JsonBuild. Insertion happens before
						// Publisher.publish, so a listener that reads the list from the database
						// already sees the new row.
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_id = data.getString("id");
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "新订单通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						// 通知列表从数据库读取
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(1, data);
						
						break;
					}
					// 取消订单
					case 2: {
						Log.e("lbbmsg", "--------GMsg.ONLINE_CANCEL-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "订单已取消通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						// 通知列表从数据库读取
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(2, data);
						break;
					}
					// 改派订单
					case 3: {
						Log.e("lbbmsg", "--------GMsg.ONLINE_GAIPAI-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "订单已改派通知";
						
						// Reassignment parses the data payload as OrderCancel and looks up its
						// order_id among the orders held by OrderListManager. Only when both
						// succeed does msg_context get text built from the appointment date
						// (MM-dd), time (HH:mm), start address and end address. Otherwise
						// msg_context stays unset. This case stores a row but publishes nothing.
						OrderCancel oc= (OrderCancel) new JsonBuild().getData(OrderCancel.class, data.getString(GMsg.msg_data));
						String ordercancel="您已改派订单";
						if(null!=oc){
							Order order=  OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrdersT(), oc.order_id);		
							if(null!=order){
								ordercancel+="：";
								ordercancel+=TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd");
								ordercancel+=" ";
								ordercancel+=TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm");
								ordercancel+="从"+order.getStartAddress()+"至"+order.getEndAddress()+"。";	
								model.msg_context = ordercancel;
							}
						}
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						OrderListManager.getInstance(context).inserts(models);
						
						break;
					}
					case 4:
						Log.e("lbbmsg", "--------GMsg.ONLINE_RELOGIN-----");
						// 根据 token 来判断账号是不是更改了 再进行提示
						
						String data_json= data.getString(GMsg.msg_data);
						// The stored login token is compared with the token in the payload. Event
						// 22 is published only when a user is logged in, the payload parses, and
						// the two tokens differ, so a repeat of the current token produces
						// nothing. TextUtils.equals tolerates a null stored token.
						Login ul=ForSDk.getUser(context);
						String token = ul == null ? null : ul.access_token;
						 Token token_json = (Token) new JsonBuild()
				        .getData(Token.class, data_json);
							
						if(ul != null && token_json != null && !TextUtils.equals(token, token_json.access_token) ){
							//修改帐号
							 Publisher.publish(22, data);
						}
						

						break;
					// Types 99, 100, 6, 5, 50, 51 and 9999 only publish the raw data object, with
					// no stored row. Type 7 only logs.
					case 99:
						Log.e("lbbmsg", "--------GMsg.ONLINE_START-----");
						Publisher.publish(6, data);
						break;
					case 100:
						Log.e("lbbmsg", "--------GMsg.ONLINE_NEW_ORDER-----");
						Publisher.publish(9, data);
						break;
					case 7: {
						Log.e("lbbmsg", "--------GMsg.ONLINE_FINISH-----");
						break;
					}
						
						
					// 调度将乘客踢下车
					case 6: {
						// The break sits outside the braces, so control still leaves the switch
						// after publishing 17. The same layout applies to cases 5, 20/23, 24 and
						// 81.
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_OFFCAR-----");
						Publisher.publish(17, data);
					}
						break;
					// 调度将乘客踢上车
					case 5:{
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_ONCAR-----");
						Publisher.publish(16, data);
						}
						break;
					// 客服取消订单
					case 20:
					// Types 20 and 23 share one handler. The stored row keeps whichever of the two
					// numbers arrived in msg_type, and both publish event 7.
					case 23: {
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_CANCEL1-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "客服取消订单通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(7,
								data);
					}
						break;
					// 客服改派订单
					case 24:{
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_GAIPAIL-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "客服改派订单通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(8,
								data);
					}
					break;
					// 已完成订单
					case 81:
					{
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_PAY_ONLINE-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						// From type 81 onward, rows also set msg_isread to "0", a field the
						// earlier cases leave unset.
						model.msg_isread = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "已完成订单通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(20, data);
						
					}
					break;
					// 客服改价通知
					case 82:
						// Types 82, 84 and 86 store the same title but publish different events
						// (21, 33 and 34). Listeners tell them apart by event code, and the list
						// rows by msg_type.
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_CHANGE_Order_Price-----");
						List<OrderMessage> models = new ArrayList<OrderMessage>();
						OrderMessage model = new OrderMessage();
						model.msg_createtime = TimeUtil.getTime();
						model.msg_isshow = "0";
						model.msg_isread = "0";
						model.msg_type = data.getInt(GMsg.msg_type) + "";
						model.msg_to = data.getString("to");
						model.msg_id = data.getString("id");
						model.msg_time = data.getString("time");
						model.msg_data = data.getString(GMsg.msg_data);
						model.msg_title = "客服改价通知";
						model.jsonData = null;
						model.jsonData = new JsonBuild().setModel(model)
								.getJsonString1();
						models.add(model);
						OrderListManager.getInstance(context).inserts(models);
						Publisher.publish(21,
								data);
						break;
					case 50:// 取消待办
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_CANCEL_StandBy-----");
						Publisher
								.publish(18,
										data);
						break;
					case 51:// 下发待办通知
						Log.e("lbbmsg", "--------GMsg.ONLINE_KF_StandBy-----");
						Publisher.publish(19,
								data);
						break;
					case 83:// 客服改单通知
						// Types 83 to 88 use their own local variable names because they share the
						// switch scope with case 82's unbraced models and model declarations.
						List<OrderMessage> models_kf = new ArrayList<OrderMessage>();
						OrderMessage model_kf = new OrderMessage();
						model_kf.msg_createtime = TimeUtil.getTime();
						model_kf.msg_isshow = "0";
						model_kf.msg_isread = "0";
						model_kf.msg_type = data.getInt(GMsg.msg_type) + "";
						model_kf.msg_to = data.getString("to");
						model_kf.msg_id = data.getString("id");
						model_kf.msg_time = data.getString("time");
						model_kf.msg_data = data.getString(GMsg.msg_data);
						model_kf.msg_title = "客服改单通知";
						model_kf.jsonData = null;
						model_kf.jsonData = new JsonBuild().setModel(model_kf)
								.getJsonString1();
						models_kf.add(model_kf);
						OrderListManager.getInstance(context).inserts(models_kf);
						Publisher.publish(32,
								data);
						break;
					case 84:
						List<OrderMessage> models_kf_2 = new ArrayList<OrderMessage>();
						OrderMessage model_kf_2 = new OrderMessage();
						model_kf_2.msg_createtime = TimeUtil.getTime();
						model_kf_2.msg_isshow = "0";
						model_kf_2.msg_isread = "0";
						model_kf_2.msg_type = data.getInt(GMsg.msg_type) + "";
						model_kf_2.msg_to = data.getString("to");
						model_kf_2.msg_id = data.getString("id");
						model_kf_2.msg_time = data.getString("time");
						model_kf_2.msg_data = data.getString(GMsg.msg_data);
						model_kf_2.msg_title = "客服改价通知";
						model_kf_2.jsonData = null;
						model_kf_2.jsonData = new JsonBuild().setModel(model_kf_2)
								.getJsonString1();
						models_kf_2.add(model_kf_2);
						OrderListManager.getInstance(context).inserts(models_kf_2);
						Publisher.publish(33,
								data);
						break;
					case 86:// 客服改价通知
						List<OrderMessage> models_kf_3 = new ArrayList<OrderMessage>();
						OrderMessage model_kf_3 = new OrderMessage();
						model_kf_3.msg_createtime = TimeUtil.getTime();
						model_kf_3.msg_isshow = "0";
						model_kf_3.msg_isread = "0";
						model_kf_3.msg_type = data.getInt(GMsg.msg_type) + "";
						model_kf_3.msg_to = data.getString("to");
						model_kf_3.msg_id = data.getString("id");
						model_kf_3.msg_time = data.getString("time");
						model_kf_3.msg_data = data.getString(GMsg.msg_data);
						model_kf_3.msg_title = "客服改价通知";
						model_kf_3.jsonData = null;
						model_kf_3.jsonData = new JsonBuild().setModel(model_kf_3)
								.getJsonString1();
						models_kf_3.add(model_kf_3);
						OrderListManager.getInstance(context).inserts(models_kf_3);
						Publisher.publish(34,
								data);
						break;
					case 87:// 系统通知
						List<OrderMessage> models_kf_4 = new ArrayList<OrderMessage>();
						OrderMessage model_kf_4 = new OrderMessage();
						model_kf_4.msg_createtime = TimeUtil.getTime();
						model_kf_4.msg_isshow = "0";
						model_kf_4.msg_isread = "0";
						model_kf_4.msg_type = data.getInt(GMsg.msg_type) + "";
						model_kf_4.msg_to = data.getString("to");
						model_kf_4.msg_id = data.getString("id");
						model_kf_4.msg_time = data.getString("time");
						model_kf_4.msg_data = data.getString(GMsg.msg_data);
						model_kf_4.msg_title = "系统通知";
						model_kf_4.jsonData = null;
						model_kf_4.jsonData = new JsonBuild().setModel(model_kf_4)
								.getJsonString1();
						models_kf_4.add(model_kf_4);
						OrderListManager.getInstance(context).inserts(models_kf_4);
						Publisher.publish(35,
								data);
						break;	
					case 88:// 银行卡绑定结果
						List<OrderMessage> models_kf_5 = new ArrayList<OrderMessage>();
						OrderMessage model_kf_5 = new OrderMessage();
						model_kf_5.msg_createtime = TimeUtil.getTime();
						model_kf_5.msg_isshow = "0";
						model_kf_5.msg_isread = "0";
						model_kf_5.msg_type = data.getInt(GMsg.msg_type) + "";
						model_kf_5.msg_to = data.getString("to");
						model_kf_5.msg_id = data.getString("id");
						model_kf_5.msg_time = data.getString("time");
						model_kf_5.msg_data = data.getString(GMsg.msg_data);
						model_kf_5.msg_title = "银行卡绑定结果通知";
						model_kf_5.jsonData = null;
						model_kf_5.jsonData = new JsonBuild().setModel(model_kf_5)
								.getJsonString1();
						models_kf_5.add(model_kf_5);
						OrderListManager.getInstance(context).inserts(models_kf_5);
						Publisher.publish(25,
								data);
						break;	
					case 9999:
						Publisher.publish(24, data);
						break;		
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 订单通知文本
	 */
	public static class OrderDialogBuildUtil {

		/**
		 * Joins each order's text with no separator. Since each piece ends with the end address
		 * and no newline, the next order's start name continues on the same line. An empty list
		 * yields an empty string, and a null list throws NullPointerException.
		 */
		public static String getOrderNotify(Context act, List<Order> orderList) {
			StringBuffer buffer = new StringBuffer("");
			for (Order order : orderList) {
				buffer.append(getOrderNotify(act, order));
			}
			return buffer.toString();
		}

		/**
		 * Returns an empty string for a null order or an order without a start. Otherwise it
		 * builds three lines: the start name (String.valueOf turns a null name into "null"), two
		 * spaces and the count from OrderUtil; then the start address; then the end address.
		 */
		public static String getOrderNotify(Context act, Order order) {
			if (order == null||order.getStart()==null)
				return "";
			StringBuilder hs = new StringBuilder(String.valueOf(order.getStartName(true)))
					.append("  ");
			hs.append(OrderUtil.getCount(act, order)).append("\n");
			hs.append(order.getStartAddress()).append("\n");
			hs.append(order.getEndAddress());
			return hs.toString();
		}
	}
}
