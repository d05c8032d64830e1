/*
 * Shows the locally stored order messages that carry a message type, and marks each one read in
 * storage as it is listed. getMsgDatas builds a fresh list from OrderListManager, writes back each
 * message not yet read, passes the list to the adapter and toggles the empty view. initData
 * registers a receiver and loads once; each matching broadcast repeats the load.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.OrderMessageAdpater;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息：本机保存的推送消息（msg_list），最新的在前。打开即把它们记为已读。
 */
public class OrderMessageAcitivity extends BaseActivity {

	@InjectView(R.id.MyListView)
	ListView mListView;
	@InjectView(R.id.nodata)
	View nodata;

	private OrderMessageAdpater mAdapter;
	/**
	 * This is only the initial empty list handed to the adapter in initView. getMsgDatas replaces
	 * the reference, so new data reaches the adapter only through setmDatas.
	 */
	private List<OrderMessage> mList = new ArrayList<OrderMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_order_msg);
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
		tx_title.setText("系统消息");
		// getMsgDatas dereferences mAdapter and nodata, so it must not run before the adapter is
		// created here.
		mAdapter = new OrderMessageAdpater(this, mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		// The adapter fills missing message texts in the background and then sends
		// action_notify_adapter_bbx; the list is reloaded so the new texts show.
		receiver = new BaseBroadcast(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				if ("action_notify_adapter_bbx".equals(intent.getAction())) {
					getMsgDatas();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_notify_adapter_bbx");
		registerReceiver(receiver, filter);
		getMsgDatas();
	}

	private void getMsgDatas() {
		List<OrderMessage> list = new ArrayList<OrderMessage>();
		for (OrderMessage msg : OrderListManager.getInstance(mContext).getOrderMessages()) {
			// Messages with an empty msg_type are skipped entirely: they are neither shown nor
			// marked read.
			if (TextUtils.isEmpty(msg.msg_type)) {
				continue;
			}
			// Any value other than "1" counts as unread, including null. For example, "0" is set
			// to "1" and saved, while a message already at "1" is not written again on a later
			// reload.
			if (!"1".equals(msg.msg_isread)) {
				msg.msg_isread = "1";
				OrderListManager.getInstance(mContext).updapteOrderMessage(msg);
			}
			list.add(msg);
		}
		mList = list;
		mAdapter.setmDatas(mList);
		// If every stored message lacks msg_type, for example, the filtered list is empty and the
		// nodata view shows.
		nodata.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	@OnClick({ R.id.top_left_layout })
	public void onClick(View v) {
		switch (v.getId()) {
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
		MobclickAgent.onPageEnd("OrderMessageAcitivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("OrderMessageAcitivity");
		super.onResume();
	}
}
