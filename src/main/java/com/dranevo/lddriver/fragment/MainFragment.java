/*
 * Home screen fragment that shows the driver's surname and star rating, today's date, the reported
 * line, today's order count, and recent unread notification messages. Driver details and
 * assignable lines come from the BaseApplication.mInstance cache under "key_info" and
 * "key_driver_lines". Messages come from OrderListManager, and the order count from
 * GetOrderCountTask. When a cached value is absent, it starts a network task and leaves the field
 * as it is; a later broadcast handled by the receiver registered in init re-runs the matching
 * setter. Clicking a message marks it shown and persists it, then opens another screen and
 * broadcasts an action that reloads the list.
 */
package com.dranevo.lddriver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.api.sdk.model.driver.CountOrderBuild;
import com.dranevo.api.sdk.model.driver.order.CountOrder;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.BaseFragment;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.MineBalanceActivity;
import com.dranevo.lddriver.activity.OrderMessageAcitivity;
import com.dranevo.lddriver.adapter.NotifyMsgAdapter;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DriverLineTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.net.task.GetOrderCountTask;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.StringUtil;
import com.dranevo.lddriver.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
	
	public MainFragment(){}
	public MainFragment(BaseApplication application,Activity context,Context mcontext){
		super(application,context,mcontext);
	}
    private View lineView;
	private TextView tx_mine;
	private TextView tx_more;
	private TextView tx_title;
	/** 显示我司机端 */
	private LinearLayout top_left_layout;
	private ImageView top_left_me;
	/** logo图片 */
	private ImageView top_logo;
	/** 返回图片 */
	private ImageView top_left_back;
	
	private RelativeLayout mRelativeLayout;
	
	private TextView tv_name;
	private TextView tv_Score;
	private TextView tv_RankingList;
	private TextView tv_Highpraiserate;
	
	private TextView time_date;
	private TextView time_week;
	
	private TextView tv_status;
	private TextView tv_status1;
	private RatingBar rb_rating;
	
	private TextView mLine;//报班名字
	private TextView todayOrderCount;//今时今日所有的订单量
	
	private ListView mListView;
	
	private NotifyMsgAdapter mNotifyMsgAdapter;
	
	/**
	 * The same list instance is handed to NotifyMsgAdapter and back through setmDatas. getMsgDatas
	 * clears and refills it, and item clicks replace entries in place.
	 */
	private List<OrderMessage> mList=new ArrayList<OrderMessage>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The application's context field is pointed at the current activity on every call, even
		// when the cached view is reused.
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		mApplication.context = getActivity();

		// Views, listeners and the receiver are set up only when mView is first inflated. A
		// recreated view returns the cached mView, so init does not register the receiver a second
		// time.
		if (mView == null) {
			Log.e("MainFragment", "-----onCreateView------");
			mView = inflater.inflate(R.layout.fragment_main, container, false);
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
		
		top_left_layout = (LinearLayout)findViewById(R.id.top_left_layout);
		top_left_me = (ImageView)findViewById(R.id.top_left_me);
		top_logo = (ImageView)findViewById(R.id.top_logo);
		top_left_back = (ImageView)findViewById(R.id.top_left_back);
		
		
		mRelativeLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Score = (TextView) findViewById(R.id.tv_Score);
		tv_RankingList = (TextView) findViewById(R.id.tv_RankingList);
		tv_Highpraiserate= (TextView) findViewById(R.id.tv_Highpraiserate);
		
		time_date = (TextView) findViewById(R.id.time_date);
		time_week = (TextView) findViewById(R.id.time_week);
		
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_status1 = (TextView) findViewById(R.id.tv_status1);
		
		rb_rating = (RatingBar) findViewById(R.id.rb_rating);
		mLine = (TextView) findViewById(R.id.mLine);
		todayOrderCount = (TextView) findViewById(R.id.todayOrderCount);
		mListView = (ListView) findViewById(R.id.mListView);
		lineView=findViewById(R.id.lineView);
		top_left_me.setVisibility(View.VISIBLE);

		// Date and weekday are filled once, when the view is first built; they are not refreshed
		// later by this fragment.
		time_date.setText(Util.StringData());

		time_week.setText(Util.StringWeek());
		mNotifyMsgAdapter=new NotifyMsgAdapter(getActivity(), mList);
		mListView.setAdapter(mNotifyMsgAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				OrderMessage msg=(OrderMessage) mNotifyMsgAdapter.getItem(position);
				// Only messages with msg_isshow "0" react to a click, and getMsgDatas lists only
				// those.
				if(msg.msg_isshow!=null&&msg.msg_isshow.equals("0"))
				{
					msg.msg_isshow="1";
					// jsonData is cleared before serializing so the new JSON does not contain the
					// message's previous JSON string, then the fresh JSON is stored back before
					// persisting.
					msg.jsonData = null;
					String jsons=new JsonBuild().setModel(msg).getJsonString1();
					msg.jsonData = jsons;
					OrderListManager.getInstance(getActivity()).updapteOrderMessage(msg);
					mList.set(position, msg);
					if (!TextUtils.isEmpty(msg.msg_type)
							&& msg.msg_type.equals("88")) {// 88余额提现消息， 跳转到余额界面（我的智能钱包）
						((BaseActivity) getActivity())//我的余额
								.startActivity(MineBalanceActivity.class);
					} else {
						((BaseActivity) getActivity())//消息记录
								.startActivity(OrderMessageAcitivity.class);
					}
					// This fragment's own receiver handles this action by calling getMsgDatas.
					// That reload drops the clicked message because its msg_isshow is now "1".
					getActivity().sendBroadcast(new Intent("action_pay_online_to1"));
				}
				
				
			}
		});
		// tv_RankingList is used to show the app's version name.
		tv_RankingList.setText(""+SystemUtil.getAppVersionName(mContext));
	}
	
	/**
	 * Returns true when the message is more than a day old. The gap from time to now is compared
	 * with 24*60*60 = 86400, one day counted in seconds, so a gap of exactly 86400 still returns
	 * false and the message stays listed.
	 */
	public static boolean getTimed(String time){
		String oldtime=time;
		String newtime=TimeUtil.getTime();
		long timedif=TimeUtil.beforeTime1("yyyy-MM-dd HH:mm:ss",oldtime,newtime);//时间差
		boolean istrue=true;
		if(timedif>24*60*60){
			istrue=true;//超过一天
		}else{
			istrue=false;
			
		}	
		return istrue; 
	}

	/**
	 * Rebuilds the list from the stored messages. A message is kept only when msg_type and
	 * msg_isshow are non-empty, msg_isshow parses to 0, and msg_createtime is non-empty and within
	 * a day. For example, isshow "0" created three hours ago is kept, while isshow "1" or a
	 * 25-hour-old message is dropped. A non-numeric msg_isshow makes Integer.valueOf throw
	 * NumberFormatException, which is not caught here.
	 */
	public void getMsgDatas(){
		mList.clear();
		List<OrderMessage>  mOrder=OrderListManager.getInstance(getActivity()).getOrderMessages();
		for (OrderMessage off : mOrder) {
			if(off.msg_type!=null&&!off.msg_type.equals("")&&
				off.msg_isshow!=null&&!off.msg_isshow.equals("") && Integer.valueOf(off.msg_isshow).intValue()==0)	 
			{
					if(off.msg_createtime!=null&&!off.msg_createtime.equals("")){
						if(!getTimed(off.msg_createtime)){
							mList.add(off);
						}
					}
			}
			
		}
		mNotifyMsgAdapter.setmDatas(mList);
	}
	
	@Override
	protected void initEvents() {
		tx_more.setOnClickListener(this);
		top_left_layout.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Maps each broadcast action to a refresh. Driver info updates both the name and the line;
		// report, cancel and line changes update only the line; online and offline actions set the
		// status text and the rejection line; the pay and notify actions reload messages and the
		// order count.
		receiver = new BaseBroadcast(getActivity()) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				
				if ("action_get_info_to".equals(action)) {
					setLineInfo();
					setDriverInfo();
				}else if("action_submitstandby_successed".equals(action)){//报班成功
					setLineInfo();//修改报班ID
				}
				else if("action_submitstandbycarnew".equals(action)){//报班车辆改变
					setLineInfo();//修改报班ID
				}
				else if("action_cancelreport".equals(action)){//取消报班成功
					setLineInfo();
				}
				else if("action_cancelreportnew".equals(action)){//取消报班成功（车辆Id）
					setLineInfo();
				}else if("action_curdriverline".equals(action)){//取得当前登录司机分配的车的行业线路
					setLineInfo();
				}else if("action_DriverLinesInfo".equals(action)){
					setLineInfo();
				}
				else if ("action_on_line_to".equals(action)) {
					tv_status.setText("，欢迎您回来！");
					tv_status1.setVisibility(View.GONE);
				}
				else if ("action_off_line_to".equals(action)) {
					tv_status.setText("，您已离线！");
					tv_status1.setVisibility(View.GONE);
				}else if ("action_off_line_to1".equals(action)) {//已拒绝
					tv_status.setText("，欢迎您回来！");
					tv_status1.setVisibility(View.VISIBLE);
				} else if ("action_pay_online_to".equals(action)||"action_pay_online_to1".equals(action)) {
					getMsgDatas();
				}else if("action_notify_adapter_bbx".equals(action)){
				
					getCountOrder();
					getMsgDatas();
				}else if("action_mainFragment".equals(action)){
					getCountOrder();
			}
			}
		};
		// An action handled in onReceive only arrives if it is also added here.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_get_info_to");
		filter.addAction("action_on_line_to");
		filter.addAction("action_off_line_to");
		filter.addAction("action_off_line_to1");
		filter.addAction("action_pay_online_to");
		filter.addAction("action_pay_online_to1");
		filter.addAction("action_notify_adapter_bbx");
		filter.addAction("action_submitstandby_successed");
		filter.addAction("action_submitstandbycarnew");
		filter.addAction("action_cancelreport");
		filter.addAction("action_cancelreportnew");
		filter.addAction("action_curdriverline");
		filter.addAction("action_DriverLinesInfo");
		filter.addAction("action_mainFragment");
		
		// The receiver is registered before the first refresh, so replies to the tasks started
		// just below are not missed.
		getActivity().registerReceiver(receiver, filter);
		setDriverInfo();
		getCountOrder();
		getMsgDatas();
		setLineInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Navigation is done by broadcasting; whichever component listens for these actions
		// switches the screen.
		case R.id.top_left_layout:
			getActivity().sendBroadcast(new Intent("action_to_minefragment"));//去设置界面
			break;
		case R.id.top_right:
			getActivity().sendBroadcast(new Intent("action_to_morefragment"));//去更多界面
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * mLine is visible only when the cached driver detail has authority "0". In every other case
	 * it is INVISIBLE, which keeps its layout space. For the text: with a stored line id and a
	 * cached line list, the first entry whose line_id matches supplies "报班：" plus its line_name.
	 * If none matches, the old text stays. Without a cached list it starts DriverLineTask and
	 * clears the text; without a line id it just clears it.
	 */
	public void setLineInfo() {
		
		
		DriverDetail mDriverDetail = (DriverDetail) BaseApplication.mInstance.get("key_info");
		if(mDriverDetail != null){
			if(!TextUtils.isEmpty(mDriverDetail.authority) && mDriverDetail.authority.equals("0")){
				mLine.setVisibility(View.VISIBLE);
			}else{
				mLine.setVisibility(View.INVISIBLE);
			}
		}else{
			mLine.setVisibility(View.INVISIBLE);
		}
	
		if(!TextUtils.isEmpty(ForSDk.getLineId(getActivity()))){
			List<DriverLineInfo> list = (List<DriverLineInfo>) BaseApplication.mInstance.get("key_driver_lines");//当前司机的可分配线路
			if(list != null){
				for (DriverLineInfo m : list) {
					if(m.line_id.equals(ForSDk.getLineId(getActivity()))){
						mLine.setText("报班：" + m.line_name);
						return;
					}
				}
			}else{
				new DriverLineTask(getActivity()).start();
				mLine.setText("");
			}
		}else{
			mLine.setText("");
		}
	}

	/**
	 * Shows the surname followed by "师傅". When the name has at least two characters, the first two
	 * are checked against each StringUtil.fuXing entry, and the first entry they contain becomes
	 * the surname. Otherwise the first character alone is used. For example, a name whose first
	 * two characters contain a listed entry shows that entry, and any other name shows its first
	 * character. A name of zero or one character, or null, is shown whole, with null shown as
	 * empty.
	 */
	public void setDriverInfo() {
		DriverDetail mDriverDetail = (DriverDetail) BaseApplication.mInstance.get("key_info");
		if(mDriverDetail != null){
			if(mDriverDetail.driver_name != null && mDriverDetail.driver_name.length() > 1){
				try {
					boolean isF = false;
					String firstName = mDriverDetail.driver_name.substring(0, 2);
					for(int i = 0; i < StringUtil.fuXing.length;i++){
						if(firstName.contains(StringUtil.fuXing[i])){
							firstName = StringUtil.fuXing[i];
							isF = true;
							break;
						}
					}
					if(!isF){
						firstName = mDriverDetail.driver_name.substring(0, 1);
					}
					tv_name.setText(firstName + "师傅");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				tv_name.setText((mDriverDetail.driver_name == null ? "" : mDriverDetail.driver_name) + "师傅");
			}
			setStar(mDriverDetail.star);
		}else{
			// With nothing cached, it requests the details and leaves the name and rating
			// unchanged until a later broadcast calls this again.
			new GetDriverInfoTask(getActivity(),0).start();
		}
	}
	
	/**
	 * StringUtil.format(star) returns a number here, since the same value is cast to float for the
	 * RatingBar. The score text and the stars therefore always show the same formatted value.
	 */
	public void setStar(double star){
		tv_Score.setText(StringUtil.format(star) + "");
		rb_rating.setRating( (float) StringUtil.format(star));
	}
	
	
	/**
	 * Runs asynchronously with today's date range. On success the count text is built by
	 * OrderUtil.getCount; on failure nothing happens and the previous count stays on screen.
	 */
	protected void getCountOrder() {
		new GetOrderCountTask(getActivity(),getBuild(MainActivity.Count.Today),new BaseBBXTask.Back(){

			@Override
			public void success(Object object) {
				if(object != null){
					CountOrder countOrder = (CountOrder) object;
					if(countOrder != null){
						todayOrderCount.setText(OrderUtil.getCount(getActivity(), countOrder));
					}
				}
			}

			@Override
			public void fail(int status, String msg, Object object) {

			}
		}).start();
		
	}
	
	
	/**
	 * Fills the request from the logged-in user's access_token and uid and sets order_type to -1.
	 * OrderUtil.getTimes must return exactly two strings, start then end, for the range to be
	 * applied; otherwise start_time and end_time keep CountOrderBuild's defaults.
	 */
	public CountOrderBuild getBuild(MainActivity.Count count){
		CountOrderBuild build = new CountOrderBuild(getActivity());
		Login user = ForSDk.getUser(getActivity());
		build.access_token = user.access_token;
		build.uid = user.uid;
		build.order_type = -1;
		String[] times = OrderUtil.getTimes(getActivity(), count);
		if(times != null && times.length == 2){
			build.start_time = times[0];
			Log.e("", "build.start_time :" + build.start_time);
			build.end_time = times[1];
			Log.e("", "build.end_time :" + build.end_time);
		}
		return build;
	}

	@Override
	public void onPause() {
		super.onPause();
	
		// Ends the MobclickAgent page record opened in onResume under the same "MainFragment"
		// name, so the two names must match.
		MobclickAgent.onPageEnd("MainFragment");
	}
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("MainFragment");

	}

}
