/*
 * Shows the outcome of a balance withdrawal: the amount from the "orderAmt" extra and the bank
 * account cached in BaseApplication under "key_bank_info". When the cache lacks the account,
 * setBankData starts a BankInfoTak request. The receiver calls setBankData again whenever an
 * action_bank_info broadcast arrives, and it toasts when the network is reported down. The back
 * key, the top-left layout and mineB call the base helper with MineGetBalanceActivity, finish this
 * screen and send action_MineGetCashSuccessActivity. mineL instead opens
 * MineGetCashRecordsActivity with isFromMineGetCashSuccess set to 1.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

public class MineGetCashSuccessActivity extends BaseActivity {

    @InjectView(R.id.mineB)
    TextView mineB;

    @InjectView(R.id.mName)
    TextView mName;

    @InjectView(R.id.mMoney)
    TextView mMoney;

    @InjectView(R.id.mCardName)
    TextView mCardName;

    @InjectView(R.id.mineL)
    TextView mineL;

    @InjectView(R.id.mCardNum)
    TextView mCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        setContentView(R.layout.activity_getcash_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        tx_title.setText("余额提现");
    }

    @Override
    protected void initData() {
        receiver = new BaseBroadcast(this) {
            public void onReceive(Context arg0, Intent arg1) {
                super.onReceive(arg0, arg1);
                String action = arg1.getAction();
                if ("action_bank_info".equals(action)) {
                    setBankData();
                }
                // 捕捉网络状态
                else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    boolean is = SystemUtil.getNetworkStatus(arg0);
                    if (!is) {
                        ToastUtil.showToast(arg0, getResources().getString(R.string.no_network));
                    }
                }
            };
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_bank_info");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

        // -1 marks a missing extra, so any negative value leaves mMoney as the layout set it. An
        // amount of 100 is shown as "100.0" through double-to-string concatenation.
        double moneys = getIntent().getDoubleExtra("orderAmt", -1);
        if (moneys >= 0) {
            mMoney.setText(moneys + "");
        }
        setBankData();
    }

    /**
     * Fills the name, bank and card-number views only when both bankNo and instName are non-empty.
     * acctName is not checked, and a null value is shown as "null". The card number is passed
     * through MineGetBalanceActivity.getCardNo first. Every call made while the cache is
     * incomplete starts a new BankInfoTak.
     */
    public void setBankData() {
        BankInfoBuild mBankInfoBuild = ((BankInfoBuild) BaseApplication.mInstance.get("key_bank_info"));
        if (mBankInfoBuild != null) {
            if (!TextUtils.isEmpty(mBankInfoBuild.bankNo) && !TextUtils.isEmpty(mBankInfoBuild.instName)) {
                mName.setText(mBankInfoBuild.acctName + "");
                mCardName.setText(mBankInfoBuild.instName + "");
                mCardNum.setText(MineGetBalanceActivity.getCardNo(mBankInfoBuild.bankNo) + "");
            } else {
                //查询银行卡信息
                (new BankInfoTak(mContext, true, 1)).start();
            }
        } else {
            //查询银行卡信息
            (new BankInfoTak(mContext, true, 1)).start();
        }
    }

    @Override
    @OnClick({R.id.top_left_layout, R.id.mineB, R.id.mineL})
    public void onClick(final View arg0) {
        switch (arg0.getId()) {
            case R.id.top_left_layout:
            case R.id.mineB:
                // The top-left layout and mineB share this path with the back key: the helper is
                // called with MineGetBalanceActivity, then this screen finishes and sends the same
                // action the records screen sends.
                finishSingleActivityByClass(MineGetBalanceActivity.class, null);
                finish();
                sendBroadcast(new Intent("action_MineGetCashSuccessActivity"));
                break;
            case R.id.mineL:
                finishSingleActivityByClass(MineGetBalanceActivity.class, null);
                // This screen is passed to the helper by class instead of calling finish().
                finishSingleActivityByClass(MineGetCashSuccessActivity.class, null);

                Bundle bundle = new Bundle();
                // The flag makes the records screen send action_MineGetCashSuccessActivity when it
                // is left.
                bundle.putInt("isFromMineGetCashSuccess", 1);
                startActivity(MineGetCashRecordsActivity.class, bundle);
                break;
            default:
                super.onClick(arg0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // A back key-down repeats the mineB path and returns true so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishSingleActivityByClass(MineGetBalanceActivity.class, null);
            finish();
            sendBroadcast(new Intent("action_MineGetCashSuccessActivity"));

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onPause() {
        // onPageEnd here pairs with onPageStart in onResume, so Umeng times each visible period.
        MobclickAgent.onPageEnd("MineGetCashSuccessActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineGetCashSuccessActivity");
        super.onResume();
    }

}
