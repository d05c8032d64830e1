/*
 * Shows the driver's own page: a short name with a suffix, a star score, today's order count,
 * comment count, balance and arrears, plus rows that open detail screens and a logout prompt. The
 * view is inflated and wired only once, and the same view is then reused. init registers a
 * receiver so that an "action_get_info_to" broadcast redraws the name and stars from the
 * application cache. Each onResume with a network connection starts three background tasks, and
 * their callbacks write the counts into the text views.
 */
package com.dranevo.lddriver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.api.sdk.model.driver.CountOrderBuild;
import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.port.AccountLeftPortBuild;
import com.dranevo.api.sdk.model.driver.port.GetEvaluateInfo;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.BaseFragment;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.ArrearageActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.MineCommentsActivity;
import com.dranevo.lddriver.activity.MineOrdersActivity;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankAccountLeftTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.net.task.GetEvaluateInfoTask;
import com.dranevo.lddriver.net.task.GetOrderCountTask;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.LoginUtil;
import com.dranevo.lddriver.util.OrderNotifyUtils;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.StringUtil;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面中我的
 */
public class MineFragment extends BaseFragment {
	private ImageView top_left_back, top_logo,top_left_me;
	private LinearLayout top_left_layout;
	private TextView tx_mine, tx_more, tx_title;
	private RelativeLayout mRelativeLayout;
	private RelativeLayout orderRelative;// 我的订单
	private RelativeLayout arrearage_Relative;// 欠费
	private RelativeLayout balance_Relative;// 我的账户
	private RelativeLayout comments_mRelative;// 我的评论
	private RatingBar rb_rating;
	private TextView tv_name, tv_Score;
	private TextView mine_test_version;

	/**
	 * Count labels filled by the resume tasks; a failed task leaves a label's previous text,
	 * except ordersCount, which is reset to 0.
	 */
	private TextView ordersCount, commentsCount,moneyCount,arrearageCount;// 总订单
	/**
	 * The no-argument form leaves the context fields to onCreateView, which assigns them from the
	 * host activity.
	 */
	public MineFragment(){}
	public MineFragment(BaseApplication mApplication, Activity mActivity,
						Context mContext) {
		super(mApplication, mActivity, mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// These are assigned before super.onCreateView so that they hold the host activity and
		// application whichever constructor built the fragment.
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		mApplication.context = getActivity();
		super.onCreateView(inflater, container, savedInstanceState);

		// initViews, initEvents and init run only while mView is null, so on later calls the
		// receiver is not registered again and the listeners are not attached again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_mine, container, false);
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
		top_left_layout = (LinearLayout) findViewById(R.id.top_left_layout);
		top_left_me = (ImageView) findViewById(R.id.top_left_me);
		top_logo = (ImageView) findViewById(R.id.top_logo);
		top_left_back = (ImageView) findViewById(R.id.top_left_back);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
		orderRelative = (RelativeLayout) findViewById(R.id.orderRelative);
		arrearage_Relative = (RelativeLayout) findViewById(R.id.arrearage_Relative);
		balance_Relative = (RelativeLayout) findViewById(R.id.balance_Relative);
		comments_mRelative = (RelativeLayout) findViewById(R.id.comments_mRelative);
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Score = (TextView) findViewById(R.id.tv_Score);
		mine_test_version = (TextView) findViewById(R.id.mine_test_version);
		// The left header group is hidden, and the right header text is relabelled as a back
		// action handled in onClick.
		top_left_layout.setVisibility(View.GONE);
		ordersCount = (TextView) findViewById(R.id.ordersCount);
		commentsCount = (TextView) findViewById(R.id.commentsCount);
		moneyCount = (TextView) findViewById(R.id.moneyCount);
		arrearageCount = (TextView) findViewById(R.id.arrearageCount);// 欠费
		tx_title.setText("我");
		tx_more.setText("返回");
	}

	@Override
	protected void initEvents() {
		tx_more.setOnClickListener(this);
		balance_Relative.setOnClickListener(this);
		orderRelative.setOnClickListener(this);
		arrearage_Relative.setOnClickListener(this); // 欠费
		comments_mRelative.setOnClickListener(this);
		mine_test_version.setOnClickListener(this);// 退出
		mine_test_version.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// The receiver reacts only to "action_get_info_to" and then redraws the name and stars
		// from the cached DriverDetail.
		receiver = new BaseBroadcast(getActivity()) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if ("action_get_info_to".equals(action)) {
					setDriverInfo();
				}
			}
		};
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action_get_info_to");
		getActivity().registerReceiver(receiver, mFilter);
		// Draws the cached info at once instead of waiting for a broadcast; if nothing is cached,
		// this starts a fetch.
		setDriverInfo();
	}

	@Override
	public void onClick(View v) {
		// The rows open their screens through BaseActivity.startActivity, so the host activity
		// must be a BaseActivity. Ids not listed here go to the base class.
		switch (v.getId()) {
		case R.id.balance_Relative:
			// 余额账户
			((BaseActivity) getActivity())
					.startActivity(MineBalanceActivity.class);
			break;
		case R.id.arrearage_Relative:
			// 欠费账单
			((BaseActivity) getActivity())
					.startActivity(ArrearageActivity.class);
			break;
		case R.id.orderRelative:
			// 我的订单
			((BaseActivity) getActivity())
					.startActivity(MineOrdersActivity.class);
			break;
		case R.id.comments_mRelative:
			// 评论
			((BaseActivity) getActivity())
					.startActivity(MineCommentsActivity.class);
			break;
			case R.id.mine_test_version: {
				// 退出登录
				final MyAlertDailog dialog = new MyAlertDailog(getActivity());
				dialog.setTitle("提醒");
				dialog.setContent("是否退出当前账号？");
				dialog.setLeftButtonText("取消");
				dialog.setRightButtonText("确定");
				// 界面在前台时显示对话框并语音提示
				if (OrderNotifyUtils.isRunningAct(getActivity())) {
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
						BaiduTTSUtil.play(getActivity(), "温馨提示：是否退出当前账号？");
					}
				}
				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
						dialog.dismiss();
					}
				});
				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						dialog.dismiss();
						// The application exit flag is set before LoginUtil.exit runs, so that
						// code already sees it as true.
						BaseApplication.mInstance.isonAppExit = true;
						LoginUtil.exit(getActivity());
					}
				});
				break;
			}
		case R.id.top_right:
			// 返回
			getActivity().sendBroadcast(
					new Intent("action_to_mainfragment"));
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	/** 获取个人信息 */
	public void setDriverInfo() {
		// Uses the DriverDetail cached in the application under "key_info". When nothing is
		// cached, it starts GetDriverInfoTask and leaves the views as they are for now.
		DriverDetail detail = (DriverDetail) BaseApplication.mInstance
				.get("key_info");
		if (detail != null) {
			// Names of two or more characters are cut to a short form. The first two characters
			// are checked against StringUtil.fuXing, and the first entry they contain becomes the
			// short name. If none matches, the first character is used. For example, "ABC" gives
			// "AB"; if no entry is found in it, the label is "A" plus the suffix. Any exception is
			// printed and the label keeps its old text.
			if (detail.driver_name != null && detail.driver_name.length() > 1) {
				try {
					String driver_name = "";
					boolean isF = false;
					driver_name = detail.driver_name.substring(0, 2);
					for (int i = 0; i < StringUtil.fuXing.length; i++) {
						if (driver_name.contains(StringUtil.fuXing[i])) {
							isF = true;
							driver_name = StringUtil.fuXing[i];
							break;
						}
					}
					if (!isF) {
						driver_name = detail.driver_name.substring(0, 1);
					}
					tv_name.setText(driver_name + "师傅");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Names that are null, empty or one character long are shown whole, with null
				// shown as an empty string, so a missing name leaves just the suffix.
				tv_name.setText((detail.driver_name != null ? detail.driver_name : "") + "师傅");
			}
			setStar(detail.star);
		} else {
			new GetDriverInfoTask(getActivity(), 0).start();
		}
	}

	/** 设置司机星数 */
	public void setStar(double star) {
		// The same StringUtil.format value feeds both the label and the RatingBar, cast to float
		// for the bar, so the two always show the same number.
		tv_Score.setText(StringUtil.format(star) + "");
		rb_rating.setRating((float) StringUtil.format(star));
	}

	protected void getCountOrder() {
		// Asks for today's count through getBuild. A success with a CountOrder shows
		// OrderUtil.getCount's text, while a failure shows 0.
		new GetOrderCountTask(getActivity(),getBuild(MainActivity.Count.Today),new BaseBBXTask.Back() {
			
			@Override
			public void success(Object t) {
				if(t != null){
					CountOrder mCountOrder = (CountOrder) t;
					if(mCountOrder != null){
						ordersCount.setText(OrderUtil.getCount(getActivity(), mCountOrder));
					}
				}
			}
			
			@Override
			public void fail(int code, String msg, Object t) {
				ordersCount.setText("" + 0);
			}
		}).start();
	}
	

	public CountOrderBuild getBuild(MainActivity.Count mCount) {
		CountOrderBuild mCountOrderBuild = new CountOrderBuild(getActivity());
		Login mLogin = ForSDk.getUser(getActivity());
		mCountOrderBuild.access_token = mLogin.access_token;
		mCountOrderBuild.uid = mLogin.uid;
		// order_type is always sent as -1. The time window is copied only when OrderUtil.getTimes
		// returns exactly two entries, start then end; otherwise start_time and end_time keep the
		// values the build object has after construction.
		mCountOrderBuild.order_type = -1;
		String[] times = OrderUtil.getTimes(getActivity(), mCount);
		if (times != null && times.length == 2) {
			mCountOrderBuild.start_time = times[0];
			mCountOrderBuild.end_time = times[1];
		}
		return mCountOrderBuild;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the analytics page time covers only the period
		// between resume and pause.
		MobclickAgent.onPageEnd("MineFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 获取驾驶员今日订单数
		if (SystemUtil.getNetworkStatus(getActivity())) {
			getCountOrder();
			getRefresh();
			getMineBalance();
		}
		MobclickAgent.onPageStart("MineFragment");
	}

	// 获取司机评价信息
	private void getRefresh() {
		new GetEvaluateInfoTask(getActivity(), true,new BaseBBXTask.Back() {
					@Override
					public void success(Object t) {
						if (t != null && (t instanceof GetEvaluateInfo)){
							GetEvaluateInfo mDevaluateList = (GetEvaluateInfo) t;
							// The comment count is the size of the returned info list. An empty or
							// missing list leaves the label's earlier text, and a failure changes
							// nothing.
							if(mDevaluateList.info != null &&mDevaluateList.info.size()!=0){
								commentsCount.setText(mDevaluateList.info.size()+"");
							}
						}
					}
					@Override
					public void fail(int status, String msg, Object t) {
						
					}
				}).start();
	}
	
	// 获取我的账户
		private void getMineBalance() {
		    new BankAccountLeftTask(getActivity(),new BaseBBXTask.Back() {

		        @Override
		        public void success(Object t) {
		            // availBlanck is shown as the balance and owedBlanch as the arrears, both
		            // converted to strings as received. A failure or any other result type leaves
		            // both labels unchanged.
		            if (t != null && (t instanceof AccountLeftPortBuild)) {
		            	AccountLeftPortBuild mAccountLeftBuild = (AccountLeftPortBuild) t;
		                if (mAccountLeftBuild != null){
		                	//计算余额
		                	moneyCount.setText(mAccountLeftBuild.availBlanck+"");
		                	//计算欠费
		                	arrearageCount.setText(mAccountLeftBuild.owedBlanch+"");
						}    
		            }
		        }

		        @Override
		        public void fail(int status, String msg, Object obj) {

		        }
		    }).start();
		}
		
	
}
