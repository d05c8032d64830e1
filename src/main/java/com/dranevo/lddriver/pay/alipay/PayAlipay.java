/*
 * Runs a driver account top-up through Alipay. pay() sends a recharge request with the user's uid,
 * token, amount and the "alipay" gateway. On a reply with status "0" it turns the returned data
 * into an Alipay order string and runs PayTask on a new thread. The raw result is posted to
 * mHandler, which maps resultStatus to OnAliPayFinishListener calls. Other statuses are shown as a
 * toast and spoken through BaiduTTSUtil. The enable callback gets true after every server reply
 * and again when the result is "6001".
 */
package com.dranevo.lddriver.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.DriverRecharge;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver_account.DriverRechargeBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DriverRechargeTask;
import com.dranevo.lddriver.util.BaiduTTSUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class PayAlipay {
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;


	/**
	 * Filled from the recharge reply before Alipay starts, and passed to the finish listener with
	 * the price.
	 */
	public String orderID =null ;
	private Activity mContext;
	private String price;

	/**
	 * In the shown code it is only ever called with true, to re-enable the caller after a reply.
	 */
	public interface setEnabledCallback{
		void callback(boolean enable);
	}
	
	private setEnabledCallback msetEnabledCallback = null;
	
	public void setMsetEnabledCallback(setEnabledCallback s){
		msetEnabledCallback = s;
	}

	
	public interface OnAliPayFinishListener{
		void onAliPayFinish(boolean success , String orderId , String price);
	}
	
	private OnAliPayFinishListener mOnAliPayFinishListener = null;
	
	public void setOnAliPayFinishListener(OnAliPayFinishListener l){
		mOnAliPayFinishListener = l;
	}

	public PayAlipay(Activity context, String price) {
		this.mContext = context;
		this.price = price;

	}

	/**
	 * Created on the constructing thread's looper, so the listener and toasts run there and not on
	 * the pay thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				Log.e("lbb", "--l-------resultStatus-------:" + resultStatus);

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					if(mOnAliPayFinishListener !=null){
						mOnAliPayFinishListener.onAliPayFinish(true, orderID, price);
					}
				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// 8000代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
						Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
						if(mOnAliPayFinishListener !=null){
							mOnAliPayFinishListener.onAliPayFinish(true, orderID, price);
						}
					} else if(TextUtils.equals(resultStatus, "6001")) {
						if(msetEnabledCallback !=null){
							msetEnabledCallback.callback(true);
						}
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						if(mOnAliPayFinishListener !=null){
							mOnAliPayFinishListener.onAliPayFinish(false, orderID, price);
						}
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	public void pay() {

		DriverRechargeBuild build = new DriverRechargeBuild(mContext);
		Login user = ForSDk.getUser(mContext);
		build.uid = user.uid;
		build.access_token = user.access_token;
		build.amount = price;
		build.gateway = "alipay";

		new DriverRechargeTask(mContext, build, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				if (object != null && object instanceof DriverRecharge) {
					DriverRecharge mPay = (DriverRecharge) object;
					if (mPay != null && mPay.info != null) {
						orderID = mPay.info.orderID;
						// This reduces to status being non-null and not "0". A null status falls
						// to the else branch and proceeds to payment. A non-zero status other than
						// 1 to 4 shows nothing.
						if (mPay.info.status != null && (mPay.info.status == null || !mPay.info.status.equals("0"))) {
							if (mPay.info.status.equals("1")) {
								ToastUtil.showToast(mContext, "签名错误");
								
								BaiduTTSUtil.play(mContext, "签名错误");
							} else if (mPay.info.status.equals("2")) {
								ToastUtil.showToast(mContext, "重复提单");
								
								BaiduTTSUtil.play(mContext, "重复提单");
							} else if (mPay.info.status.equals("3")) {
								ToastUtil.showToast(mContext, "不符合缴费条件");
								

								BaiduTTSUtil.play(mContext, "不符合缴费条件");
							} else if (mPay.info.status.equals("4")) {
								ToastUtil.showToast(mContext, "缴费额度过高");
								
								BaiduTTSUtil.play(mContext, "缴费额度过高");
							}
						} else {
							// When data is null, nothing is launched and only the enable callback
							// below runs.
							if (mPay.info.data != null) {
								try {
									JSONObject json_data = new JSONObject(mPay.info.data);
									if (json_data != null) {
										// getString throws JSONException when a key is missing,
										// which lands in the catch that shows the failure toast.
										final String alipay_msg = json_data.getString("alipay_msg");
										String sign = json_data.getString("alipay_sign");
										String alipay_sign_type = json_data.getString("alipay_sign_type");

										try {
											// If encoding fails, the unencoded sign is used as is.
											sign = URLEncoder.encode(sign, "UTF-8");
										} catch (UnsupportedEncodingException e) {

											e.printStackTrace();
										}

										// For message M, encoded sign S and type T this gives
										// M&sign="S"&sign_type="T".
										final String payInfo = new StringBuilder(String.valueOf(alipay_msg)).append("&sign=\"").append(sign).append("\"&")

												.append("sign_type=\"").append(alipay_sign_type).append("\"").toString();

										LogUtils.e("", "payInfo:" + payInfo);

										// PayTask.pay blocks until Alipay returns, so it runs on a
										// separate thread and hands its result back through
										// mHandler.
										Runnable payRunnable = new Runnable() {
											@Override
											public void run() {
												// 构造PayTask 对象
												PayTask alipay = new PayTask(mContext);
												// 调用支付接口，获取支付结果
												String result = alipay.pay(payInfo, true);
												Message msg = new Message();
												msg.what = SDK_PAY_FLAG;
												msg.obj = result;
												mHandler.sendMessage(msg);
											}

										};

										// 必须异步调用
										Thread payThread = new Thread(payRunnable);
										payThread.start();
									}
								} catch (JSONException e) {

									e.printStackTrace();
									ToastUtil.showToast(mContext, "支付失败");
								} catch (Exception e) {

									e.printStackTrace();
									ToastUtil.showToast(mContext, "支付失败");
								}
							}
						}
					} else {
						ToastUtil.showToast(mContext, R.string.no_network);
					}
				} else {
					ToastUtil.showToast(mContext, R.string.no_network);
				}

				// This runs for every reply, before the Alipay result arrives, because the pay
				// thread is still running.
				if (msetEnabledCallback != null) {
					msetEnabledCallback.callback(true);
				}
			}

			@Override
			public void fail(int status, String msg, Object object) {
				// A reply with a non-"0" status shows and speaks the server's message. Any other
				// failure shows the no-network text.
				if (object != null && object instanceof DriverRecharge) {
					DriverRecharge mPay = (DriverRecharge) object;

					if (mPay != null && mPay.info != null) {
						if (mPay.info.status != null && !mPay.info.status.equals("0")) {
							ToastUtil.showToast(mContext, mPay.info.message);
							
							BaiduTTSUtil.play(mContext, mPay.info.message);
						} else {
							ToastUtil.showToast(mContext, R.string.no_network);
						}
					} else {
						ToastUtil.showToast(mContext, R.string.no_network);
					}
				} else {
					ToastUtil.showToast(mContext, R.string.no_network);
				}

				if (msetEnabledCallback != null) {
					msetEnabledCallback.callback(true);
				}
			}
		}).start();
	}
}
