/*
 * Shows a recommend screen built around a QR code. initView registers a connectivity receiver and
 * restyles the shared header. initData renders a fixed link into a 600 by 600 QR bitmap with an
 * embedded icon. onClick either closes the screen or opens StatisticsActivity with key 1. Page
 * visibility is reported to MobclickAgent on resume and pause.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.QRCodeUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName RecommendActivity
 * @Description 推荐关注
 */
public class RecommendActivity extends BaseActivity {

	@InjectView(R.id.mImageView)
	ImageView mImageView;
	@InjectView(R.id.mineG)
	TextView mineG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_recommend);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// Assigned to the base class's receiver field. On each connectivity change it checks the
		// network status and shows the no-network toast only when offline; a connected state stays
		// silent.
		receiver = new BaseBroadcast(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}
			}
		};
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 状态更改
		// The filter holds only the connectivity action, so no other broadcast reaches this
		// receiver.
		registerReceiver(receiver, filter);

		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("推荐关注");
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
	}

	@Override
	protected void initData() {
		// The icon drawable is converted to a bitmap and passed in as the embedded logo. The whole
		// QR image is built synchronously inside initData.
		mImageView.setImageBitmap(QRCodeUtil.createQRImage("http://weixin.qq.com/r/YOUR_ACCOUNT_CODE", 600, 600,
				drawableToBitamp(getResources().getDrawable(R.drawable.icon_ewmlg_wx)), ""));
	}

	/**
	 * Requires a BitmapDrawable; any other drawable type makes the cast throw ClassCastException.
	 */
	private Bitmap drawableToBitamp(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	@Override
	@OnClick({ R.id.mineG, R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			finish();
			break;
		case R.id.mineG:
			Bundle bundle = new Bundle();
			// key 1 marks this entry into StatisticsActivity; the scan-code screen passes 0
			// instead.
			bundle.putInt("key", 1);
			startActivity(StatisticsActivity.class, bundle);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("RecommendActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("RecommendActivity");
		super.onResume();
	}
}
