/*
 * Starts a WeChat recharge for the logged-in driver. pay() sends a recharge request for the given
 * amount through a background task. When the reply carries order data, genPayReq() turns that JSON
 * into a WeChat pay request and sends it. Status codes in the reply can instead pick a toast and a
 * spoken message. After either success or failure, the registered callback, if any, receives true.
 */
package com.dranevo.lddriver.pay.wechat;

import android.app.Activity;
import android.content.Context;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.DriverRecharge;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver_account.DriverRechargeBuild;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DriverRechargeTask;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWeixin {
	private PayReq req;
	private IWXAPI msgApi;
	private String price;
	private Context context;
	
	/**
	 * Optional listener; while it is null, pay() finishes without notifying anyone.
	 */
	private setEnabledCallbackWX msetEnabledCallback = null;

	public interface setEnabledCallbackWX {
		void callbackWX(boolean bool);
	}

	public void setMsetEnabledCallbackWX(setEnabledCallbackWX callback) {
		this.msetEnabledCallback = callback;
	}

	public PayWeixin(Activity context, String price) {
		this.price = price;
		this.context = context;
	}

	/**
	 * Needs ForSDk.getUser to return the logged-in user, whose uid and access token go into the
	 * request; the price string is passed on unchanged as the amount.
	 */
	public void pay() {
		DriverRechargeBuild build = new DriverRechargeBuild(context);
		Login user = ForSDk.getUser(context);
		build.uid = user.uid;
		build.access_token = user.access_token;
		build.gateway = "wx_ledi";

		build.amount = price;

		DriverRechargeTask task = new DriverRechargeTask(context, build,
				new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						if (object != null && object instanceof DriverRecharge) {
							final DriverRecharge mPay = (DriverRecharge) object;
							if (mPay != null && mPay.info != null) {
								// Runs for every reply that has info, before the status is
								// checked, so the static listener is told of the order id and
								// price even when a status of 1 to 4 then blocks payment.
								if (WXPayEntryActivity.mOnWeiXinPayFinishListener != null) {
									WXPayEntryActivity.mOnWeiXinPayFinishListener
											.onWeiXinPaying(
													mPay.info.orderID,
													price); // 记录正在充值
								}

								// Status "0" goes on to pay; "1" to "4" each show and speak their
								// own message; any other non-null status does nothing more; a null
								// status pays whenever data is present.
								if (mPay.info.status != null) {
									if (mPay.info.status.equals("0")) {// 成功

										if (mPay.info.data != null) {
											genPayReq(mPay.info.data);
										}

									} else if (mPay.info.status.equals("1")) {// 签名错误
										ToastUtil.showToast(context,
												"签名错误");
										BaiduTTSUtil.play(context, "签名错误");
									} else if (mPay.info.status.equals("2")) {// 重复提单
										ToastUtil.showToast(context,
												"重复提单");
										BaiduTTSUtil.play(context, "重复提单");
									} else if (mPay.info.status.equals("3")) {// 不符合缴费条件
										ToastUtil.showToast(context,
												"不符合缴费条件");
										BaiduTTSUtil.play(context,
												"不符合缴费条件");
									} else if (mPay.info.status.equals("4")) {// 缴费额度过高
										ToastUtil.showToast(context,
												"缴费额度过高");
										BaiduTTSUtil.play(context,
												"缴费额度过高");
									}
								} else {
									if (mPay.info.data != null) {
										genPayReq(mPay.info.data);
									}
								}
							} else {
								// 没网络
								ToastUtil.showToast(context,
										R.string.no_network);
							}
						} else {
							// 没网络
							ToastUtil.showToast(context, R.string.no_network);
						}
						// Reached after every branch above, including the no-network cases, so the
						// caller is always told once per reply.
						if (msetEnabledCallback != null)
							msetEnabledCallback.callbackWX(true);
					}

					@Override
					public void fail(int status, String msg, Object object) {
						if (object != null && object instanceof DriverRecharge) {
							final DriverRecharge mPay = (DriverRecharge) object;
							if (mPay != null && mPay.info != null) {
								// The server message is shown only for a non-"0" status; a null or
								// "0" status in a failed reply is reported as no network.
								if (mPay.info.status != null && !mPay.info.status.equals("0")) {
									ToastUtil
											.showToast(context, mPay.info.message);
									BaiduTTSUtil.play(context, mPay.info.message);
								} else {
									// 没网络
									ToastUtil.showToast(context,
											R.string.no_network);
								}
							} else {
								// 没网络
								ToastUtil.showToast(context,
										R.string.no_network);
							}
						} else {
							// 没网络
							ToastUtil.showToast(context, R.string.no_network);
						}

						if (msetEnabledCallback != null)
							msetEnabledCallback.callbackWX(true);
					}
				});
		task.start();
	}

	/**
	 * Every key read here is required: a missing one throws JSONException, so the user sees the
	 * payment-failed toast and no request reaches WeChat.
	 */
	private void genPayReq(String data) {
		req = new PayReq();
		try {
			JSONObject json_data = new JSONObject(data);
			if (null != json_data) {
				req.appId = json_data.getString("appid");
				req.partnerId = json_data.getString("partnerid");
				req.prepayId = json_data.getString("prepayid");
				req.packageValue = json_data.getString("package");
				req.nonceStr = json_data.getString("noncestr");
				req.timeStamp = json_data.getString("timestamp");
				req.sign = json_data.getString("sign");
			}

			// A new handle is created on each call and replaces msgApi; it is registered under the
			// appid from the server data before the request is sent.
			msgApi = WXAPIFactory.createWXAPI(context, null);

			// 将该app注册到微信
			msgApi.registerApp(req.appId);
			msgApi.sendReq(req);

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(context, "支付失败");
		}catch (Exception e){
			e.printStackTrace();
			ToastUtil.showToast(context, "支付失败");
		}

	}
}
