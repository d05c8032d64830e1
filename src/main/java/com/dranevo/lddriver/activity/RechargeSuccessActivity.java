/*
 * Shows the recharge result screen, titled with the recharge-success text in initView, and
 * displays the amount passed in the launching intent in initData. There are three ways out: the
 * balance text, the top-left back area and the hardware back key. Each one hands RechargeActivity
 * to finishSingleActivityByClass, finishes this activity and broadcasts action_RechargeActivity.
 * Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.dranevo.lddriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName RechargeSuccessActivity
 * @Description 充值成功
 */
public class RechargeSuccessActivity extends BaseActivity {

	@InjectView(R.id.mTVRecharge)
	TextView mTVRecharge;
	@InjectView(R.id.mineYE)
	TextView mineYE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		// The content view is set before super.onCreate, so the layout already exists when the
		// base class's onCreate runs.
		setContentView(R.layout.activity_recharge_success);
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
		tx_title.setText("充值成功");
	}

	@Override
	protected void initData() {
		String price = getIntent().getStringExtra("price");
		// An absent or empty price leaves mTVRecharge with whatever text the layout gives it.
		if (!TextUtils.isEmpty(price)) {
			mTVRecharge.setText(price);
		}
	}

	@Override
	@OnClick({ R.id.mineYE, R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			// The helper call and finish come before the broadcast, so the broadcast goes out only
			// after both exit steps have been requested.
			finishSingleActivityByClass(RechargeActivity.class, null);
			finish();
			sendBroadcast(new Intent("action_RechargeActivity"));
			break;
		case R.id.mineYE:
			finishSingleActivityByClass(RechargeActivity.class, null);
			finish();
			sendBroadcast(new Intent("action_RechargeActivity"));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("RechargeSuccessActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RechargeSuccessActivity");
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is consumed (returning true) and runs the exit sequence;
		// every other key goes to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finishSingleActivityByClass(RechargeActivity.class, null);
			finish();
			sendBroadcast(new Intent("action_RechargeActivity"));
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
