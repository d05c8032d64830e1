/*
 * Lets the user top up an account with Alipay or WeChat Pay: it loads the balance, takes a
 * whole-number amount, hands it to PayAlipay or PayWeixin, then confirms the order with the
 * server. inits resets the screen and highlights a payment option, then getMoneyData fetches the
 * balance and unlocks the amount field. Tapping pay disables the button and starts a payment; the
 * helper's finish callback starts MThread, which steps the page indicator through mHandler while
 * isStart stays true. Two seconds later PaymentTask checks the order and opens the success or
 * failure page. The WeChat path needs onWeiXinPaying to store orderID and price before
 * onWeiXinPayFinish runs.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.AccountLeftPortBuild;
import com.dranevo.api.sdk.model.driver.port.Payment;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankAccountLeftTask;
import com.dranevo.lddriver.net.task.PaymentTask;
import com.dranevo.lddriver.pay.alipay.PayAlipay;
import com.dranevo.lddriver.pay.wechat.PayWeixin;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.LoadingDialog;
import com.dranevo.lddriver.view.widget.PageControlView;
import com.dranevo.lddriver.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class RechargeActivity extends BaseActivity implements
		WXPayEntryActivity.OnWeiXinPayFinishListener, PayAlipay.OnAliPayFinishListener,
		PayAlipay.setEnabledCallback, PayWeixin.setEnabledCallbackWX {

	private static final String TAG = RechargeActivity.class.getSimpleName();
	@InjectView(R.id.alipay)
	LinearLayout alipay;
	@InjectView(R.id.mCZ)
	TextView mCZ;
	@InjectView(R.id.mMoney)
	TextView mMoney;
	@InjectView(R.id.mJYing)
	LinearLayout mJYing;
	@InjectView(R.id.myPageControlView)
	PageControlView pageControlView;
	@InjectView(R.id.tv_Rmoney)
	TextView tv_Rmoney;
	@InjectView(R.id.alipayTV)
	TextView alipayTV;
	@InjectView(R.id.wechatTV)
	TextView wechatTV;
	@InjectView(R.id.tv_Y)
	TextView tv_Y;
	@InjectView(R.id.wechat)
	LinearLayout wechat;
	@InjectView(R.id.et_Rmoney)
	EditText et_Rmoney;

	private IWXAPI api;
	/**
	 * True only when WeChat is installed and supports its open API; computed in inits and used to
	 * enable or grey out the WeChat option.
	 */
	private boolean isPaySupported = false;
	/**
	 * Current method: true sends the pay tap to PayAlipay, false to PayWeixin; it is read from and
	 * saved to the last_mode_payment preference.
	 */
	private boolean isAlipay = true;// 默认支付宝
	/**
	 * When true, inits and the WeChat tap draw Alipay greyed out, the Alipay tap does nothing, and
	 * paying without a usable WeChat is refused.
	 */
	private boolean isAlipay1 = true;
	private LoadingDialog dialog;
	/**
	 * Largest amount shown in tv_Rmoney, derived from the balance in getMoneyData; inits resets it
	 * to 0.
	 */
	private int mCanRecharge = 0;
	/**
	 * Order id and price of the current WeChat payment, stored by onWeiXinPaying and read after
	 * onWeiXinPayFinish; inits clears both.
	 */
	private String orderID = null;
	private String price = null;
	/**
	 * Tick counter advanced by MThread; num % 3 picks the highlighted indicator position.
	 */
	private int num = 0;
	/**
	 * Loop flag for MThread: set true when a payment finishes and false once the result is
	 * handled, which ends the loop.
	 */
	private boolean isStart = true;
	/**
	 * Set when a successful payment report is followed up; leaving the screen afterwards
	 * broadcasts action_RechargeActivity.
	 */
	private boolean isPaySuccess=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_recharge);
		super.onCreate(savedInstanceState);
		// Shown only while a WeChat payment is being prepared; the WeChat callbacks dismiss it.
		dialog = new LoadingDialog(this, false);
	}

	@Override
	protected void initView() {
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		// The title bar views come from BaseActivity; only the back button and the title stay
		// visible.
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setText("充值");
		// 输入框内容监听
		et_Rmoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Drops a leading zero unless a decimal point follows: "05" becomes "5" with the
				// cursor after its one digit, while "0.5" is left for afterTextChanged to reject.
				// The setText call re-enters this watcher with the shortened text, so "007" is
				// trimmed twice to "7".
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
					et_Rmoney.setText(s.subSequence(1, s.length()));
					et_Rmoney.setSelection(1);
                }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The pay button is enabled only while the field holds a whole amount. Empty or
				// unreadable text turns it off again.
				if (s.length() > 0 && !s.toString().equals("")) {
					try {
						// Long.parseLong rejects decimals, letters and values beyond the long
						// range, so "12.5" or a 20-digit number disables the button. A leading
						// minus parses here and is caught instead by the mData > 0 check in
						// onClick.
						Long.parseLong(s.toString());
					} catch (NumberFormatException e) {
						mCZ.setEnabled(false);
						mCZ.setBackground(getResources().getDrawable(
								R.drawable.exit_btn_shape_nor));
						return;
					}
					mCZ.setEnabled(true);
					mCZ.setBackground(getResources().getDrawable(
							R.drawable.exit_btn_shape_pre1));
				}else {
					mCZ.setEnabled(false);
					mCZ.setBackground(getResources().getDrawable(
							R.drawable.exit_btn_shape_nor));
				}
			}
		});
	}

	@Override
	protected void initData() {
		// receiver is inherited from BaseActivity. Loss of connectivity shows a toast, and
		// action_RechargeFailActivity resets the screen through inits; action_notify_adapter_bbx
		// reaches only BaseBroadcast.onReceive.
		receiver = new BaseBroadcast(this) {
			public void onReceive(android.content.Context context,
					android.content.Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}else if("action_RechargeFailActivity".equals(action)){
					inits();
				}
			};
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action_RechargeFailActivity");
		filter.addAction("action_notify_adapter_bbx");
		registerReceiver(receiver, filter);
		// Three positions, matching the num % 3 cycle in mHandler.
		pageControlView.setCount(3);
		inits();
	}

	/**
	 * 初始化数据
	 */
	protected void inits() {
		// Clears payment state and locks the amount field and pay button; getMoneyData at the end
		// unlocks the field when the balance request returns, whether it succeeds or fails, so no
		// amount can be typed before then.
		mCanRecharge = 0;
		orderID = null;
		price = null;
		num = 0;
		isStart = true;
		pageControlView.generatePageControl(num);
		et_Rmoney.setText("");
		et_Rmoney.setEnabled(false);
		et_Rmoney.setFocusableInTouchMode(false);
		et_Rmoney.setFocusable(false);
		mMoney.requestFocus();
		tv_Y.setVisibility(View.GONE);
		mMoney.setText("");
		tv_Rmoney.setText("此次最多可充值0元");
		tv_Rmoney.setVisibility(View.INVISIBLE);
		mJYing.setVisibility(View.GONE);
		mCZ.setEnabled(false);
		mCZ.setBackground(getResources().getDrawable(
				R.drawable.exit_btn_shape_nor));
		// The WeChat API object is recreated on each reset, so isPaySupported reflects whether
		// WeChat is installed at that moment.
		api = WXAPIFactory
				.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		isPaySupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		// The saved choice is read first, but the isAlipay1 branch below sets isAlipay to false.
		isAlipay = SharedPreUtil.getBooleanValue(mContext,"last_mode_payment",true);
		// 根据用户最后一次选择的充值方式展示界面
		if (isAlipay1) {
			isAlipay=false;
			alipay.setBackground(getResources().getDrawable(
					R.drawable.sel_weixin_pay_shape_not));
			alipayTV.setTextColor(getResources().getColor(R.color.notecolor2));
			wechat.setEnabled(isPaySupported);
			if (!isPaySupported) {
				wechat.setBackground(getResources().getDrawable(
						R.drawable.sel_weixin_pay_shape_not));
				wechatTV.setTextColor(getResources().getColor(
						R.color.notecolor2));
			}else {
				wechat.setBackground(getResources().getDrawable(
						R.drawable.sel_weixin_pay_shape));
				wechatTV.setTextColor(getResources().getColor(
						R.color.maincolor));
			}
		}else {
			if (isAlipay) {
				alipay.setBackground(getResources().getDrawable(
						R.drawable.sel_alipay_pay_shape));
				alipayTV.setTextColor(getResources().getColor(R.color.maincolor));
				wechat.setBackgroundDrawable(null);
				wechatTV.setTextColor(getResources()
						.getColor(R.color.contentcolor));
				wechat.setEnabled(isPaySupported);
				if (!isPaySupported) {
					wechat.setBackground(getResources().getDrawable(
							R.drawable.sel_weixin_pay_shape_not));
					wechatTV.setTextColor(getResources().getColor(
							R.color.notecolor2));
				}else {
					wechat.setBackgroundDrawable(null);
					wechatTV.setTextColor(getResources()
							.getColor(R.color.contentcolor));
				}
			}else {
				wechat.setEnabled(isPaySupported);
				if (!isPaySupported) {
					wechat.setBackground(getResources().getDrawable(
							R.drawable.sel_weixin_pay_shape_not));
					wechatTV.setTextColor(getResources().getColor(
							R.color.notecolor2));
					alipay.setBackground(getResources().getDrawable(
							R.drawable.sel_alipay_pay_shape));
					alipayTV.setTextColor(getResources().getColor(R.color.maincolor));
				}else {
					alipay.setBackgroundDrawable(null);
					alipayTV.setTextColor(getResources()
							.getColor(R.color.contentcolor));
					wechat.setBackground(getResources().getDrawable(
							R.drawable.sel_weixin_pay_shape));
					wechatTV.setTextColor(getResources().getColor(
							R.color.maincolor));
				}
			}
		}
		// 获取余额
		getMoneyData();
	}

	@Override
	@OnClick({ R.id.wechat, R.id.top_left_layout, R.id.alipay, R.id.mCZ })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay:
			// 选择支付宝支付
			if (!isAlipay1) {
				alipay.setBackground(getResources().getDrawable(
						R.drawable.sel_alipay_pay_shape));
				alipayTV.setTextColor(getResources().getColor(R.color.maincolor));
				if (!isPaySupported) {
					wechat.setBackground(getResources().getDrawable(
							R.drawable.sel_weixin_pay_shape_not));
					wechatTV.setTextColor(getResources().getColor(
							R.color.notecolor2));
				} else {
					wechat.setBackgroundDrawable(null);
					wechatTV.setTextColor(getResources().getColor(
							R.color.contentcolor));
				}
				isAlipay = true;
			}
			break;
		case R.id.wechat:
			// 选择微信支付
			if (isAlipay1) {
				alipay.setBackground(getResources().getDrawable(
						R.drawable.sel_weixin_pay_shape_not));
				alipayTV.setTextColor(getResources().getColor(R.color.notecolor2));
			} else {
				alipay.setBackgroundDrawable(null);
				alipayTV.setTextColor(getResources().getColor(
						R.color.contentcolor));
			}
			wechat.setBackground(getResources().getDrawable(
					R.drawable.sel_weixin_pay_shape));
			wechatTV.setTextColor(getResources().getColor(R.color.maincolor));
			isAlipay = false;
			break;
		case R.id.mCZ:
			// Disabled first so a second tap cannot start a parallel payment; the early exits
			// below re-enable it, and the payment helpers re-enable it through callback and
			// callbackWX.
			mCZ.setEnabled(false);
			String pr = et_Rmoney.getText().toString();
			long mData;
			if (!TextUtils.isEmpty(pr) && pr.length() > 0) {
				mData = Long.parseLong(pr);
			}else {
				mCZ.setEnabled(true);
				ToastUtil.showToast(this, "请输入正确的充值金额");
				BaiduTTSUtil.play(this, "请输入正确的充值金额！");
				return;
			}
			// Zero or negative amounts, such as "-5", get a toast and a spoken prompt and start no
			// payment.
			if (mData>0) {
				if (isAlipay) {
					// The amount goes to the helper as a decimal string; for example, 50 becomes
					// "50".
					PayAlipay mPayAlipay = new PayAlipay(this, mData + "");
					mPayAlipay.setOnAliPayFinishListener(this);
					mPayAlipay.setMsetEnabledCallback(this);
					// 支付宝支付
					mPayAlipay.pay();
				} else {
					// With isAlipay1 set and no usable WeChat, there is no method left to pay
					// with.
					if (isAlipay1&&!isPaySupported) {
						// 当前没有安装微信输出提示
						ToastUtil.showToast(this, "当前仅支持微信充值，请先安装微信");
						BaiduTTSUtil.play(this, "当前仅支持微信充值，请先安装微信！");
						return;
					}
					// 显示加载对话框
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					// Registered on WXPayEntryActivity before pay starts, so its result can reach
					// this screen through onWeiXinPayFinish.
					WXPayEntryActivity.setOnWeiXinPayFinishListener(this);
					PayWeixin mPayWeixin = new PayWeixin(this, mData + "");
					mPayWeixin.setMsetEnabledCallbackWX(this);
					// 微信支付
					mPayWeixin.pay();
				}
			}else {
				mCZ.setEnabled(true);
				ToastUtil.showToast(this, "请输入正确的充值金额");
				BaiduTTSUtil.play(this, "请输入正确的充值金额！");
			}
			break;
		case R.id.top_left_layout:
			finish();
			// finish only schedules the close, so the broadcast below still runs; it is sent only
			// after a successful payment.
			if (isPaySuccess) {
				sendBroadcast(new Intent("action_RechargeActivity"));
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 获取余额
	 */
	public void getMoneyData() {
		// Both outcomes make tv_Y visible and unlock the amount field. Focus moves to the field
		// and then back to mMoney, so mMoney ends up focused.
		new BankAccountLeftTask(RechargeActivity.this, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				tv_Y.setVisibility(View.VISIBLE);
				if (object != null
						&& object instanceof AccountLeftPortBuild) {
					AccountLeftPortBuild mAccountLeftBuild = (AccountLeftPortBuild) object;
					// 设置余额
					if (mAccountLeftBuild != null) {
						mMoney.setText(mAccountLeftBuild.owedBlanch+"");
						// A positive balance allows nothing. A negative one is rounded up to whole
						// units: -12.3 gives (int) 12, and since 12.3 > 12 the value becomes 13,
						// while exactly -12 stays 12.
						if (mAccountLeftBuild.owedBlanch>0) {
							mCanRecharge=0;
							tv_Rmoney.setText("此次最多可充值"+0+"元");
						}else {
							mCanRecharge=(int) Math.abs(mAccountLeftBuild.owedBlanch);
							if ((float)Math.abs(mAccountLeftBuild.owedBlanch)>(float)mCanRecharge) {
								mCanRecharge++;
							}
							tv_Rmoney.setText("此次最多可充值"+mCanRecharge+"元");
						}
					}else {
						mCanRecharge=0;
						mMoney.setText("0.00");
						tv_Rmoney.setText("此次最多可充值"+0+"元");
					}
				} else {
					mCanRecharge=0;
					mMoney.setText("0.00");
					tv_Rmoney.setText("此次最多可充值"+0+"元");
				}
				et_Rmoney.setEnabled(true);
				et_Rmoney.setFocusableInTouchMode(true);
				et_Rmoney.setFocusable(true);
				et_Rmoney.requestFocus();
				mMoney.requestFocus();
			}

			@Override
			public void fail(int status, String msg, Object object) {
				// A failed balance request shows 0.00 and a limit of 0, but the field is still
				// unlocked.
				mCanRecharge=0;
				tv_Y.setVisibility(View.VISIBLE);
				mMoney.setText("0.00");
				tv_Rmoney.setText("此次最多可充值"+0+"元");
				et_Rmoney.setEnabled(true);
				et_Rmoney.setFocusableInTouchMode(true);
				et_Rmoney.setFocusable(true);
				et_Rmoney.requestFocus();
				mMoney.requestFocus();
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Analytics page timing is paired: it starts in onResume and ends in onPause.
		MobclickAgent.onPageEnd("RechargeActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RechargeActivity");
		super.onResume();
	}

	@Override
	public void onAliPayFinish(final boolean isSuccess, final String orderID,
			final String price) {
		try {
			// isStart must be true before MThread starts, or its loop exits at once. The field and
			// button stay locked while the result is checked.
			isStart = true;
			new MThread().start();
			mJYing.setVisibility(View.VISIBLE);
			et_Rmoney.setEnabled(false);
			et_Rmoney.setFocusableInTouchMode(false);
			et_Rmoney.setFocusable(false);
			mMoney.requestFocus();
			mCZ.setEnabled(false);
			// The server check runs on the main thread after 2000 ms. The fail branch and a
			// Payment result both hide mJYing, set isStart false and unlock the field.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isSuccess) {
						isPaySuccess=true;
						// 查询后台，并根据状态跳转相应页面
						new PaymentTask(RechargeActivity.this, orderID,
								new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										if (object != null
												&& object instanceof Payment) {
											mJYing.setVisibility(View.GONE);
											isStart = false;
											et_Rmoney.setEnabled(true);
											et_Rmoney.setFocusableInTouchMode(true);
											et_Rmoney.setFocusable(true);
											et_Rmoney.requestFocus();
											// The chosen method is saved only after the server
											// returns a Payment, so inits can highlight it next
											// time.
											SharedPreUtil.putBooleanValue(mContext, "last_mode_payment", isAlipay);
											Payment mPayment = (Payment) object;
											if (mPayment != null) {
												// The success page, carrying price, opens only for
												// gateway "alipay". An empty gateway opens the
												// failure page, and any other gateway only
												// re-enables the button.
												if (!TextUtils.isEmpty(mPayment.gateway)) {
													if (mPayment.gateway.equals("alipay")) {
														ToastUtil.showToast(RechargeActivity.this, "支付成功");
														BaiduTTSUtil.play(RechargeActivity.this, "支付成功!");
														Bundle bundle = new Bundle();
														bundle.putString("price", price);
														startActivity(RechargeSuccessActivity.class, bundle);
													}
												}else {
													ToastUtil.showToast(RechargeActivity.this, "无在线支付信息");
													BaiduTTSUtil.play(RechargeActivity.this, "无在线支付信息");
													startActivity(RechargeFailActivity.class);
												}
											}
											mCZ.setEnabled(true);
										}
									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										mJYing.setVisibility(View.GONE);
										isStart = false;
										et_Rmoney.setEnabled(true);
										et_Rmoney.setFocusableInTouchMode(true);
										et_Rmoney.setFocusable(true);
										et_Rmoney.requestFocus();
										mCZ.setEnabled(true);
										// The server's message is appended to the failure text
										// that is shown and spoken before the failure page opens.
										ToastUtil.showToast(RechargeActivity.this, "支付失败:"
												+ msg);
										BaiduTTSUtil.play(RechargeActivity.this, "支付失败:"
												+ msg);
										startActivity(RechargeFailActivity.class);
									}
								}).start();
					} else {
						mJYing.setVisibility(View.GONE);
						isStart = false;
						et_Rmoney.setEnabled(true);
						et_Rmoney.setFocusableInTouchMode(true);
						et_Rmoney.setFocusable(true);
						et_Rmoney.requestFocus();
						mCZ.setEnabled(true);
						ToastUtil.showToast(RechargeActivity.this, "支付失败");
						BaiduTTSUtil.play(RechargeActivity.this, "支付失败!");
						startActivity(RechargeFailActivity.class);
					}
				}
			}, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWeiXinPayFinish(final boolean isSuccess) {
		try {
			// The loading dialog from the pay tap closes first; the rest follows the same steps as
			// onAliPayFinish.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			isStart = true;
			new MThread().start();
			mJYing.setVisibility(View.VISIBLE);
			et_Rmoney.setEnabled(false);
			et_Rmoney.setFocusableInTouchMode(false);
			et_Rmoney.setFocusable(false);
			mMoney.requestFocus();
			mCZ.setEnabled(false);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isSuccess) {
						isPaySuccess=true;
						// 查询后台，并根据状态跳转相应页面
						new PaymentTask(RechargeActivity.this, orderID,
								new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										
										if (object != null
												&& object instanceof Payment) {
											mJYing.setVisibility(View.GONE);
											isStart = false;
											et_Rmoney.setEnabled(true);
											et_Rmoney.setFocusableInTouchMode(true);
											et_Rmoney.setFocusable(true);
											et_Rmoney.requestFocus();
											SharedPreUtil.putBooleanValue(mContext, "last_mode_payment", isAlipay);
											Payment mPayment = (Payment) object;
											if (mPayment != null) {
												if (!TextUtils.isEmpty(mPayment.gateway)) {
													// Only gateway "weixin" counts as success here, and
													// price comes from the field set in onWeiXinPaying.
													if (mPayment.gateway.equals("weixin")) {
														ToastUtil.showToast(RechargeActivity.this, "支付成功");
														BaiduTTSUtil.play(RechargeActivity.this, "支付成功!");
														Bundle bundle = new Bundle();
														bundle.putString("price", price);
														startActivity(RechargeSuccessActivity.class, bundle);
													}
												}else {
													ToastUtil.showToast(RechargeActivity.this, "无在线支付信息");
													BaiduTTSUtil.play(RechargeActivity.this, "无在线支付信息");
													startActivity(RechargeFailActivity.class);
												}
											}
											mCZ.setEnabled(true);
										}
									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										mJYing.setVisibility(View.GONE);
										isStart = false;
										et_Rmoney.setEnabled(true);
										et_Rmoney.setFocusableInTouchMode(true);
										et_Rmoney.setFocusable(true);
										et_Rmoney.requestFocus();
										mCZ.setEnabled(true);
										ToastUtil.showToast(RechargeActivity.this, "支付失败:"
												+ msg);
										BaiduTTSUtil.play(RechargeActivity.this, "支付失败:"
												+ msg);
										startActivity(RechargeFailActivity.class);
									}
								}).start();
					} else {
						mJYing.setVisibility(View.GONE);
						isStart = false;
						et_Rmoney.setEnabled(true);
						et_Rmoney.setFocusableInTouchMode(true);
						et_Rmoney.setFocusable(true);
						et_Rmoney.requestFocus();
						mCZ.setEnabled(true);
						ToastUtil.showToast(RechargeActivity.this, "支付失败");
						BaiduTTSUtil.play(RechargeActivity.this, "支付失败!");
						startActivity(RechargeFailActivity.class);
					}
				}
			}, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created during construction on the main thread, so MThread's messages and the delayed result
	 * checks run there and can touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ACTION_Overtime:
				// num % 3 cycles 0, 1, 2, 0 across the three positions set in initData; for
				// example, num 7 gives position 1.
				pageControlView.callback(num % 3);
				break;
			}
		}
	};

	// 支付结果查询期间循环刷新加载指示器
	class MThread extends Thread {

		/**
		 * Sends one tick every 250 ms while isStart holds, so the indicator moves four times a
		 * second; exceptions are printed and the loop continues.
		 */
		@Override
		public synchronized void run() {
			while (isStart) {
				try {
					num++;
					mHandler.sendEmptyMessage(ACTION_Overtime);
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Message code for one indicator tick, sent by MThread and handled by mHandler.
	 */
	private static final int ACTION_Overtime = 1;

	public interface ScrollToScreenCallback {
		void callback(int lastIndex);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the top-left button: it closes the screen and, after a
		// successful payment, broadcasts action_RechargeActivity; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			if (isPaySuccess) {
				sendBroadcast(new Intent("action_RechargeActivity"));
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void callback(boolean b) {
		// PayAlipay, registered through setMsetEnabledCallback in onClick, reports here whether
		// the pay button should be usable.
		mCZ.setEnabled(b);
	}

	@Override
	public void callbackWX(boolean b) {
		// The WeChat helper callbacks also close the loading dialog opened on the pay tap.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		mCZ.setEnabled(b);
	}
	@Override
	public void callbackWeiXin(boolean b) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		mCZ.setEnabled(b);
	}
	
	@Override
	public void onWeiXinPaying(String orderID, String price) {
		// Kept so onWeiXinPayFinish can query this order and pass price to the success page.
		this.orderID = orderID;
		this.price = price;
	}
}
