/*
 * Lets the user pick a bank from a list read by Util.getCardList. Tapping a row stores its
 * position in BaseApplication.mInstance under "key_mineAddCardactivity", finishes, and broadcasts
 * "action_MineAddCardActivity" so the add-card screen can pick up the choice. initData registers a
 * receiver for connectivity changes and for "action_banks_list", then builds the adapter. If the
 * stored list is empty it starts BankListInfoTask, and the list is reloaded only when an
 * "action_banks_list" broadcast arrives.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.CardListAdapter;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.task.BankListInfoTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择开户银行
 */
public class MineCardListActivity extends BaseActivity
{
	@InjectView (R.id.mCardListView)			ListView mCardListView;
	CardListAdapter mCardListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		// The layout is set before super.onCreate, so whatever the base onCreate does with the
		// view hierarchy already sees activity_cardlist.
		setContentView(R.layout.activity_cardlist);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView()
	{
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		// 左边显示返回图标，中间显示界面标题
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setText("选择开户银行");


		mCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// 通过Application传递选中的位置
				BaseApplication.mInstance.put("key_mineAddCardactivity",position);
				// finish does not stop this method, so the broadcast below is still sent after the
				// position has been stored.
				finish();

				//通知 添加银行卡界面 回显数据
				sendBroadcast(new Intent("action_MineAddCardActivity"));
			}
		});
	}

	@Override
	protected void initData()
	{
		//注册广播
		receiver = new BaseBroadcast(this)
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				super.onReceive(context, intent);
				String action = intent.getAction();

				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) // 网络变化
				{
					// Only a lost connection is reported; getting the network back does nothing
					// here.
					if (!SystemUtil.getNetworkStatus(context))
					{
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}
				else if ("action_banks_list".equals(action)) // 银行列表发生了变化
				{
					//查询数据库,更新数据
					mCardListAdapter.setmDatas(Util.getCardList());
					// notifyDataSetChanged is what makes the ListView redraw its rows for the new
					// list.
					mCardListAdapter.notifyDataSetChanged();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action_banks_list");
		this.registerReceiver(receiver, filter);


		//适配器设置
		mCardListAdapter = new CardListAdapter(mContext,Util.getCardList());
		mCardListView.setAdapter(mCardListAdapter);

		//数据库中没有数据时从网络获取
		if(mCardListAdapter.getmDatas().size()==0)
		{
			// The fetched banks do not reach this adapter directly; the list is refreshed only by
			// the "action_banks_list" branch of the receiver above.
			new BankListInfoTask(mContext,1).start();
		}

	}

	@OnClick (R.id.top_left_layout)
	@Override
	public void onClick(View v)
	{
		// Back-area clicks close the screen; any other id is left to BaseActivity's handling.
		switch (v.getId()) {
			case R.id.top_left_layout:
				finish();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	/**
	 * 友盟页面统计
	 */
	@Override
	protected void onPause() {
		// The page name must match the one passed to onPageStart in onResume so that start and end
		// pair up.
		MobclickAgent.onPageEnd("MineCardListActivity");
		super.onPause();
	}
	/**
	 * 友盟页面统计
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MineCardListActivity");
		super.onResume();
	}
}
