/*
 * Runs the balance withdrawal screen. It shows the bound bank card and the available balance,
 * checks the amount the user types, fetches an SMS code for the stored phone number and submits
 * the withdrawal. Data comes from network tasks and from objects cached on
 * BaseApplication.mInstance under "key_bank_info" and "key_bank_GetDrawLimit", and a broadcast
 * receiver re-reads these caches when matching actions arrive. Text watchers on the amount and
 * code fields enable the code button and the submit button. CountDownTask sets isStartTask, which
 * freezes the code button state for 60 seconds. The submit branch of onClick checks each rule in
 * order before starting BankGetCashTask.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.AccountLeftPortBuild;
import com.dranevo.api.sdk.model.driver.port.GetDrawLimit;
import com.dranevo.api.sdk.model.driver.returns.CommCode;
import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankAccountLeftTask;
import com.dranevo.lddriver.net.task.BankGetCashTask;
import com.dranevo.lddriver.net.task.BankGetDrawLimitTask;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.net.task.CommCodeTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 余额提现
 */
public class MineGetBalanceActivity extends BaseActivity {

	@InjectView(R.id.iconCard)
	ImageView iconCard;
	@InjectView(R.id.et_usernum)
	EditText et_usernum;
	@InjectView(R.id.selsctCord)
	ImageView selsctCord;
	@InjectView(R.id.bankCard)
	TextView bankCard;
	@InjectView(R.id.m_btnCode)
	TextView m_btnCode;
	@InjectView(R.id.item_name)
	TextView item_name;
	@InjectView(R.id.mBankLayout)
	LinearLayout mBankLayout;
	@InjectView(R.id.item_num)
	TextView item_num;
	@InjectView(R.id.itemMsg)
	TextView itemMsg;
	@InjectView(R.id.et_code)
	EditText et_code;
	@InjectView(R.id.mineT)
	TextView mineT;
	@InjectView(R.id.mMoney)
	TextView mMoney;

	/**
	 * mcode holds the code returned by CommCodeTask, and codeTime holds the moment it was
	 * requested. Submit compares the typed code with mcode and passes codeTime to
	 * MineAddCardActivity.getTimed.
	 */
	String mcode = null;
	String codeTime = null;
	/**
	 * These flags record whether each field is non-empty. Submit is enabled only while both are
	 * true.
	 */
	boolean isHavedNum = false, isHavedCode = false;
	/**
	 * True while a countdown runs. The amount watcher then leaves the code button alone, and the
	 * code field's touch listener skips its cleanup.
	 */
	boolean isStartTask = false;
	private CountDownTask countDownTask;

	/**
	 * The amount parsed at submit time is kept in a field so the success callback can pass it on.
	 */
	double orderAmt = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_balance_withdrawal);
		super.onCreate(savedInstanceState);
		// The code button starts disabled until the amount watcher finds an acceptable amount.
		m_btnCode.setEnabled(false);
		// The bank info request and the balance request start on every creation, separate from the
		// cached values that initData reads.
		new BankInfoTak(mContext, false, 1).start();
		getMineBalance();
	}

	@Override
	protected void initView() {
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));

		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setText("帮助");
		tx_more.setTextColor(getResources().getColor(R.color.maincolor));
		tx_more.setVisibility(View.VISIBLE);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setText("余额提现");

		// Touching the code field drops a trailing dot from the amount. "12." splits into ["12"],
		// so the text becomes "12", while "12.5" gives two parts and is left unchanged. Returning
		// false lets the field handle the touch normally.
		et_code.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!isStartTask) {
					String[] num = et_usernum.getText().toString().split("\\.");
					if (num.length == 1) {
						et_usernum.setText(num[0]);
					}
				}
				return false;
			}
		});

		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This is the same rule the amount watcher applies: submit needs both fields
				// non-empty, and the actual values are only checked on click.
				if (s.length() > 0) {
					isHavedCode = true;
				} else {
					isHavedCode = false;
				}
				if (isHavedCode && isHavedNum) {
					mineT.setEnabled(true);
					mineT.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.exit_btn_shape_pre1));
				} else {
					mineT.setEnabled(false);
					mineT.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.exit_btn_shape_nor));
				}
			}
		});

		et_usernum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2=3
				// digits follow, so the text is cut at indexOf+3 to "12.34". The setText call
				// re-enters this watcher with the shorter text.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						et_usernum.setText(s);
						et_usernum.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et_usernum.setText(s);
					et_usernum.setSelection(2);
				}

				// A leading zero that is not followed by a dot is cut to just "0", so "05" becomes
				// "0". "0.5" passes because its second character is the dot.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et_usernum.setText(s.subSequence(0, 1));
						et_usernum.setSelection(1);
						return;
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// split drops trailing empty parts, so "12" and "12." both give one part and
				// "12.5" gives two. A lone "." gives no parts and falls to the second branch.
				String[] num = s.toString().split("\\.");
				Log.e("lbb", "-----afterTextChanged-1--" + num.length);

				// 倒计时期间不改变获取验证码按钮的状态
				if (!isStartTask) {
					if (num.length == 1) {
						if (!s.toString().equals("")) {
							// With one part, a dot can only be trailing, as in "12.", and that
							// keeps the code button off.
							if (s.toString().indexOf(".") != -1) {
								m_btnCode.setEnabled(false);
								m_btnCode
										.setTextColor(getResources().getColor(
												R.color.maincolor));
								m_btnCode.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.login_getcode_shape_nor));
							} else {
								// For a whole amount, the cached GetDrawLimit enables the button
								// only when amtLimit <= amount, and a missing, empty or
								// non-positive limit enables it. The balance comparison after this
								// then sets the state again from mMoney.
								double mData = Double.parseDouble(s.toString());
								if (mData > 0.0) {
									GetDrawLimit mGet = (GetDrawLimit) BaseApplication.mInstance
											.get("key_bank_GetDrawLimit");
									if (mGet != null) {
										if (!TextUtils.isEmpty(mGet.amtLimit)) {
											if (Double
													.parseDouble(mGet.amtLimit) > 0.0) {
												if (Double
														.parseDouble(mGet.amtLimit) <= mData) {
													m_btnCode.setEnabled(true);
													m_btnCode
															.setTextColor(getResources()
																	.getColor(
																			R.color.white));
													m_btnCode
															.setBackgroundDrawable(getResources()
																	.getDrawable(
																			R.drawable.togetcode_btn_shape));
												} else {
													m_btnCode.setEnabled(false);
													m_btnCode
															.setTextColor(getResources()
																	.getColor(
																			R.color.maincolor));
													m_btnCode
															.setBackgroundDrawable(getResources()
																	.getDrawable(
																			R.drawable.login_getcode_shape_nor));
												}
											} else {
												m_btnCode.setEnabled(true);
												m_btnCode
														.setTextColor(getResources()
																.getColor(
																		R.color.white));
												m_btnCode
														.setBackgroundDrawable(getResources()
																.getDrawable(
																		R.drawable.togetcode_btn_shape));
											}
										} else {
											m_btnCode.setEnabled(true);
											m_btnCode.setTextColor(getResources()
													.getColor(R.color.white));
											m_btnCode
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.togetcode_btn_shape));
										}
									} else {
										m_btnCode.setEnabled(true);
										m_btnCode.setTextColor(getResources()
												.getColor(R.color.white));
										m_btnCode
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.togetcode_btn_shape));
									}

									// Enabled only when the amount does not exceed the balance
									// shown in mMoney. With a balance of 50, "60" disables the
									// button and "50" enables it.
									if (Double.parseDouble(mMoney.getText()
											.toString()) < mData) {
										m_btnCode.setEnabled(false);
										m_btnCode.setTextColor(getResources()
												.getColor(R.color.maincolor));
										m_btnCode
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.login_getcode_shape_nor));
									} else {
										m_btnCode.setEnabled(true);
										m_btnCode.setTextColor(getResources()
												.getColor(R.color.white));
										m_btnCode
												.setBackgroundDrawable(getResources()
														.getDrawable(
																R.drawable.togetcode_btn_shape));
									}
								} else {
									m_btnCode.setEnabled(false);
									m_btnCode.setTextColor(getResources()
											.getColor(R.color.maincolor));
									m_btnCode
											.setBackgroundDrawable(getResources()
													.getDrawable(
															R.drawable.login_getcode_shape_nor));
								}
							}

						} else {
							m_btnCode.setEnabled(false);
							m_btnCode.setTextColor(getResources().getColor(
									R.color.maincolor));
							m_btnCode.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.login_getcode_shape_nor));
						}
					} else {
						// For a decimal amount, all conditions are tested at once. With limit "10"
						// and balance 50, "12.5" enables the button, "8.5" fails the limit and
						// "60.5" fails the balance.
						if (s.toString().equals("")
								|| s.toString().equals(".")) {
							m_btnCode.setEnabled(false);
							m_btnCode.setTextColor(getResources().getColor(
									R.color.maincolor));
							m_btnCode.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.login_getcode_shape_nor));
						} else {
							double mAmount = Double.parseDouble(s.toString());
							GetDrawLimit mLimit = (GetDrawLimit) BaseApplication.mInstance
									.get("key_bank_GetDrawLimit");
							if (mAmount > 0.0
									&& Double.parseDouble(mMoney.getText()
											.toString()) >= mAmount
									&& (mLimit == null
											|| TextUtils.isEmpty(mLimit.amtLimit) || Double
											.parseDouble(mLimit.amtLimit) <= mAmount)) {
								m_btnCode.setEnabled(true);
								m_btnCode.setTextColor(getResources().getColor(
										R.color.white));
								m_btnCode
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.togetcode_btn_shape));
							} else {
								m_btnCode.setEnabled(false);
								m_btnCode.setTextColor(getResources().getColor(
										R.color.maincolor));
								m_btnCode
										.setBackgroundDrawable(getResources()
												.getDrawable(
														R.drawable.login_getcode_shape_nor));
							}
						}
					}
				}

				// This runs even during a countdown, so the submit state always follows both
				// fields.
				if (s.length() > 0) {
					isHavedNum = true;
				} else {
					isHavedNum = false;
				}
				if (isHavedCode && isHavedNum) {
					mineT.setEnabled(true);
					mineT.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.exit_btn_shape_pre1));
				} else {
					mineT.setEnabled(false);
					mineT.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.exit_btn_shape_nor));
				}
			}
		});

	}

	@Override
	protected void initData() {
		// Each action has its own branch. A bank info refresh redraws the card row, and a
		// connectivity change only warns when offline. The balance action re-requests bank info,
		// and the limit action re-applies the limit hint.
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if ("action_bank_info".equals(action)) {
					setBankData();
				} else if (ConnectivityManager.CONNECTIVITY_ACTION
						.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context,
								getResources().getString(R.string.no_network));
					}
				} else if ("action_mine_GetBalance".equals(action)) {
					new BankInfoTak(context, true, 1).start();
				} else if ("action_gank_GetDrawLimit".equals(action)) {
					setDrawLimit();
				}

			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_bank_info");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action_mine_GetBalance");
		filter.addAction("action_gank_GetDrawLimit");
		registerReceiver(receiver, filter);

		// Both run once at start from whatever is cached, and each starts a request when its cache
		// entry is missing.
		setDrawLimit();
		setBankData();

	}

	/**
	 * Applies the cached minimum withdrawal. A positive amtLimit sets the amount hint, and an
	 * empty or non-positive limit leaves the hint unchanged. A missing cache object starts
	 * BankGetDrawLimitTask instead.
	 */
	public void setDrawLimit() {
		GetDrawLimit mGet = (GetDrawLimit) BaseApplication.mInstance
				.get("key_bank_GetDrawLimit");
		if (mGet != null) {
			if (!TextUtils.isEmpty(mGet.amtLimit)) {
				if (Double.parseDouble(mGet.amtLimit) > 0.0) {
					et_usernum.setHint("请输入您的提现金额");
				}
			}

		} else {
			new BankGetDrawLimitTask(mContext, 1).start();
		}
	}

	/**
	 * Shows the card row only when the cached BankInfoBuild has both bankNo and instName;
	 * otherwise the row hides and itemMsg appears. A missing cache object also starts BankInfoTak.
	 * The picker selsctCord is hidden in every branch.
	 */
	public void setBankData() {
		BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance
				.get("key_bank_info");
		if (mBankInfoBuild != null) {
			if (TextUtils.isEmpty(mBankInfoBuild.bankNo)
					|| TextUtils.isEmpty(mBankInfoBuild.instName)) {
				iconCard.setVisibility(View.GONE);
				bankCard.setVisibility(View.GONE);
				item_name.setVisibility(View.INVISIBLE);
				item_num.setVisibility(View.INVISIBLE);

				mBankLayout.setVisibility(View.GONE);
				itemMsg.setVisibility(View.VISIBLE);
				selsctCord.setVisibility(View.GONE);
			} else {
				bankCard.setText("" + mBankInfoBuild.acctName);
				item_name.setText("" + mBankInfoBuild.instName);
				// The card number shown is masked by getCardNo.
				item_num.setText("" + getCardNo(mBankInfoBuild.bankNo));
				bankCard.setVisibility(View.VISIBLE);
				item_name.setVisibility(View.VISIBLE);
				item_num.setVisibility(View.VISIBLE);

				mBankLayout.setVisibility(View.VISIBLE);
				itemMsg.setVisibility(View.GONE);
				selsctCord.setVisibility(View.GONE);

				// A bank without a known icon gets -1 here, and iconCard is hidden.
				int ids = getinstName(mBankInfoBuild.instName);
				if (ids != -1) {
					iconCard.setVisibility(View.VISIBLE);
					iconCard.setImageDrawable(getResources().getDrawable(ids));
				} else {
					iconCard.setVisibility(View.GONE);
				}

			}
		} else {
			bankCard.setVisibility(View.GONE);
			iconCard.setVisibility(View.GONE);
			item_name.setVisibility(View.INVISIBLE);
			item_num.setVisibility(View.INVISIBLE);

			mBankLayout.setVisibility(View.GONE);
			itemMsg.setVisibility(View.VISIBLE);
			selsctCord.setVisibility(View.GONE);
			new BankInfoTak(mContext, true, 1).start();
		}
	}

	/**
	 * Handles the five bound ids and passes any other id to the base class.
	 */
	@Override
	@OnClick({ R.id.top_right, R.id.top_left_layout, R.id.selsctCord,
			R.id.m_btnCode, R.id.mineT })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_right:
			startActivity(WebActivity.class);
			break;
		case R.id.top_left_layout:
			finish();
			break;
		case R.id.selsctCord:
			startActivity(MineAddCardActivity.class);
			break;
		case R.id.m_btnCode:
			// The enabled state is checked again because a click can still arrive while the button
			// looks disabled.
			if (m_btnCode.isEnabled()) {
				startVerifyTask();
			}
			break;
		case R.id.mineT:
			// Disabled at once so a second tap cannot submit twice. Every early exit below
			// re-enables it.
			mineT.setEnabled(false);
			// The checks run in a fixed order, and the first failure shows a toast, speaks the
			// same text and stops. The order is: balance above zero, card bound, amount present,
			// amount above zero, amount not below the cached minimum, code present, code
			// requested, code matching, code not expired.
			if (Double.parseDouble(mMoney.getText().toString()) <= 0.0) {
				String texst = "无可提现余额";
				ToastUtil.showToast(mContext, texst);
				BaiduTTSUtil.play(mContext, texst + "！");
				mineT.setEnabled(true);
				break;
			}

			BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance
					.get("key_bank_info");
			if (mBankInfoBuild != null) {
				if (TextUtils.isEmpty(mBankInfoBuild.bankNo)
						|| TextUtils.isEmpty(mBankInfoBuild.instName)) {
					String texst = "请先绑定您的银行卡";
					ToastUtil.showToast(mContext, texst);
					BaiduTTSUtil.play(mContext, texst + "！");
					mineT.setEnabled(true);
				} else {

					orderAmt = 0.0;
					String money = et_usernum.getText().toString();
					if (TextUtils.isEmpty(money)) {
						String texst = "请输入提现金额";
						ToastUtil.showToast(mContext, texst);
						BaiduTTSUtil.play(mContext, texst + "！");

						mineT.setEnabled(true);
						et_usernum.setEnabled(true);
						et_usernum.setFocusableInTouchMode(true);
						et_usernum.setFocusable(true);

						et_usernum.requestFocus();
						et_usernum.setSelection(et_usernum.getText().length());
						break;
					} else {
						orderAmt = Double.parseDouble(money);
						if (orderAmt <= 0.0) {
							String texst = "提现金额不能为0";
							ToastUtil.showToast(mContext, texst);
							BaiduTTSUtil.play(mContext, texst + "！");

							mineT.setEnabled(true);
							et_usernum.setEnabled(true);
							et_usernum.setFocusableInTouchMode(true);
							et_usernum.setFocusable(true);

							et_usernum.requestFocus();
							et_usernum.setSelection(et_usernum.getText()
									.length());
							break;
						} else {
							GetDrawLimit mGet = (GetDrawLimit) BaseApplication.mInstance
									.get("key_bank_GetDrawLimit");
							if (mGet != null) {
								if (!TextUtils.isEmpty(mGet.amtLimit)) {
									// A minimum of "10" rejects 8.5 but accepts 10. A missing or
									// empty limit skips this test.
									if (Double.parseDouble(mGet.amtLimit) > orderAmt) {
										String texst = "您输入的金额低于单笔提现最低金额";
										ToastUtil.showToast(mContext, texst);
										BaiduTTSUtil.play(mContext, texst + "！");

										mineT.setEnabled(true);
										et_usernum.setEnabled(true);
										et_usernum.setFocusableInTouchMode(true);
										et_usernum.setFocusable(true);

										et_usernum.requestFocus();
										et_usernum.setSelection(et_usernum
												.getText().length());
										break;
									}
								}
							}

						}
					}
					String code = et_code.getText().toString();
					if (TextUtils.isEmpty(code)) {
						String texst = "请输入验证码";
						ToastUtil.showToast(mContext, texst);
						BaiduTTSUtil.play(mContext, texst + "！");
						mineT.setEnabled(true);
						break;
					} else {
						// Without a stored code or request time, the typed code is reported as
						// wrong.
						if (TextUtils.isEmpty(mcode)
								|| TextUtils.isEmpty(codeTime)) {
							String texst = "验证码错误";
							ToastUtil.showToast(mContext, texst);
							BaiduTTSUtil.play(mContext, texst + "！");
							mineT.setEnabled(true);
							break;
						} else if (!code.equals(mcode)) {
							String texst = "验证码错误";
							ToastUtil.showToast(mContext, texst);
							BaiduTTSUtil.play(mContext, texst + "！");
							mineT.setEnabled(true);
							break;
						}
						// A true result from MineAddCardActivity.getTimed for the request time
						// stops the submit as expired.
						if (codeTime != null
								&& MineAddCardActivity.getTimed(codeTime)) {
							String texst = "验证码已失效";
							ToastUtil.showToast(mContext, texst);
							BaiduTTSUtil.play(mContext, texst + "！");
							mineT.setEnabled(true);
							break;
						}
						
						new BankGetCashTask(mContext, orderAmt,
								new BaseBBXTask.Back() {

									@Override
									public void success(Object object) {
										// On success the screen closes and
										// MineGetCashSuccessActivity opens with orderAmt in its
										// bundle, while submit stays disabled.
										mineT.setEnabled(false);
										String texst = "提现成功";
										ToastUtil.showToast(mContext, texst);
										BaiduTTSUtil.play(mContext, texst + "！");
										finish();

										Bundle bundle = new Bundle();
										bundle.putDouble("orderAmt", orderAmt);
										startActivity(
												MineGetCashSuccessActivity.class,
												bundle);

									}

									@Override
									public void fail(int status, String msg,
											Object object) {
										// On failure the server message is shown and spoken, and
										// submit is re-enabled for another try.
										mineT.setEnabled(true);
										ToastUtil.showToast(mContext, msg);
										BaiduTTSUtil.play(mContext, msg);

									}
								}).start();

					}
				}
			} else {
				String texst = "请先绑定您的银行卡";
				ToastUtil.showToast(mContext, texst);
				BaiduTTSUtil.play(mContext, texst + "！");
				// A missing cache entry also triggers a fresh bank info request.
				new BankInfoTak(mContext, false, 1).start();
				mineT.setEnabled(true);
			}

			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 查询银行余额
	 */
	private void getMineBalance() {

		// Loads the available balance. A positive availBlanck is written into mMoney, which the
		// amount watcher and submit compare against. Zero or less locks the amount field and the
		// code button and leaves mMoney unchanged. A failed request is ignored.
		new BankAccountLeftTask(mContext, new BaseBBXTask.Back() {

			@Override
			public void success(Object object) {
				if (object != null && object instanceof AccountLeftPortBuild) {
					AccountLeftPortBuild mAccountLeftBuild = (AccountLeftPortBuild) object;
					if (mAccountLeftBuild != null) {

						if (mAccountLeftBuild.availBlanck <= 0f) {
							m_btnCode.setEnabled(false);
							m_btnCode.setTextColor(getResources().getColor(
									R.color.maincolor));
							m_btnCode.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.login_getcode_shape_nor));
							et_usernum.setEnabled(false);
							et_usernum.setFocusableInTouchMode(false);
							et_usernum.setFocusable(false);
						} else {
							mMoney.setText("" + mAccountLeftBuild.availBlanck);
						}
					}
				}

			}

			@Override
			public void fail(int status, String msg, Object object) {
			}
		}).start();
	}

	// 获取银行图片的id
	public static int getinstName(String instName) {
		// Maps a bank name to its icon drawable by exact string match, with two names sharing one
		// icon. An unknown, null or empty name returns -1, which setBankData treats as no icon.
		int id = -1;
		if (!TextUtils.isEmpty(instName)) {
			// 中国银行
			if (instName.equals("中国银行")) {
				id = R.drawable.icon_yh_zg;
				// 农业银行
			} else if (instName.equals("农业银行")) {
				id = R.drawable.icon_yh_ny;
				// 建设银行
			} else if (instName.equals("建设银行")) {
				id = R.drawable.icon_yh_js;
				// 工商银行
			} else if (instName.equals("工商银行")) {
				id = R.drawable.icon_yh_gs;
				// 兴业银行
			} else if (instName.equals("兴业银行")) {
				id = R.drawable.icon_yh_xy;
				// 邮储银行
			} else if (instName.equals("邮政储蓄") || instName.equals("邮政银行")) {
				id = R.drawable.icon_yh_yzcx;
				// 农商银行
			} else if (instName.equals("农商银行")) {
				id = R.drawable.icon_yh_ns;
				// 浦发银行
			} else if (instName.equals("浦发银行")) {
				id = R.drawable.icon_yh_pf;
				// 交通银行
			} else if (instName.equals("交通银行")) {
				id = R.drawable.icon_yh_jt;
				// 招商银行
			} else if (instName.equals("招商银行")) {
				id = R.drawable.icon_yh_zs;
			}
		}
		return id;
	}

	/**
	 * 获取验证码
	 */
	private void startVerifyTask() {
		// A code is requested only when the device is online and a phone number is stored. The
		// countdown starts only once the request succeeds.
		if (SystemUtil.getNetworkStatus(mContext)) {
			String phone = OrderListManager.getInstance(mContext)
					.getPhoneMessage();
			if (TextUtils.isEmpty(phone)) {
				String texst = "手机号不正确";
				ToastUtil.showToast(mContext, texst);
				BaiduTTSUtil.play(mContext, texst + "！");
			} else {
				new CommCodeTask(mContext, phone, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						// Any old code is cleared and codeTime is set to now before the countdown
						// starts, and then mcode takes the returned code. A response that is not a
						// CommCode leaves mcode null, so submit reports a wrong code.
						mcode = null;
						codeTime = null;
						codeTime = TimeUtil.getTime();
						BaiduTTSUtil.play(mContext, R.string.get_verify);
						ToastUtil.showToast(mContext, R.string.get_verify);
						startCountTask();

						if (object != null && object instanceof CommCode) {
							CommCode mCode = (CommCode) object;
							if (mCode != null) {
								mcode = mCode.code;
							} else {
								mcode = null;
							}
						} else {
							mcode = null;
						}

					}

					@Override
					public void fail(int status, String msg, Object object) {
						// On failure both values are cleared, stopCountTask restores the code
						// button, and bank info is requested again.
						mcode = null;
						codeTime = null;
						String texst = "获取验证码失败";
						ToastUtil.showToast(mContext, texst);
						BaiduTTSUtil.play(mContext, texst + "！");
						stopCountTask();

						new BankInfoTak(mContext, false, 0).start();

					}
				}).start();
			}
		} else {
			BaiduTTSUtil.play(mContext, R.string.get_verify_fail);
			ToastUtil.showToast(mContext, R.string.get_verify_fail);
		}

	}

	private void startCountTask() {
		// A running timer is cancelled first, so two timers never tick on the same button.
		if (countDownTask != null) {
			stopCountTask();
		}
		countDownTask = new CountDownTask();
		countDownTask.start();
	}

	/**
	 * 取消倒计时
	 */
	private void stopCountTask() {
		// The finally block restores the button even when no timer exists or cancel throws,
		// leaving it enabled with its default text.
		try {
			if (countDownTask != null) {
				countDownTask.cancel();
				countDownTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			m_btnCode.setTextColor(getResources().getColor(R.color.white));
			m_btnCode.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.togetcode_btn_shape));
			m_btnCode.setText(R.string.get_verify);
			m_btnCode.setEnabled(true);
		}
	}

	/**
	 * Masks a card number. For input longer than ten characters, the first four and last three
	 * stay, and each of the n middle characters becomes "*", with a space before every group of
	 * four and one space after. For "1234567890123456789", n is 19-7=12, giving "1234 **** ****
	 * **** 789". Input of ten characters or fewer is returned as is, and null or empty input gives
	 * null.
	 */
	public static String getCardNo(String s) {
		if (TextUtils.isEmpty(s)) {
			return null;
		} else {
			String currency = "";
			String pcode = s.toString();
			if (!TextUtils.isEmpty(pcode) && pcode.length() > 10) {
				String str = pcode.substring(4, pcode.length() - 3);
				int n = pcode.length() - 4 - 3;
				String p = null;
				for (int i = 0; i < n; i++) {
					if (i % 4 == 0) {
						p = " *";
					} else {
						p = "*";
					}
					currency += p;
				}
				currency += " ";
				pcode = pcode.replaceFirst(str, currency);

				return pcode;
			} else {
				return pcode;
			}
		}

	}

	private class CountDownTask extends CountDownTimer {

		public CountDownTask() {
			// A 60 second countdown that ticks once a second. The constructor already locks the
			// amount field and sets isStartTask before start is called.
			super(60 * 1000, 1000);
			m_btnCode.setEnabled(false);

			et_usernum.setEnabled(false);
			et_usernum.setFocusableInTouchMode(false);
			et_usernum.setFocusable(false);
			isStartTask = true;
		}

		@Override
		public void onFinish() {
			// When the minute ends, the button and the amount field unlock and focus moves to the
			// code field with the cursor at its end. isStartTask clears so the amount watcher
			// drives the button again.
			m_btnCode.setTextColor(getResources().getColor(R.color.white));
			m_btnCode.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.togetcode_btn_shape));
			m_btnCode.setText(R.string.get_verify);
			m_btnCode.setEnabled(true);

			et_usernum.setEnabled(true);
			et_usernum.setFocusableInTouchMode(true);
			et_usernum.setFocusable(true);

			et_code.requestFocus();
			et_code.setSelection(et_code.getText().length());
			isStartTask = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			m_btnCode.setTextColor(getResources().getColor(R.color.maincolor));
			m_btnCode.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_getcode_shape_nor));
			// Whole seconds left, truncated, so 59400 ms shows "59 秒".
			int time = (int) (millisUntilFinished / 1000);
			m_btnCode.setText(time + " 秒");
		}

	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so no tick reaches the views after the activity is destroyed.
		stopCountTask();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The page end and page start calls bracket the visible period under the same page name
		// for the analytics library.
		MobclickAgent.onPageEnd("MineGetBalanceActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MineGetBalanceActivity");
		super.onResume();
	}

}
