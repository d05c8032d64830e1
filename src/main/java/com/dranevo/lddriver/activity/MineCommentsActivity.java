/*
 * Shows the driver's evaluations with pull-to-refresh and pull-up paging. getRefresh fetches the
 * whole list once with GetEvaluateInfoTask into mDatas, then broadcasts
 * "action_notify_adapter_comments". The receiver resets start_id and type and calls
 * getCommentsData, which copies the first num items into mList. Each later pull-up sets type to 1
 * and pages further through mDatas via getPos without another request, so start_id, type, mDatas
 * and mList are state that every path reads and updates.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.EvaluateInfo;
import com.dranevo.api.sdk.model.driver.port.GetEvaluateInfo;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MineCommentsAdapter;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.GetEvaluateInfoTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineCommentsActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener
{
	@InjectView (R.id.MyListView)    MyListView         mMyListView;
	@InjectView (R.id.nodata)        View               nodata;
	@InjectView (R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;

	private MineCommentsAdapter	mCommentsAdapter;
	/**
	 * Rows currently shown; handed to the adapter and grown a page at a time.
	 */
	private List<EvaluateInfo>	mList = new ArrayList<>();
	/**
	 * Whole result of the last successful fetch; paging reads from it.
	 */
	private List<EvaluateInfo>	mDatas = new ArrayList<>();
	/**
	 * Page size: how many items one refresh or load copies from mDatas.
	 */
	private int num = 10;
	/**
	 * Number of mDatas items already copied into mList, which is also the index the next page
	 * starts at.
	 */
	private int	     start_id = 0;
	/**
	 * 0 rebuilds the first page, 1 appends the next page.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		StatusBar.setTranslucentStatus(this, false, R.color.shenlan);
		setContentView(R.layout.activity_comments);
		super.onCreate(savedInstanceState);
	}

	@OnClick (R.id.top_left_layout)
	@Override
	public void onClick(View v)
	{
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
	protected void initView()
	{
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.shenlan));
		// 左边显示返回图标，中间显示界面标题
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("我的评价");
		tx_title.setVisibility(View.VISIBLE);

		pullToRefreshLayout.setOnRefreshListener(this);

		mMyListView.setOnLoadListener(this);
		mMyListView.setDividerHeight(0);
		mMyListView.hideStateTextView(true);
		mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);

		// 监听控件的滑动事件
		mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener()
		{
			@Override
			public void onSwipeStart(int position)
			{
				// 滑动的时候,禁止下拉刷新
				pullToRefreshLayout.setIsProhibitPull(true);
			}

			@Override
			public void onSwipeEnd(int position)
			{
				// 释放的时候,启用下拉刷新
				pullToRefreshLayout.setIsProhibitPull(false);
			}
		});

	}

	@Override
	protected void initData()
	{
		// 注册广播
		receiver = new BaseBroadcast(this)
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				super.onReceive(context, intent);
				String action = intent.getAction();

				if ("action_notify_adapter_comments".equals(action))// 评价数据已更新
				{
					//请求数值复原
					start_id = 0;
					type = 0;
					// The list is rebuilt here, from the receiver, after getRefresh's success
					// callback has filled mDatas and sent this action.
					getCommentsData();
				}
				else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) // 网络变化
				{
					if (!SystemUtil.getNetworkStatus(context))
					{
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_notify_adapter_comments");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(receiver, filter);

		//适配器设置
		mCommentsAdapter = new MineCommentsAdapter(mContext, mList);
		mMyListView.setAdapter(mCommentsAdapter);
		start_id = 0;
		type = 0;
		getRefresh();
	}

	/**
	 * 获取评论数据,根据类型(刷新或加载更多)将网络获取的数据插进 mList
	 */
	public void getCommentsData()
	{
		//判断是刷新,还是加载更多
		if (type == 0)
		{
			// A refresh starts over, so earlier pages are dropped before the first page is copied.
			// For example, with 23 items in mDatas, mList becomes items 0-9, has-more is set and
			// start_id goes from 0 to 10.
			mList.clear();

			//当请求到的数据量不少于一页需要展示的数据量的时候
			if (mDatas.size() >= num)
			{
				//创建新的集合
				List<EvaluateInfo> msgList = new ArrayList<>();

				//取前 num 条数据进行填充
				for (int i = 0; i < num; i++)
				{
					msgList.add(mDatas.get(i));
				}

				//将新的数据集合放入到mlist中
				mList.addAll(msgList);

				//进行标记是否 还有更多的数据
				mMyListView.setHasMoreData(true);
			}
			else
			{
				//将所有的数据放进去
				mList.addAll(mDatas);

				//进行标记 没有更多的数据
				mMyListView.setHasMoreData(false);
			}

			//设置下一个 数据请求 标记进行当前列表数据标记
			start_id += mList.size();

			//更新适配器
			mCommentsAdapter.setmDatas(mList);
		}
		else
		{
			//获得集合datas中的剩下的数据
			List<EvaluateInfo> mLista = getPos();

			//当数据存在时候则正常运行
			if (mLista.size() > 0)
			{
				//将剩下的 数据放入到 集合mlist中
				mList.addAll(mLista);

				//设置其有更多数据
				mMyListView.setHasMoreData(true);

				//同上 标记,即为当前列表中数据的数量
				start_id += mLista.size();
			}
			else
			{
				//没有更多的数据需要加载了
				mMyListView.setHasMoreData(false);
				ToastUtil.showToast(mContext, "已经到底了");
			}

			//适配器更新
			mCommentsAdapter.setmDatas(mList);
		}

		// Runs for both kinds of request. An empty list shows a toast and hides the state text;
		// otherwise the state text is shown on a gray background.
		if (mList.size() == 0)
		{
			ToastUtil.showToast(mContext,"暂无评价数据~");
			mMyListView.hideStateTextView(true);
			mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
		}
		else
		{
			mMyListView.hideStateTextView(false);
			mMyListView.setBackgroundLoadingRelative(R.color.gray);
		}

	}

	/**
	 * 截取集合中的数据
	 * @return 截取集合中的数据
	 */
	private List<EvaluateInfo> getPos()
	{
		// Returns the next slice of mDatas starting at start_id. Tracing 23 items: from 10 the
		// first branch yields items 10-19; from 20 the second yields 20-22; from 23 neither
		// applies and the list is empty, which getCommentsData reports as the end.
		List<EvaluateInfo> msgList = new ArrayList<>();

		//判断剩下的网络请求的数据是否 大于需要请求的数据
		if (mDatas.size() > start_id && mDatas.size() >= start_id + num)
		{
			for (int i = start_id; i < start_id + num; i++)
			{
				msgList.add(mDatas.get(i));
			}

			return msgList;

		}
		else if (mDatas.size() > start_id && mDatas.size() <= start_id + num) //判断剩下的网络请求的数据 小于需要请求的数据
		{
			for (int i = start_id; i < mDatas.size(); i++)
			{
				msgList.add(mDatas.get(i));
			}
		}

		return msgList;
	}

	/**
	 * 从网络获取数据
	 */
	private void getRefresh()
	{
		new GetEvaluateInfoTask(mContext, true, new BaseBBXTask.Back()
		{
			@Override
			public void success(Object object)
			{
				if (object != null && object instanceof GetEvaluateInfo)
				{
					GetEvaluateInfo mDevaluateList = (GetEvaluateInfo) object;
					// A null or empty info leaves the previous mDatas in place, yet the broadcast
					// is still sent, so the list is rebuilt from the older data.
					if (mDevaluateList.info != null && mDevaluateList.info.size() != 0) // 当获取到数据,进行集合更新
					{
						mDatas.clear();
						mDatas.addAll(mDevaluateList.info);
					}
				}
				//请求成功后,将结果在界面展示出来
				sendBroadcast(new Intent("action_notify_adapter_comments"));
			}

			@Override
			public void fail(int status, String msg, Object object)
			{
				// type is read when the failure arrives, so a pull-up made while the request is
				// running changes which message is shown.
				if (type == 0)
				{
					pullToRefreshLayout.refreshFinish(1);
					ToastUtil.showToast(mContext, msg);
				}
				else
				{
					if (type == 1)
					{
						ToastUtil.showToast(mContext, "获取评价列表失败~");
					}
				}
			}
		}).start();
	}

	@Override
	protected void desotryItems()
	{
		super.desotryItems();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		refresh();
	}

	@Override
	public void onLoad(PullableListView pullableListView)
	{
		load();
	}

	/**
	 * 刷新
	 */
	private void refresh()
	{
		start_id = 0;
		type = 0;
		getRefresh();
		// refreshFinish is called as soon as the task has been started, without waiting for
		// success or fail; a failure then calls refreshFinish again with 1.
		pullToRefreshLayout.refreshFinish(0);
	}

	/**
	 * 上拉加载
	 */
	private void load()
	{
		// Load needs no request: getCommentsData takes the next page from the mDatas already
		// fetched.
		type = 1;
		getCommentsData();
	}

	/**
	 * 友盟页面统计
	 */
	@Override
	protected void onPause() {
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("MineCommentsActivity");
		super.onPause();
	}
	/**
	 * 友盟页面统计
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("MineCommentsActivity");
		super.onResume();
	}
}
