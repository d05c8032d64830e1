/*
 * Shows a static recharge-failure screen with a white header and a back arrow. onClick decides how
 * the screen is left: the retry view closes it and broadcasts, while the header's top-left area
 * only closes it. Analytics page timing starts in onResume and ends in onPause.
 */
package com.dranevo.lddriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值失败。"重新充值"发 action_RechargeFailActivity（RechargeActivity 据此重置）并回到充值界面。
 */
public class RechargeFailActivity extends BaseActivity {

	@InjectView(R.id.mReRecharge)
	TextView mReRecharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_recharge_fail);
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
		tx_title.setText("充值失败");
	}

	/**
	 * Nothing to load, because the screen only shows fixed text.
	 */
	@Override
	protected void initData() {
	}

	@Override
	@OnClick({ R.id.mReRecharge, R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mReRecharge:
			// The screen is finished first and the broadcast is queued right after, so a listener
			// can act on it once this screen is gone.
			finish();
			sendBroadcast(new Intent("action_RechargeFailActivity"));
			break;
		// Leaving through the header sends no broadcast, so a listener for the retry action is not
		// told.
		case R.id.top_left_layout:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("RechargeFailActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RechargeFailActivity");
		super.onResume();
	}
}
