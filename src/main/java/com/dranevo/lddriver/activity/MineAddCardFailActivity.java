/*
 * Shows why binding a bank card failed and lets the driver retry the binding, open help or go
 * back. initData registers a receiver for connectivity changes and for the "action_bank_info"
 * action, then calls setBData once right away. setBData reads bank info cached in the application
 * under "key_bank_info". When that entry is null, it hides the reason and starts a BankInfoTak
 * instead, and each later "action_bank_info" broadcast runs setBData again. Taps on the three
 * bound views arrive at onClick and are dispatched by view id.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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

/**
 * @Description: TODO(绑定银行卡失败界面)
 */
public class MineAddCardFailActivity extends BaseActivity {

	@InjectView(R.id.mineB2)
	TextView mineB2;
	@InjectView(R.id.reason)
	TextView reason;
	@InjectView(R.id.mLReason)
	LinearLayout mLReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this,true, R.color.white);
		setContentView(R.layout.activity_addcard_fail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setTextColor(getResources().getColor(R.color.maincolor));
		tx_more.setText("帮助");
		tx_more.setVisibility(View.VISIBLE);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setText("绑定失败");
	}

	@Override
	protected void initData() {
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// A connectivity change only produces a toast when the network check reports no
				// connection; a change back to connected shows nothing.
				if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
					if (!SystemUtil.getNetworkStatus(context))
						ToastUtil.showToast(context,
								getResources().getString(R.string.no_network));
				} else if ("action_bank_info".equals(action)) {
					setBData();
				}
			}

		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("action_bank_info");
		registerReceiver(receiver, filter);
		// This first call fills the screen from whatever is already cached, without waiting for a
		// broadcast.
		setBData();
	}

    public void setBData(){
        BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance.get("key_bank_info");
        if(mBankInfoBuild!=null){
            // Only validFlag "2" counts as a failed review, and then the server message is shown.
            // For any other flag, the "MSG" extra of the intent is used as a fallback. For
            // example, validFlag "1" with MSG "x" shows "x", and with no MSG the reason row is
            // hidden.
            if(!TextUtils.isEmpty(mBankInfoBuild.validFlag)&&mBankInfoBuild.validFlag.equals("2")){
                //审核失败
                mLReason.setVisibility(View.VISIBLE);
                reason.setText(""+mBankInfoBuild.message);
            }else{
                if(getIntent().getStringExtra("MSG")!=null){
                    mLReason.setVisibility(View.VISIBLE);
                    reason.setText(""+getIntent().getStringExtra("MSG"));
                }else{
                    // INVISIBLE rather than GONE keeps the reason row's space in the layout.
                    mLReason.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            mLReason.setVisibility(View.INVISIBLE);
            // Starts a bank info request while the row stays hidden.
            new BankInfoTak(mContext,true,1).start();
        }
    }

	@OnClick({R.id.mineB2,R.id.top_left_layout,R.id.top_right})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mineB2:
			// 银行卡信息
			Bundle bundle = new Bundle();
			// The isRemodify flag tells MineAddCardActivity that it is opened to modify the card
			// again.
			bundle.putBoolean("isRemodify",true);
			startActivity(MineAddCardActivity.class, bundle);
			break;
		case R.id.top_left_layout:
			finish();
			break;
		case R.id.top_right:
			// 开启网站
			startActivity(WebActivity.class);
			break;
		default:
			// Ids not handled here are passed on to the base class handler.
			super.onClick(view);
		}
	}
	
	@Override
	protected void onPause() {
		// The page end here pairs with the page start in onResume under the same name, so
		// analytics can time each visit.
		MobclickAgent.onPageEnd("MineAddCardFailActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MineAddCardFailActivity");
		super.onResume();
	}
}
