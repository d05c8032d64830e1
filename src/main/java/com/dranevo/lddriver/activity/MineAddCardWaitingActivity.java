/*
 * Shows a static "under review" screen for a newly bound bank card, with a white header and a
 * visible back arrow. The mineB1 button, the header's top-left area and the back key all go
 * through leave, so the broadcast goes out whichever of them the driver uses. Analytics page
 * timing starts in onResume and ends in onPause under the class name.
 */
package com.dranevo.lddriver.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 绑定银行卡审核中。离开时发 action_MineAddCardWaitingActivity，余额/欠费界面据此重取银行卡信息。
 */
public class MineAddCardWaitingActivity extends BaseActivity {

	@InjectView(R.id.mineB1)
	TextView mineB1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar and content view are set before super.onCreate, so the layout is in place
		// when the base class starts its own setup.
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_addcard_waiting);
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
		tx_title.setText("审核中");
	}

	/**
	 * Nothing to load, because the screen only shows fixed text.
	 */
	@Override
	protected void initData() {
	}

	/**
	 * This is the single exit path for the button, the header and the back key. The screen is
	 * finished first and the broadcast is queued right after.
	 */
	private void leave() {
		finish();
		sendBroadcast(new Intent("action_MineAddCardWaitingActivity"));
	}

	@Override
	@OnClick({ R.id.mineB1, R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mineB1:
		case R.id.top_left_layout:
			leave();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back press itself is consumed and turned into leave. Every other key, and back
		// with any other action, goes to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			leave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("MineAddCardWaitingActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MineAddCardWaitingActivity");
		super.onResume();
	}
}
