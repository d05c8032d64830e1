/*
 * Builds a grid of six feature cells and routes taps by position to other screens; the 系统消息 cell
 * carries an unread count. setDatas counts the unread messages, rebuilds all six cells and
 * refreshes the adapter. It runs from init, on the action_notify_adapter_bbx broadcast and in
 * onResume. The 补单 cell needs a network and starts OrderNearbyTask, and its screen opens only when
 * action_order_nearby arrives. The header's top-left area broadcasts action_to_mainfragment
 * instead of finishing.
 */
package com.dranevo.lddriver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.BaseFragment;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.AboutUsActivity;
import com.dranevo.lddriver.activity.DownloadOffBdMapActivity;
import com.dranevo.lddriver.activity.NearbyTakeOrderActivity;
import com.dranevo.lddriver.activity.OrderMessageAcitivity;
import com.dranevo.lddriver.activity.RecommendActivity;
import com.dranevo.lddriver.activity.ScanCodeActivity;
import com.dranevo.lddriver.adapter.MoreGridViewAdapter;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.model.MoreModel;
import com.dranevo.lddriver.net.task.OrderNearbyTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面中更多：功能格子，打开其他入口没有的界面
 */
public class MoreFragment extends BaseFragment {
	private ImageView top_left_back, top_logo, top_left_me;
	private TextView tx_mine, tx_more, tx_title;
	private GridView mGridView;
	private MoreGridViewAdapter mAdapter;
	/**
	 * This cell list is shared with the adapter, and setDatas clears and refills it in place.
	 */
	private List<MoreModel> mDatas = new ArrayList<MoreModel>();

	// 格子顺序（position）
	private static final int CELL_SCAN = 0;// 扫码下单
	/**
	 * These positions must match the order of the adds in setDatas. For example, if 补单 were moved
	 * to the front there without changing CELL_NEARBY, tapping it would open the scan screen.
	 */
	private static final int CELL_RECOMMEND = 1;// 推荐关注
	private static final int CELL_NEARBY = 2;// 补单
	private static final int CELL_OFFLINE_MAP = 3;// 离线地图
	private static final int CELL_MESSAGE = 4;// 系统消息
	private static final int CELL_ABOUT = 5;// 关于我们

	/**
	 * No-argument constructor the system uses to re-create the fragment. The context and
	 * application fields are then filled in onCreateView.
	 */
	public MoreFragment() {
	}

	public MoreFragment(BaseApplication mApplication, Activity mActivity, Context mContext) {
		super(mApplication, mActivity, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The context and application are taken from the host here, so they are set even when the
		// no-argument constructor was used.
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		super.onCreateView(inflater, container, savedInstanceState);
		// mView is kept across calls, so the views, listeners and receiver are set up only on the
		// first call and later calls reuse the cached view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_more, container, false);
			initViews();
			initEvents();
			init();
		}
		FragmentCache(mView);
		return mView;
	}

	@Override
	protected void initViews() {
		tx_mine = (TextView) findViewById(R.id.top_left);
		tx_more = (TextView) findViewById(R.id.top_right);
		tx_title = (TextView) findViewById(R.id.top_title);
		top_left_me = (ImageView) findViewById(R.id.top_left_me);
		top_logo = (ImageView) findViewById(R.id.top_logo);
		top_left_back = (ImageView) findViewById(R.id.top_left_back);
		mGridView = (GridView) findViewById(R.id.mGridView);
		top_left_back.setVisibility(View.VISIBLE);
		top_left_me.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_mine.setText("返回");
		tx_title.setText("更多");
		mAdapter = new MoreGridViewAdapter(getActivity(), mDatas);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.top_left_layout).setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The host must be a BaseActivity, because its startActivity(Class) helper is used
				// for every cell.
				BaseActivity act = (BaseActivity) getActivity();
				switch (position) {
				case CELL_SCAN:
					act.startActivity(ScanCodeActivity.class);
					break;
				case CELL_RECOMMEND:
					act.startActivity(RecommendActivity.class);
					break;
				case CELL_NEARBY:
					// 附近订单取回后（action_order_nearby）再打开补单地图
					if (!SystemUtil.getNetworkStatus(act)) {
						ToastUtil.showToast(act, R.string.no_network);
						return;
					}
					// The補单 map does not open here; it opens from the receiver in init once the
					// task's broadcast arrives.
					new OrderNearbyTask(act).start();
					break;
				case CELL_OFFLINE_MAP:
					act.startActivity(DownloadOffBdMapActivity.class);
					break;
				case CELL_MESSAGE:
					act.startActivity(OrderMessageAcitivity.class);
					break;
				case CELL_ABOUT:
					act.startActivity(AboutUsActivity.class);
					break;
				}
			}
		});
	}

	@Override
	protected void init() {
		// The receiver is kept in the inherited field and registered on the host activity rather
		// than on the fragment.
		receiver = new BaseBroadcast(getActivity()) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// Any action_order_nearby broadcast opens the nearby-order screen, whether or not
				// this fragment's cell started the task.
				if ("action_order_nearby".equals(action)) {
					((BaseActivity) getActivity()).startActivity(NearbyTakeOrderActivity.class);
				} else if ("action_notify_adapter_bbx".equals(action)) {
					setDatas();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_order_nearby");
		filter.addAction("action_notify_adapter_bbx");
		getActivity().registerReceiver(receiver, filter);
		setDatas();
	}

	/** 格子数据；系统消息带未读数 */
	private void setDatas() {
		// Only the exact value "0" counts, unlike OrderMessageAcitivity, which treats anything but
		// "1" as unread. For example, stored values "0", "0" and "1", where one "0" message has an
		// empty msg_type, give an unread count of 1.
		int unread = 0;
		List<OrderMessage> msgs = OrderListManager.getInstance(getActivity()).getOrderMessages();
		for (OrderMessage msg : msgs) {
			if (!TextUtils.isEmpty(msg.msg_type) && "0".equals(msg.msg_isread)) {
				unread++;
			}
		}
		// The list is rebuilt from scratch each time, so repeated calls never duplicate cells.
		mDatas.clear();
		mDatas.add(new MoreModel(1, R.drawable.btn_more_ewm, "扫码下单", 0));
		mDatas.add(new MoreModel(2, R.drawable.btn_more_gz, "推荐关注", 0));
		mDatas.add(new MoreModel(3, R.drawable.icon_list_add_nor, "补单", 0));
		mDatas.add(new MoreModel(1, R.drawable.btn_fflinemap, "离线地图", 0));
		mDatas.add(new MoreModel(2, R.drawable.btn_masg, "系统消息", unread));
		mDatas.add(new MoreModel(3, R.drawable.icon_logo, "关于我们", 0));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_layout:
			// 返回主页
			getActivity().sendBroadcast(new Intent("action_to_mainfragment"));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从系统消息返回后刷新未读数
		if (mView != null) {
			setDatas();
		}
		MobclickAgent.onPageStart("MoreFragment");
	}
}
