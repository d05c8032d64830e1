/*
 * Turns pushed server messages about the driver's orders, shift and bank card into local store
 * updates, dialogs and spoken alerts. Most public entry methods take the raw message Object, get
 * its payload text from the GMsg.msg_data field through getGmsg, and look up the stored
 * OrderMessage by the message's "id". They then pass both to a matching *Action method. The action
 * methods parse the payload with JsonBuild, change orders and messages through OrderListManager,
 * and show a MyAlertDailog on BaseApplication.mInstance.context only when isRunningAct says it is
 * a live Activity. They also speak through BaiduTTSUtil and broadcast "action_notify_adapter_bbx"
 * so listening screens refresh. When an order is missing locally, a DriverOrderInfoTask fetches it
 * and the task's callback builds the dialog; the static titles field is shared by every handler
 * and callback.
 */
package com.dranevo.lddriver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.OrderStart;
import com.dranevo.api.sdk.model.driver.order.ChangeOrder;
import com.dranevo.api.sdk.model.driver.order.ChangeOrderPrice;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderBasePriceChanged;
import com.dranevo.api.sdk.model.driver.order.OrderCancel;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.api.sdk.model.driver.order.OrderPriceChanged;
import com.dranevo.api.sdk.model.driver.port.AddCardResult;
import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.model.driver.port.Notice;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.model.driver.returns.NotifyDispatch;
import com.dranevo.api.sdk.model.driver.returns.NotifyLine;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.MyDailogActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance; handlers take a Context and,
 * for most, the raw pushed message object.
 */
public class OrderNotifyUtils implements CommValues {

	/**
	 * Holds the most recently resolved title text. Each handler or callback sets it just before
	 * building its dialog or speech, and because it is static it always reflects whichever message
	 * was handled last.
	 */
	public static String titles;
	/**
	 * Body text resolved by create; no other method here writes it.
	 */
	public static String msgs;

	/**
	 * Resolves the two string resources into titles and msgs and shows a one-button dialog. The
	 * dialog is built on the application's current context rather than on mContext, so the
	 * caller's context supplies only resources and speech. Speech plays even when the dialog is
	 * not shown, for example when the current context is not an Activity.
	 */
	private static void create(final Context mContext, int title, int msg) {
		titles = mContext.getString(title);
		msgs = mContext.getString(msg);
		final MyAlertDailog dialog = new MyAlertDailog(
				BaseApplication.mInstance.context);
		dialog.setTitle(titles + "");
		dialog.setContent1(msgs + "");
		dialog.setSingle("知道了");
		// The dialog appears only when the shared current context is an Activity that is not
		// finishing; otherwise it is built but dropped unshown.
		if (isRunningAct(BaseApplication.mInstance.context) && dialog != null
				&& !dialog.isShowing()) {
			dialog.show();
		}
		// Attaching the listener after show works because a click can only arrive once the dialog
		// is visible.
		dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
			@Override
			public void onClickSingle() {
				dialog.dismiss();
			}
		});
		// Title and body are joined with a comma and spoken as one utterance.
		BaiduTTSUtil.play(mContext, titles + "," + msgs);
	}

	/**
	 * 开始接驾
	 */
	public static void onOrderStart(Context mContext, Object obj) {
		// Stores the dispatch id from a pickup-started message, then alerts and broadcasts.
		// getGmsg yields "" when obj is not a JSONObject or lacks the payload field; the null
		// check below covers a payload that does not parse.
		String str = getGmsg(obj);
		OrderStart mOrderStart = (OrderStart) new JsonBuild().getData(OrderStart.class, str);
		if (mOrderStart != null) {
			// Saved under the same key that newOrder writes, so the latest dispatch id wins
			// whichever message set it.
			SharedPreUtil.putStringValue(mContext, "dispatch_id_bbx",
					mOrderStart.dispatched_id);
		}

		// The alert and broadcast run even when the payload was missing or did not parse.
		create(mContext, R.string.server_tag, R.string.driver_start);

		// Carries no extras; receivers only learn that pickup started.
		mContext.sendBroadcast(new Intent("action_onOrderStart"));
	}

	/**
	 * Takes no payload. It only shows the standby-cancel alert and broadcasts
	 * "action_cancleStandbyStart".
	 */
	public static void cancleStandbyStart(Context mContext) {
		create(mContext, R.string.server_tag, R.string.cancle_standby);
		mContext.sendBroadcast(new Intent(
				"action_cancleStandbyStart"));

	}

	/**
	 * 接收执行停运成功通知
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void standbyStart(Context mContext, Object obj) {
		String str = getGmsg(obj);
		// An empty payload skips the stored limits but still shows the alert and broadcasts below.
		if (!TextUtils.isEmpty(str)) {
			NotifyLine mNotifyLine = (NotifyLine) new JsonBuild().getData(NotifyLine.class,
					str);
			if (mNotifyLine != null) {
				// Appending "" stores each limit as text; for example, a value of 4 is saved as
				// "4".
				SharedPreUtil.putStringValue(mContext, "sha_max_package",
						mNotifyLine.max_package_go + "");
				SharedPreUtil.putStringValue(mContext, "sha_max_user",
						mNotifyLine.max_user_go + "");
				// The line id is kept under "line_ID_bbx_up", separate from the two limit keys.
				SharedPreUtil.putStringValue(mContext,
						"line_ID_bbx_up", mNotifyLine.line_id);
			}
		}


		// The alert and broadcast do not depend on whether the limits were saved.
		create(mContext, R.string.server_tag, R.string.success_standby);
		mContext.sendBroadcast(new Intent(
				"action_standbyStart_t"));

	}

	/**
	 * Passes straight through to LoginUtil.isReLogin; nothing else in this class handles the
	 * message.
	 */
	public static void isReLogin(Context mContext, String message) {
		LoginUtil.isReLogin(mContext, message);
	}

	/**
	 * 取消订单
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void cancelOrder(Context mContext, Object obj, int tag) {
		// Reads the payload and stored message, then routes to onOrderAction with a title chosen
		// by tag: 0 for a passenger cancel, 1 for a cancel by customer service. Any other tag, or
		// an empty payload, does nothing at all, not even a broadcast.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				// Only a JSONObject carries an "id"; for any other object mMsg stays null and the
				// action runs without updating a stored message.
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					// getString throws JSONException when "id" is absent. The exception is caught
					// below, which leaves mMsg null while the action still proceeds.
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			if (tag == 0) {
				onOrderAction(mMsg, mContext, str, R.string.tag_order_cancel);
			} else if (tag == 1) {
				onOrderAction(mMsg, mContext, str,
						R.string.tag_order_cancel_service);
			}
		}

	}
	
	/**
	 * 修改订单
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void changeByService(Context mContext, Object obj) {
		// Uses the same onOrderAction path as a cancel. A service change therefore also deletes
		// the order from the local store and shows the start/end dialog, with the change title.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			onOrderAction(mMsg, mContext, str,
					R.string.tag_order_change_service);
		}

	}

	/**
	 * 下车
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void offcarByService(Context mContext, Object obj) {
		// Routes to mCarAction with tag 1, which marks the passenger as off the car after the
		// alert; an empty payload does nothing.
		String str = getGmsg(obj);
		if (!TextUtils.isEmpty(str)) {
			mCarAction(mContext, str, R.string.tag_order_offcar_service, 1);
		}

	}

	/**
	 * 上车
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void oncarByService(Context mContext, Object obj) {
		// Tag 0 makes mCarAction mark the passenger on board and, for metered order kinds, start
		// the fare meter.
		String str = getGmsg(obj);
		if (!TextUtils.isEmpty(str)) {
			mCarAction(mContext, str, R.string.tag_order_oncar_service, 0);
		}

	}

	/**
	 * 乘客在线支付
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void payOnline(Context mContext, Object obj) {
		// Handles an online or cash payment notice. payOnlineAction uses the payment gateway in
		// the payload to decide what is shown and spoken.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			payOnlineAction(mMsg, mContext, str, R.string.payonline);
		}

	}

	/**
	 * 总价发生变更(即里程费或时长费发生变更)
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void changePrice(Context mContext, Object obj) {
		// Passes the stored message so that changgePriceAction can rewrite its text with the
		// order's time and route.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			changgePriceAction(mMsg, mContext, str, R.string.order_price_change);
		}

	}

	/**
	 * 基础价格变更
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void changeBasePrice(Context mContext, Object obj) {
		// Handles a base-price notice; changgeBasePriceAction shows the payload's amounts divided
		// by 100.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			changgeBasePriceAction(mMsg, mContext, str,
					R.string.order_baseprice_change);
		}
	}
	
	/**
	 * 里程价/时长价发生变更
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void changeOtherPrice(Context mContext, Object obj) {
		// Handles a mile/time price notice. It reuses the base-price title resource, so both kinds
		// of change appear under the same heading.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			changgeOtherPriceAction(mMsg, mContext, str,
					R.string.order_baseprice_change);
		}
	}
	
	/**
	 * 绑卡情况
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void addCard(Context mContext, Object obj) {
		// Handles a card-binding result, which only takes effect when a stored message exists for
		// the message "id".
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			addCardAction(mMsg, mContext, str, R.string.addcard);
		}
	}

	/**
	 * 修改订单
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void changeOrder(Context mContext, Object obj) {
		// Handles a service edit. Unlike changeByService, this keeps the order and updates its
		// type and passenger count.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			changeOrderAction(mMsg, mContext, str, R.string.change_order);
		}

	}

	/**
	 * 接收新订单信息
	 * 
	 * @param mContext
	 * @param obj
	 */
	public static void newOrder(Context mContext, Object obj) {
		// The whole handler, including the message lookup, is skipped for an empty payload.
		String str = getGmsg(obj);
		if (!TextUtils.isEmpty(str)) {
			OrderMessage mMsg = null;
			if (obj != null) {
				try {
					if (obj instanceof JSONObject) {
						JSONObject data = (JSONObject) obj;
						// Logs the message id at error level under the tag "lbb".
						Log.e("lbb", "-------newOrder---msg.id-------:"
								+ data.getString("id"));
						mMsg = OrderListManager.getInstance(mContext)
								.getOrderMessage(data.getString("id"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			NotifyDispatch mNotifyDispatch = (NotifyDispatch) new JsonBuild().getData(
					NotifyDispatch.class, str);
			// Without a dispatched_id, nothing is fetched or stored.
			if (mNotifyDispatch != null
					&& !TextUtils.isEmpty(mNotifyDispatch.dispatched_id)) {
				// Hands the stored message and both ids to the application's getDispatchList, with
				// true as the last argument.
				BaseApplication.mInstance.getDispatchList(mMsg,
						mNotifyDispatch.dispatched_id,
						mNotifyDispatch.order_id, true);
				// Uses the same key as onOrderStart, so the newest dispatch id overwrites the old
				// one.
				SharedPreUtil.putStringValue(mContext, "dispatch_id_bbx",
						mNotifyDispatch.dispatched_id);
			}
		}
	}

	// 调度发送调度主键以及orderlist
	public static void newOrderDialog(String dispatchId, Context mContext,
			List<Order> orders, String str, int newNum, boolean isDialog) {
		// Stores a batch of dispatched orders and may announce them. An empty or null list returns
		// at once, so nothing is stored, shown or broadcast.
		if (orders == null || orders.isEmpty()) {
			return;
		}
		titles = mContext.getString(R.string.order_new_count);
		// Fills the count placeholder of the order_new_count resource; for example, newNum 3 puts
		// 3 into it.
		titles = String.format(titles, newNum);
		// Reads the dispatch id kept in the application's key-value store under
		// "key_takeorder_dispatch_id"; if it equals dispatchId, the dialog is suppressed.
		String takeOrder_dispatchId = (String) BaseApplication.mInstance
				.get("key_takeorder_dispatch_id");
		// Orders are saved whether or not a dialog follows.
		OrderListManager.getInstance(mContext).insert(orders);

		// The dialog and speech need isDialog to be true and a stored id that is empty or differs
		// from dispatchId.
		if ((TextUtils.isEmpty(takeOrder_dispatchId)
				|| !takeOrder_dispatchId.equals(dispatchId)) && isDialog) {

			final MyAlertDailog dialog = new MyAlertDailog(
					BaseApplication.mInstance.context);
			dialog.setTitle("新订单通知");
			dialog.setContent1(str + "");
			dialog.setLeftButtonText("暂不查看");
			dialog.setRightButtonText("查看详情");

			if (isRunningAct(BaseApplication.mInstance.context)
					&& dialog != null && !dialog.isShowing()) {
				dialog.show();
			}

			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});

			// Opens HavedGotOrderActivity only if it is not already running, first finishing a
			// running MyDailogActivity. Starting the screen casts the current context to
			// BaseActivity outside any try block, so it requires that type.
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					dialog.dismiss();
					if (!SystemUtil.isActRunning(
							BaseApplication.mInstance.context,
							HavedGotOrderActivity.class.getName())) {
						if (SystemUtil.isActRunning(
								BaseApplication.mInstance.context,
								MyDailogActivity.class.getName())) {
							try {
								// This local mContext shadows the method parameter. A failed cast
								// here is caught and only logged.
								BaseActivity mContext = (BaseActivity) BaseApplication.mInstance.context;
								mContext.finishSingleActivityByClass(
										MyDailogActivity.class, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						((BaseActivity) BaseApplication.mInstance.context)
								.startActivity(HavedGotOrderActivity.class);
					}
				}
			});
			// Speech happens only inside the dialog branch, so suppressed dispatches stay silent.
			BaiduTTSUtil.play(mContext, titles + "," + str);

		}
		// Sent for every non-empty list, including when the dialog was suppressed.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	/**
	 * Returns the GMsg.msg_data field as text. It returns "" when obj is null, is not a
	 * JSONObject, lacks the field, or getString fails; callers treat "" as meaning no payload.
	 */
	public static String getGmsg(Object obj) {
		try {
			if (obj != null) {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					if (data.has(GMsg.msg_data)) {
						return data.getString(GMsg.msg_data).toString();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Parses a payload carrying order_id and finds the order in the local getOrders list. If
	 * present, it rewrites the stored message and shows a start/end dialog at once; if absent, it
	 * asks the server through DriverOrderInfoTask and shows the dialog from the callback. In every
	 * parsed case the order is then deleted locally, and a refresh broadcast is always sent.
	 */
	public static void onOrderAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		OrderCancel mOrderCancel = (OrderCancel) new JsonBuild().getData(OrderCancel.class,
				str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			// Looks up in the getOrders() list, not getOrdersT() as the payment and price handlers
			// do.
			Order mOrder = OrderUtil.getOrderById(OrderListManager.getInstance(
					mContext).getOrders(), mOrderCancel.order_id);
			if (mOrder != null) {
				titles = mContext.getString(title);

				if (mMsg != null) {
					// The message text is the title, "：", month-day, a space, hour:minute, then
					// "从<start>至<end>。".
					String str1 = titles + "：";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"MM-dd");
					str1 += " ";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"HH:mm");

					str1 += "从" + mOrder.getStartAddress() + "至"
							+ mOrder.getEndAddress() + "。";

					mMsg.msg_context = str1;
					// jsonData is cleared before serializing so the new snapshot does not embed
					// the previous one; the fresh JSON is then stored back and saved.
					mMsg.jsonData = null;
					String str2 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str2;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);
				}

				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				// The dialog body is two lines, the start address then the end address. Speech
				// reads the title and this body joined by a comma.
				String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1(msg + "");
				dialog.setSingle("知道了");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickSingleListener(
						new MyAlertDailog.onClickSingleListener() {
							@Override
							public void onClickSingle() {
								dialog.dismiss();
							}
						});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
			} else {
				// The order is not in the local list, so its addresses come from the server. These
				// callbacks only show and speak; they never change the local order or message on
				// success.
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
								// When the fetch fails, a stored message whose order_status is 1
								// gets the tag_order_cancel_1 title and cancle_message_1 text.
								// Otherwise a fixed text tells the driver to call customer
								// service.
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "";

								if (mMsg != null && mMsg.order_status == 1) {
									titles = mContext
											.getString(R.string.tag_order_cancel_1);

									msg = mContext
											.getString(R.string.cancle_message_1);
								} else {
									msg = "您的乘客取消订单！订单详情请致电客服！";
								}

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + "," + msg);

								// The stored message is rewritten with the fallback title and text
								// and flagged msg_isshow "1".
								if (mMsg != null) {
									mMsg.msg_title = titles;
									mMsg.msg_isshow = "1";
									mMsg.msg_context = msg;
									mMsg.jsonData = null;
									String jsonData = new JsonBuild()
											.setModel(mMsg).getJsonString1();
									mMsg.jsonData = jsonData;

									OrderListManager.getInstance(mContext)
											.updapteOrderMessage(mMsg);
								}

							}
						}).start();
			}

		}
		// Runs for any parsed payload, even when order_id was empty or the order was unknown
		// locally.
		if (mOrderCancel != null) {
			OrderListManager.getInstance(mContext).delete(mOrderCancel.order_id);
		}

		// Sent in every case, even when the payload did not parse.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	/**
	 * Tag 0 means boarding and tag 1 means getting off; any other tag only alerts and broadcasts.
	 * The start/end alert comes from local data, or else from the server. The status update then
	 * runs for any parsed payload, and boarding of a metered order kind also creates a fresh
	 * MeteredFee and starts the fare meter for it.
	 */
	public static void mCarAction(final Context mContext, String str,
			final int title, int tag) {
		OrderCancel mOrderCancel = (OrderCancel) new JsonBuild().getData(OrderCancel.class,
				str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager.getInstance(
					mContext).getOrders(), mOrderCancel.order_id);
			if (mOrder != null) {
				titles = mContext.getString(title);
				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1(msg + "");
				dialog.setSingle("知道了");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							// A failed fetch shows nothing; the status update below still runs.
							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}
		}
		// Status changes do not depend on whether the order was found for the alert.
		if (tag == 0 && mOrderCancel != null) {
			OrderListManager.getInstance(mContext).onCar(mOrderCancel.order_id);
			/** 获取订单 修改计价器 */
			Order mOrderT = OrderListManager.getInstance(mContext).getOrder(
					mOrderCancel.order_id);
			// The order is read after onCar has run, so the order_status copied below is whatever
			// onCar stored.
			if (mOrderT != null) {
				// && binds tighter than ||, so this reads as (type 3 and calc_type 1) or (type 1
				// and business_type 1 or 2). For example, type 1 with business_type 2 starts the
				// meter, while type 3 with calc_type 0 does not.
				if ((mOrderT.getOrder_type() == 3 && mOrderT.calc_type == 1)
						|| mOrderT.getOrder_type() == 1
						&& (mOrderT.business_type == 1 || mOrderT.business_type == 2))
				{
					MeteredFee mMeteredFee = new MeteredFee();
					mMeteredFee.order_status = mOrderT.getOrder_status();
					mMeteredFee.order_type = mOrderT.getOrder_type();
					mMeteredFee.calc_type = mOrderT.calc_type;
					mMeteredFee.line_id = mOrderT.line_id;
					mMeteredFee.order_id = mOrderT.order_id;

					// When price_detail is null, base_discount and price_id keep MeteredFee's
					// defaults.
					if (mOrderT.price_detail != null) {
						mMeteredFee.base_discount = mOrderT.price_detail.base_discount;
					}

					mMeteredFee.business_type = mOrderT.business_type;
					mMeteredFee.appoint_time = mOrderT.appoint_time;
					if (mOrderT.price_detail != null) {
						mMeteredFee.price_id = mOrderT.price_detail.price_id;
					}
					mMeteredFee.car_class_id = mOrderT.car_class_id;
					GpsInfo currentGpsLocation = new GpsInfo();

					// When isOpenGPS1 is set and its fix is effective, the position comes from
					// getLocationGps and is saved under the last_*_baidu keys. Otherwise it comes
					// from getGps, saved under last_*_gps only when isOpenGPS1 is off.
					if (BaseApplication.mInstance.isOpenGPS1
							&& BaseApplication.mInstance.isGPSEffective) {

						GpsInfo gps = ForSDk
								.getLocationGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;

						SharedPreUtil.putStringValue(
								BaseApplication.mInstance.context,
								"last_lat_baidu", gps.lat + "");
						SharedPreUtil.putStringValue(
								BaseApplication.mInstance.context,
								"last_lng_baidu", gps.lng + "");
					} else if (BaseApplication.mInstance.isOpenGPS1
							&& !BaseApplication.mInstance.isGPSEffective) {
						GpsInfo gps = ForSDk
								.getGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;
					} else {
						GpsInfo gps = ForSDk
								.getGps(BaseApplication.mInstance.context);
						currentGpsLocation.lat = gps.lat;
						currentGpsLocation.lng = gps.lng;
						SharedPreUtil.putStringValue(
								BaseApplication.mInstance.context,
								"last_lat_gps", gps.lat + "");
						SharedPreUtil.putStringValue(
								BaseApplication.mInstance.context,
								"last_lng_gps", gps.lng + "");
					}
					// The start time is the current time as produced by TimeUtil, stored as text.
					mMeteredFee.start_time = ""
							+ TimeUtil.getStringToDate(TimeUtil.getTime());
					mMeteredFee.location = currentGpsLocation;
					// All running totals start at zero for a new meter.
					mMeteredFee.combo_price = "0";
					mMeteredFee.miles = 0;
					mMeteredFee.mile_price = "0";
					mMeteredFee.minutes = "0";
					mMeteredFee.time_price = "0";
					mMeteredFee.total_price = "0";
					mMeteredFee.jsonData = null;
					String jsonData = new JsonBuild().setModel(mMeteredFee)
							.getJsonString1();
					mMeteredFee.jsonData = jsonData;
					// The fee is kept in memory under "key_faremeter" and saved to the store
					// before FareMeterUtil.fareMeter starts metering this order.
					BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
					OrderListManager.getInstance(mContext).insert(mMeteredFee);
					FareMeterUtil.fareMeter(mOrderT.order_id);
				}
			}
		} else if (tag == 1 && mOrderCancel != null) {
			// Getting off needs only the status change; no fee record is touched here.
			OrderListManager.getInstance(mContext).offCar(
					mOrderCancel.order_id);
		}

		// Sent in every case, including an unparsed payload or an unknown tag.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	// 上车
	public static void onCarAction(final Context mContext, String str, final int title) {
		// Uses the same alert flow as mCarAction with tag 0, but only marks the order as on board
		// and never creates a fare record.
		OrderCancel mOrderCancel = (OrderCancel) new JsonBuild().getData(OrderCancel.class,
				str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager.getInstance(
					mContext).getOrders(), mOrderCancel.order_id);
			if (mOrder != null) {
				titles = mContext.getString(title);
				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1(msg + "");
				dialog.setSingle("知道了");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}
		}
		// onCar runs for any parsed payload, whichever alert branch was taken.
		if (mOrderCancel != null) {
			OrderListManager.getInstance(mContext).onCar(mOrderCancel.order_id);
		}

		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	// 乘客在线支付
	public static void payOnlineAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		// Finds the paid order in getOrdersT. With a non-empty gateway, it writes a
		// completed-order message, may show and speak the alert, and marks the order finished.
		// With an empty gateway, it deletes the order locally and handles the payload again. An
		// order not found locally only gets a start/end dialog built from server data, with no
		// speech or status change.
		OrderPayOnline mOrderCancel = (OrderPayOnline) new JsonBuild().getData(
				OrderPayOnline.class, str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager
					.getInstance(mContext).getOrdersT(), mOrderCancel.order_id);
			if (mOrder != null) {
				titles = mContext.getString(title);
				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);
				String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress();

				// 乘客手机号尾号，优先取上车人手机号
				String phones = mOrder.getStartPhone(false);
				String strM = "";
				// For 11 or more characters this takes indexes 7 to 10, which are the last four
				// only when the length is exactly 11. For 4 to 10 characters it takes the last
				// four, and 1 to 3 characters are used whole.
				if (!TextUtils.isEmpty(phones) && phones.length() >= 11) {
					strM = phones.substring(7, 11);
				} else if (!TextUtils.isEmpty(phones) && phones.length() >= 4) {
					strM = phones.substring(phones.length() - 4,
							phones.length());
				} else if (!TextUtils.isEmpty(phones)) {
					strM = phones;
				} else if (TextUtils.isEmpty(phones)) {
					// The drop-off phone is tried only when the boarding phone is empty, using the
					// same length rules.
					phones = mOrder.getEndPhone(false);
					if (!TextUtils.isEmpty(phones) && phones.length() >= 11) {
						strM = phones.substring(7, 11);
					} else if (!TextUtils.isEmpty(phones)
							&& phones.length() >= 4) {
						strM = phones.substring(phones.length() - 4,
								phones.length());
					} else {
						strM = phones;
					}
				}

				// 语音播报时逐位读出尾号
				String strMs = "";
				// For example, "5678" becomes " 5 6 7 8", with each digit preceded by a space.
				if (!TextUtils.isEmpty(strM)) {
					for (int i = 0; i < strM.length(); i++) {
						strMs += " " + strM.substring(i, i + 1);

					}
				} else {
					strMs = strM;
				}

				String msg_context = "";
				String msg_contextT = "";

				// The price becomes text through a double (25 gives "25.0") and is then fixed to
				// two places with exact ties rounded down. So 25 shows as "25.00元" and 12.345
				// shows as "12.34元".
				BigDecimal bd = new BigDecimal(mOrderCancel.price / 1.0 + "");
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);// 保留2位
				String price_s = bd.toString() + "元";
				boolean isOffline = false;
				// A non-empty gateway that matches none of the three groups leaves both texts ""
				// and isOffline false. An empty message is then saved, and the alert still shows
				// and speaks.
				if (!TextUtils.isEmpty(mOrderCancel.gate_way)) {
					if (mOrderCancel.gate_way
							.equals(OrderPayOnline.WEIXIN)
							|| mOrderCancel.gate_way
									.equals(OrderPayOnline.WEIXIN_JSAPI)
							|| mOrderCancel.gate_way
									.equals(OrderPayOnline.WEIXIN_NATIVE)) {
						// msg_context uses the spaced digits for speech, while msg_contextT uses
						// the plain tail for the stored message.
						isOffline = false;
						String strA = "微信支付";
						msg_context = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strMs + "的乘客，金额共" + price_s
								+ "，该乘客已【" + strA + "】。";

						msg_contextT = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strM + "的乘客，金额共" + price_s
								+ "，该乘客已【" + strA + "】。";
					} else if (mOrderCancel.gate_way
							.equals(OrderPayOnline.ALIPAY)) {
						isOffline = false;
						String strA = "支付宝支付";
						msg_context = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strMs + "的乘客，金额共" + price_s
								+ "，该乘客已【" + strA + "】。";
						msg_contextT = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strM + "的乘客，金额共" + price_s
								+ "，该乘客已【" + strA + "】。";
					} else if (mOrderCancel.gate_way
							.equals(OrderPayOnline.LINE)) {
						// Cash sets isOffline, which later suppresses the dialog and speech.
						isOffline = true;
						if (mMsg != null) {// 已完成订单的消息改为已读状态
							mMsg.msg_isread = "1";
							mMsg.msg_isshow = "1";
						}
						String strA = "";
						// op "service" means the cash payment was completed from the back office;
						// any other op reads as paid by the passenger.
						if (!TextUtils.isEmpty(mOrderCancel.op)
								&& mOrderCancel.op.equals("service")) {
							strA = "后台完成【现金支付】。";
						} else {
							strA = "该乘客已【现金支付】。";
						}
						msg_context = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strMs + "的乘客，金额共" + price_s
								+ "，" + strA;
						msg_contextT = "您有一笔"
								+ TimeUtil.changeTimeFormat(
										mOrder.appoint_time, "yyyy年MM月dd日")
								+ "," + "来自尾号" + strM + "的乘客，金额共" + price_s
								+ "，" + strA;
					}

					// Any non-empty gateway overwrites the stored message title with the
					// completed-order heading.
					if (mMsg != null) {
						mMsg.msg_title = "已完成订单通知";
						mMsg.msg_context = msg_contextT;
						mMsg.jsonData = null;
						String jsonData = new JsonBuild().setModel(mMsg)
								.getJsonString1();
						mMsg.jsonData = jsonData;
						OrderListManager.getInstance(mContext)
								.updapteOrderMessage(mMsg);
					}

					// The dialog shows only the start/end lines, while speech reads msg_context;
					// the amount and phone tail are therefore heard but not shown.
					dialog.setTitle(titles);
					dialog.setContent1(msg + "");
					dialog.setSingle("知道了");

					dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
						@Override
						public void onClickSingle() {
							dialog.dismiss();
						}
					});

					/** 状态为91的订单及现金支付不提示 */
					if (mOrder.order_status != 91 && isOffline == false) {
						if (isRunningAct(BaseApplication.mInstance.context)
								&& dialog != null && !dialog.isShowing()) {
							dialog.show();
						}

						BaiduTTSUtil.play(mContext, titles + "," + msg_context);
					}

					// finishCar runs for every non-empty gateway, including cash and status 91,
					// even when nothing was shown.
					OrderListManager.getInstance(mContext).finishCar(
							mOrderCancel.order_id);
				} else {
					// With an empty gateway, the order is deleted and the same payload is handled
					// again. That repeat ends only if the next getOrdersT lookup misses, which
					// sends it to the server-fetch branch.
					OrderListManager.getInstance(mContext).delete(
							mOrderCancel.order_id);

					payOnlineAction(mMsg, mContext, str,
							R.string.payonline);
				}
			} else {
				// The fetch branch shows only the start/end dialog; nothing is spoken, saved or
				// marked finished.
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}

		}
	}

	// 总价发生变更(即里程费或时长费发生变更)
	public static void changgePriceAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		// Replaces the local order's price_detail with the payload's when one is present, rewrites
		// the stored message and shows a start/end dialog. An order not found locally gets the
		// dialog from server data only.
		OrderPriceChanged mOrderCancel = (OrderPriceChanged) new JsonBuild().getData(
				OrderPriceChanged.class, str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager
					.getInstance(mContext).getOrdersT(), mOrderCancel.order_id);
			if (mOrder != null) {
				// If the payload has no price_detail, the order is left unchanged but the notice
				// still shows.
				if (mOrderCancel.price_detail != null) {
					mOrder.price_detail = mOrderCancel.price_detail;
					mOrder.jsonData = null;
					String jsonData = new JsonBuild().setModel(mOrder)
							.getJsonString1();
					mOrder.jsonData = jsonData;

					OrderListManager.getInstance(mContext)
							.updapteOrder(mOrder);
				}

				titles = mContext.getString(title);

				if (mMsg != null) {
					// The message text reads "<title>：MM-dd HH:mm从<start>至<end>，请注意查看。".
					String str1 = titles + "：";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"MM-dd");
					str1 += " ";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"HH:mm");

					str1 += "从" + mOrder.getStartAddress() + "至"
							+ mOrder.getEndAddress() + "，请注意查看。";

					mMsg.msg_context = str1;
					mMsg.jsonData = null;
					String str2 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str2;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);
				}

				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				String msg = "起点：" + mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1(msg + "");
				dialog.setSingle("知道了");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}

		}
		// Sent in every case, including an unparsed payload.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	// 绑卡
	public static void addCardAction(final OrderMessage mMsg,
			final Context mContext, String str, int title) {
		// Status "0" means success; any other non-empty status is a failure, and the server's
		// message leads the stored text. Both cases act only when a stored message exists: they
		// rewrite it, save it and post a system notification through showNofity. No dialog or
		// speech is used.
		AddCardResult mAddCardResult = (AddCardResult) new JsonBuild().getData(
				AddCardResult.class, str);
		if (mAddCardResult != null
				&& !TextUtils.isEmpty(mAddCardResult.status)) {
			titles = mContext.getString(title);
			if (mAddCardResult.status.equals("0")) {// 成功
				if (mMsg != null) {
					mMsg.msg_title = "绑卡成功通知";
					mMsg.msg_context = "银行卡绑定成功，可以进行提现啦。";
					mMsg.jsonData = null;
					String str1 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str1;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);

					showNofity(mContext, mMsg.msg_title, mMsg.msg_context);
				}
			} else {// 绑卡失败
				if (mMsg != null) {
					mMsg.msg_title = "绑卡失败通知";
					// For example, a server message "X" becomes "X,将导致无法提现。请修改银行卡信息后重新提交。".
					mMsg.msg_context = mAddCardResult.message
							+ ",将导致无法提现。请修改银行卡信息后重新提交。";
					mMsg.jsonData = null;
					String str1 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str1;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);

					showNofity(mContext, mMsg.msg_title, mMsg.msg_context);

				}
			}
		}
		// Sent in every case, even when the status was empty or no message existed.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	/**
	 * Posts a notification with a custom layout holding the given title, text and logo. Its tap
	 * action depends on whether isAppAlive finds the app process. If it does, and neither
	 * LoginActivity nor WelcomeActivity is running, a tap opens MainActivity with
	 * MineBalanceActivity on top. If the process is not found, a tap opens the app's launch
	 * activity. Any exception is printed and the notification is not posted.
	 */
	public static void showNofity(Context mContext, String msg_title,
			String msg_context) {

		try {
			NotificationManager mNotifyMgr = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The ticker text always comes from the addcard resource, whatever title is passed in.
			Notification notify = getNotify(mContext, R.string.addcard);
			RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(),
					R.layout.notify_addcard);

			mRemoteViews.setTextViewText(R.id.textTitle, msg_title + "");
			mRemoteViews.setTextViewText(R.id.textMsg, msg_context + "");
			mRemoteViews.setImageViewResource(R.id.image, R.drawable.logo);
			notify.contentView = mRemoteViews;

			// While LoginActivity or WelcomeActivity is running, no tap action, auto-cancel, sound
			// or vibration is set. The notification is still posted, but silently and with nothing
			// to open.
			if (isAppAlive(mContext, mContext.getPackageName())) {
				if (!SystemUtil
						.isActRunning(BaseApplication.mInstance.context,
								LoginActivity.class.getName())
						&& !SystemUtil.isActRunning(
								BaseApplication.mInstance.context,
								WelcomeActivity.class.getName())) {
					Log.i("NotificationReceiver", "the app process is alive");
					Intent notifyIntent = new Intent(mContext,
							MainActivity.class);
					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Intent msgIntent = new Intent(mContext,
							MineBalanceActivity.class);

					// getActivities starts both screens together, so pressing back from the
					// balance screen lands in MainActivity.
					Intent[] intents = { notifyIntent, msgIntent };

					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
					// replaces its extras on each post.
					PendingIntent ci = PendingIntent.getActivities(mContext, 0,
							intents, PendingIntent.FLAG_UPDATE_CURRENT);

					notify.flags |= Notification.FLAG_AUTO_CANCEL;
					notify.defaults |= Notification.DEFAULT_VIBRATE
							| Notification.DEFAULT_SOUND;
					notify.contentIntent = ci;
				}
			} else {
				Log.i("NotificationReceiver", "the app process is dead");
				Intent launchIntent = mContext.getPackageManager()
						.getLaunchIntentForPackage(
								mContext.getPackageName());
				// Together with NEW_TASK, RESET_TASK_IF_NEEDED brings an existing task to its root
				// state or starts a new one.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				PendingIntent ci = PendingIntent.getActivity(mContext, 0,
						launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				notify.flags |= Notification.FLAG_AUTO_CANCEL;
				notify.defaults |= Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_SOUND;
				notify.contentIntent = ci;
			}
			// The logo resource id also serves as the notification id, so each new card notice
			// replaces the previous one.
			mNotifyMgr.notify(R.drawable.logo, notify);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds a bare Notification with the logo icon, the resolved ticker text and the current
	 * time. The caller fills in the view, intent and flags.
	 */
	public static Notification getNotify(Context context, int msg) {
		CharSequence tickerText = context.getString(msg);
		Notification notify = new Notification(R.drawable.logo, tickerText,
				System.currentTimeMillis());
		return notify;
	}

	/**
	 * Scans the running processes for one whose name equals packageName and logs the outcome;
	 * returns false when none matches.
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
				.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(packageName)) {
				Log.i("NotificationLaunch", String.format(
						"the %s is running, isAppAlive return true",
						packageName));
				return true;
			}
		}
		Log.i("NotificationLaunch", String.format(
				"the %s is not running, isAppAlive return false", packageName));
		return false;
	}

	// 订单变更通知
	public static void changeOrderAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		// Applies a service edit to the locally stored order found by getOrder: its order_type
		// and, when locations exist, the passenger count. It saves the order, starts
		// GetCurLineIdTask, rewrites the stored message and shows a two-button dialog whose right
		// button opens HavedGotOrderActivity. An order not found locally gets a start/end dialog
		// from server data.
		ChangeOrder mOrderCancel = (ChangeOrder) new JsonBuild().getData(ChangeOrder.class,
				str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderListManager.getInstance(mContext).getOrder(
					mOrderCancel.order_id);
			if (mOrder != null) {
				mOrder.order_type = mOrderCancel.order_type;
				// The count is copied only when the order has a locations object; order_type is
				// always copied.
				if (mOrder.getLocations() != null) {
					mOrder.getLocations().count = mOrderCancel.count;
				}
				mOrder.jsonData = null;
				String jsonData = new JsonBuild().setModel(mOrder)
						.getJsonString1();
				mOrder.jsonData = jsonData;

				OrderListManager.getInstance(mContext).updapteOrder(mOrder);
				// Starts only after the edited order has been saved, with false as its flag.
				new GetCurLineIdTask(mContext, false).start();
				titles = mContext.getString(title);

				if (mMsg != null) {
					String str1 = titles + "：";
					str1 += "您有一笔订单被客服修改！";
					str1 += "详情请致电客服！";

					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"MM-dd");
					str1 += " ";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"HH:mm");
					str1 += "，";
					// The type label comes from a string resource chosen by OrderUtil.getType,
					// followed by "/" and the text from OrderUtil.getCount.
					str1 += mContext.getString(OrderUtil.getType(mOrder));
					str1 += "/";
					str1 += OrderUtil.getCount(mContext, mOrder);
					str1 += "，";

					str1 += "从" + mOrder.getStartAddress() + "至"
							+ mOrder.getEndAddress() + "。请注意查看！";

					mMsg.jsonData = null;
					mMsg.msg_context = str1;
					String str2 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str2;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);
				}

				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				// msg feeds only the speech; the dialog body below repeats the same facts with a
				// blank line after the header and no "时间：" label.
				String msg = "您有一笔订单被客服修改！\n详情请致电客服！\n"
						+ "时间：" + TimeUtil.changeTimeFormat(mOrder.appoint_time,
						"yyyy-MM-dd");
				msg += " ";
				msg += TimeUtil.changeTimeFormat(mOrder.appoint_time,
						"HH:mm");
				msg += "\n";

				msg += mContext.getString(OrderUtil.getType(mOrder));
				msg += "/";
				msg += OrderUtil.getCount(mContext, mOrder);

				msg += "\n起点：" + mOrder.getStartAddress();
				msg += "\n终点：" + mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1("您有一笔订单被客服修改！\n详情请致电客服！\n \n"
						+ "" + TimeUtil.changeTimeFormat(mOrder.appoint_time,
						"yyyy-MM-dd") + " "
						+ TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm")
						+ "\n" + mContext.getString(OrderUtil.getType(mOrder)) + "/"
						+ OrderUtil.getCount(mContext, mOrder) + "\n起点："
						+ mOrder.getStartAddress() + "\n" + "终点："
						+ mOrder.getEndAddress());
				dialog.setLeftButtonText("暂不查看");
				dialog.setRightButtonText("查看详情");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
						dialog.dismiss();
					}
				});

				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						dialog.dismiss();
						if (!SystemUtil.isActRunning(
								BaseApplication.mInstance.context,
								HavedGotOrderActivity.class.getName())) {
							if (SystemUtil.isActRunning(
									BaseApplication.mInstance.context,
									MyDailogActivity.class.getName())) {
								try {
									BaseActivity mContext = (BaseActivity) BaseApplication.mInstance.context;
									mContext.finishSingleActivityByClass(
											MyDailogActivity.class, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							((BaseActivity) BaseApplication.mInstance.context)
									.startActivity(HavedGotOrderActivity.class);
						}

					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
				// The found branch broadcasts here and again in the shared broadcast below.
				mContext.sendBroadcast(new Intent(
						"action_notify_adapter_bbx"));
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}
			// Sent whenever order_id is present, after either branch. A payload that fails to
			// parse or lacks order_id sends no broadcast at all.
			mContext.sendBroadcast(new Intent(
					"action_notify_adapter_bbx"));
		}
	}

	// 基础价格变更
	public static void changgeBasePriceAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		// Sets the stored order's price to new_price and saves it, then rewrites the message with
		// the old and new amounts, starts GetCurLineIdTask, and shows a two-button dialog with the
		// amounts in colour. An order not found locally gets a plain start/end dialog from server
		// data.
		OrderBasePriceChanged mOrderCancel = (OrderBasePriceChanged) new JsonBuild().getData(
				OrderBasePriceChanged.class, str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager
					.getInstance(mContext).getOrdersT(), mOrderCancel.order_id);
			if (mOrder != null) {
				// The int cast drops any fraction of new_price before it is stored.
				mOrder.price = (int) mOrderCancel.new_price;
				mOrder.jsonData = null;
				String jsonData = new JsonBuild().setModel(mOrder)
						.getJsonString1();
				mOrder.jsonData = jsonData;
				OrderListManager.getInstance(mContext).updapteOrder(mOrder);

				titles = mContext.getString(title);

				if (mMsg != null) {
					String str1 = titles + "：";
					str1 += "客服对您的订单价格从";
					// Amounts are divided by 100.0 for display; for example, old_price 2550 prints
					// as "25.5" and 3000 as "30.0".
					str1 += mOrderCancel.old_price / 100.0;
					str1 += "元调整为";
					str1 += mOrderCancel.new_price / 100.0;
					str1 += "元！";
					str1 += "详情请致电客服！";

					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"MM-dd");
					str1 += " ";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"HH:mm");

					str1 += "从" + mOrder.getStartAddress() + "至"
							+ mOrder.getEndAddress() + "，请注意查看。";

					mMsg.jsonData = null;
					mMsg.msg_context = str1;
					String str2 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str2;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);
				}

				new GetCurLineIdTask(mContext, false).start();

				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				// change_base_price is a format resource that takes the old and new amount
				// strings, each with "元" appended.
				String msg = String
						.format(mContext
								.getString(R.string.change_base_price),
								mOrderCancel.old_price / 100.0 + "元",
								mOrderCancel.new_price / 100.0 + "元");
				msg += "\n";
				msg += "详情请致电客服！";
				msg += "\n";
				msg += "时间："
						+ TimeUtil.changeTimeFormat(mOrder.appoint_time,
								"yyyy-MM-dd");
				msg += " ";
				msg += TimeUtil.changeTimeFormat(mOrder.appoint_time,
						"HH:mm");
				msg += "\n";

				msg += "起点：";
				msg += mOrder.getStartAddress();
				msg += "\n";
				msg += "终点：";
				msg += mOrder.getEndAddress();

				dialog.setTitle(titles);
				// Html.fromHtml shows both amounts in the #fe5000 colour and turns <br/> into line
				// breaks; the plain msg built above is only spoken.
				dialog.setContent1(
						Html.fromHtml("客服对您的订单价格" + "<br/>" + "从<font color=\"#fe5000\">"
								+ mOrderCancel.old_price / 100.0
								+ "元</font>调整为<font color=\"#fe5000\">"
								+ mOrderCancel.new_price / 100.0 + "元</font>!"
								+ "<br/>" + "详情请致电客服！" + "<br/><br/>" + "" + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd")
								+ " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm") + "<br/>" + "起点："
								+ mOrder.getStartAddress() + "<br/>" + "终点："
								+ mOrder.getEndAddress() + ""));
				dialog.setLeftButtonText("暂不查看");
				dialog.setRightButtonText("查看详情");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
						dialog.dismiss();
					}
				});

				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						dialog.dismiss();

						if (!SystemUtil.isActRunning(
								BaseApplication.mInstance.context,
								HavedGotOrderActivity.class.getName())) {
							if (SystemUtil.isActRunning(
									BaseApplication.mInstance.context,
									MyDailogActivity.class.getName())) {
								try {
									BaseActivity mContext = (BaseActivity) BaseApplication.mInstance.context;
									mContext.finishSingleActivityByClass(
											MyDailogActivity.class, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							((BaseActivity) BaseApplication.mInstance.context)
									.startActivity(HavedGotOrderActivity.class);
						}
					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
				mContext.sendBroadcast(new Intent(
						"action_notify_adapter_bbx"));
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}
		}
		// Sent in every case; the found branch has already broadcast once above.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}
	
	// 里程价/时长价变更
	public static void changgeOtherPriceAction(final OrderMessage mMsg,
			final Context mContext, String str, final int title) {
		// Copies new_mile_price and new_time_price into the order's price_detail when it exists,
		// and saves the order either way. The notice reports old_total and new_total rather than
		// the unit prices; an order not found locally gets a start/end dialog from server data.
		ChangeOrderPrice mOrderCancel = (ChangeOrderPrice) new JsonBuild().getData(
				ChangeOrderPrice.class, str);
		if (mOrderCancel != null
				&& !TextUtils.isEmpty(mOrderCancel.order_id)) {
			Order mOrder = OrderUtil.getOrderById(OrderListManager
					.getInstance(mContext).getOrdersT(), mOrderCancel.order_id);
			if (mOrder != null) {
				if (mOrder.price_detail != null) {
					mOrder.price_detail.mile_price = mOrderCancel.new_mile_price;
					mOrder.price_detail.time_price = mOrderCancel.new_time_price;
				}
				mOrder.jsonData = null;
				String jsonData = new JsonBuild().setModel(mOrder)
						.getJsonString1();
				mOrder.jsonData = jsonData;
				OrderListManager.getInstance(mContext).updapteOrder(mOrder);

				titles = mContext.getString(title);

				if (mMsg != null) {
					String str1 = titles + "：";
					str1 += "客服对您的订单价格从";
					// Totals are divided by 100.0 for display; for example, new_total 4580 gives
					// "45.8".
					str1 += mOrderCancel.old_total / 100.0;
					str1 += "元调整为";
					str1 += mOrderCancel.new_total / 100.0;
					str1 += "元！";
					str1 += "详情请致电客服！";

					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"MM-dd");
					str1 += " ";
					str1 += TimeUtil.changeTimeFormat(mOrder.appoint_time,
							"HH:mm");

					str1 += "从" + mOrder.getStartAddress() + "至"
							+ mOrder.getEndAddress() + "，请注意查看。";

					mMsg.jsonData = null;
					mMsg.msg_context = str1;
					String str2 = new JsonBuild().setModel(mMsg)
							.getJsonString1();
					mMsg.jsonData = str2;
					OrderListManager.getInstance(mContext).updapteOrderMessage(
							mMsg);
				}

				new GetCurLineIdTask(mContext, false).start();

				final MyAlertDailog dialog = new MyAlertDailog(
						BaseApplication.mInstance.context);

				// Reuses the change_base_price format, so mile/time changes read the same as
				// base-price changes.
				String msg = String
						.format(mContext
								.getString(R.string.change_base_price),
								mOrderCancel.old_total / 100.0 + "元",
								mOrderCancel.new_total / 100.0 + "元");
				msg += "\n";
				msg += "详情请致电客服！";
				msg += "\n";
				msg += "时间："
						+ TimeUtil.changeTimeFormat(mOrder.appoint_time,
								"yyyy-MM-dd");
				msg += " ";
				msg += TimeUtil.changeTimeFormat(mOrder.appoint_time,
						"HH:mm");
				msg += "\n";

				msg += "起点：";
				msg += mOrder.getStartAddress();
				msg += "\n";
				msg += "终点：";
				msg += mOrder.getEndAddress();

				dialog.setTitle(titles);
				dialog.setContent1(
						Html.fromHtml("客服对您的订单价格" + "<br/>" + "从<font color=\"#fe5000\">"
								+ mOrderCancel.old_total / 100.0
								+ "元</font>调整为<font color=\"#fe5000\">"
								+ mOrderCancel.new_total / 100.0 + "元</font>!"
								+ "<br/>" + "详情请致电客服！" + "<br/><br/>" + TimeUtil.changeTimeFormat(mOrder.appoint_time, "yyyy-MM-dd")
								+ " " + TimeUtil.changeTimeFormat(mOrder.appoint_time, "HH:mm") + "<br/>" + "起点："
								+ mOrder.getStartAddress() + "<br/>" + "终点："
								+ mOrder.getEndAddress() + ""));
				dialog.setLeftButtonText("暂不查看");
				dialog.setRightButtonText("查看详情");

				if (isRunningAct(BaseApplication.mInstance.context)
						&& dialog != null && !dialog.isShowing()) {
					dialog.show();
				}

				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
						dialog.dismiss();
					}
				});

				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						dialog.dismiss();

						if (!SystemUtil.isActRunning(
								BaseApplication.mInstance.context,
								HavedGotOrderActivity.class.getName())) {
							if (SystemUtil.isActRunning(
									BaseApplication.mInstance.context,
									MyDailogActivity.class.getName())) {
								try {
									BaseActivity mContext = (BaseActivity) BaseApplication.mInstance.context;
									mContext.finishSingleActivityByClass(
											MyDailogActivity.class, null);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							((BaseActivity) BaseApplication.mInstance.context)
									.startActivity(HavedGotOrderActivity.class);
						}
					}
				});

				BaiduTTSUtil.play(mContext, titles + "," + msg);
				mContext.sendBroadcast(new Intent(
						"action_notify_adapter_bbx"));
			} else {
				new DriverOrderInfoTask(mContext, mOrderCancel.order_id,
						new OnCallBack<Order>() {

							@Override
							public void successCallBack(Order orderT) {
								titles = mContext.getString(title);
								final MyAlertDailog dialog = new MyAlertDailog(
										BaseApplication.mInstance.context);

								String msg = "起点："
										+ orderT.getStartAddress() + "\n"
										+ "终点：" + orderT.getEndAddress();

								dialog.setTitle(titles);
								dialog.setContent1(msg + "");
								dialog.setSingle("知道了");

								if (isRunningAct(BaseApplication.mInstance.context)
										&& dialog != null
										&& !dialog.isShowing()) {
									dialog.show();
								}

								dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
									@Override
									public void onClickSingle() {
										dialog.dismiss();
									}
								});

								BaiduTTSUtil.play(mContext, titles + ","
										+ msg);
							}

							@Override
							public void errorCallBack(String message) {
							}
						}).start();
			}
		}
		// Sent in every case, including an unparsed payload.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}

	/**
	 * Returns true only when mContext is an Activity that is not finishing. An application or
	 * service context gives false, so every dialog in this class built on such a context stays
	 * unshown.
	 */
	public static boolean isRunningAct(Context mContext) {
		if (isAct(mContext)) {
			Activity mAct = (Activity) mContext;
			if (!mAct.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A plain instanceof check used by isRunningAct before it casts to Activity.
	 */
	private static boolean isAct(Context mContext) {
		if (mContext instanceof Activity) {
			return true;
		}
		return false;
	}

	// 系统通知
	public static void sysNotice(Context mContext, Object obj) {
		// Follows the same lookup pattern as the other handlers; an empty payload skips the action
		// and its broadcast.
		String str = getGmsg(obj);
		OrderMessage mMsg = null;
		if (obj != null) {
			try {
				if (obj instanceof JSONObject) {
					JSONObject data = (JSONObject) obj;
					mMsg = OrderListManager.getInstance(mContext)
							.getOrderMessage(data.getString("id"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(str)) {
			sysNoticeAction(mMsg, mContext, str, R.string.sysNotice);
		}

	}

	// 系统通知
	public static void sysNoticeAction(final OrderMessage mMsg,
			final Context mContext, String str, int title) {
		// Stores the notice text in the existing message under the "系统通知" title and speaks it.
		// Without a stored message nothing is saved or spoken, and no dialog is used in either
		// case.
		Notice mNotice = (Notice) new JsonBuild().getData(Notice.class, str);
		if (mNotice != null) {
			titles = mContext.getString(title);

			// Both saving and speech depend on the stored message, so a notice with no matching
			// "id" stays silent.
			if (mMsg != null) {
				mMsg.msg_title = "系统通知";
				mMsg.msg_context = mNotice.notice;
				mMsg.jsonData = null;
				String str1 = new JsonBuild().setModel(mMsg).getJsonString1();
				mMsg.jsonData = str1;
				OrderListManager.getInstance(mContext).updapteOrderMessage(
						mMsg);
				BaiduTTSUtil.play(mContext, "系统通知：" + mNotice.notice);
			}
		}
		// Sent even when the payload did not parse.
		mContext.sendBroadcast(new Intent(
				"action_notify_adapter_bbx"));

	}
}
