/*
 * Shows the driver's available balance and a paged, pull-to-refresh list of account records, and
 * picks where the withdraw button leads from bank info cached in the application. initData
 * registers a broadcast receiver, attaches the adapter over mList, and starts four loads: the
 * record count, the first page, the balance and the bank status flag. The fields page and type are
 * shared between the pull and load callbacks and getRefresh, and must be set before each
 * getRefresh call. Withdraw and recharge broadcasts reload the balance and page 1; bank broadcasts
 * re-read or re-request bank info.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.AccountLeftPortBuild;
import com.dranevo.api.sdk.model.driver.port.BankAccountOrder;
import com.dranevo.api.sdk.model.driver.port.BankOrder;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.api.sdk.model.driver_account.GetOrderBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MineBalanceListViewAdapter;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankAccountLeftTask;
import com.dranevo.lddriver.net.task.BankCashOrdersTask;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 余额
 *
 */
public class MineBalanceActivity extends BaseActivity implements
		PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener {
    @InjectView(R.id.pullToRefreshLayout) PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.unMoney) TextView unMoney;
    @InjectView(R.id.MyListView)PullableListView mMyListView;
	private MineBalanceListViewAdapter mBalanceListViewAdapter;
	@InjectView(R.id.mTVTakeMoney) TextView mTVTakeMoney;
	@InjectView(R.id.msg_uncheck)View msg_uncheck;
    @InjectView(R.id.nodata) View nodata;
    /**
     * Rows currently shown; replaced on a pull-down refresh and extended on load-more, and handed
     * to the adapter after each reply.
     */
    private ArrayList<BankOrder> mList =new ArrayList<BankOrder>();
    /**
     * Rows requested per page.
     */
    private int num =10;
    /**
     * Next page to request, starting at 1; it only advances when a reply brings a non-empty page.
     */
    private int page=1;
    /**
     * 0 means pull-down refresh (replace the list), 1 means load-more (append); getRefresh reads
     * it when the request starts.
     */
    private int type =0;
    /**
     * Total withdrawal records from getRecords; while it is 0, including before the reply arrives,
     * the records button only shows a toast.
     */
    private int count = 0;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
		setContentView(R.layout.activity_mine_balance);
		super.onCreate(savedInstanceState);
		new BankInfoTak(mContext,false,1).start();
	}

    /**
     * Single handler for the three views bound by the injector; any other id goes to the base
     * class.
     */
    @OnClick({R.id.mTVTakeMoney,R.id.top_right, R.id.top_left_layout})
    public void onClick(View v) {
        BankInfoBuild mBankInfoBuild = null;
        switch (v.getId()) {
            case R.id.top_right:
                if(count == 0){
                    ToastUtil.showToast(mContext, "无提现记录");
                }else{
                    startActivity(MineGetCashRecordsActivity.class);
                }
                break;
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.mTVTakeMoney:
                // Bank info comes from the application-wide store; if it is absent a request is
                // started and this tap does nothing more, so the user must tap again.
                mBankInfoBuild = (BankInfoBuild)BaseApplication.mInstance.get("key_bank_info");
                if(mBankInfoBuild==null){
                    new BankInfoTak(mContext,true,1).start();
                    return;
                }
                // A missing card number or institution name always leads to adding a card,
                // whatever validFlag says.
                if (TextUtils.isEmpty(mBankInfoBuild.bankNo)||TextUtils.isEmpty(mBankInfoBuild.instName)) {
                    startActivity(MineAddCardActivity.class);
                }else{
                    // validFlag empty or "0" opens withdrawal, "1" the waiting screen, "2" the
                    // failure screen; any other value opens nothing.
                    if(TextUtils.isEmpty(mBankInfoBuild.validFlag)){
                        startActivity(MineGetBalanceActivity.class);
                    }else if(mBankInfoBuild.validFlag.equals("0")){
                        if(TextUtils.isEmpty(mBankInfoBuild.bankNo)||TextUtils.isEmpty(mBankInfoBuild.instName)){
                            startActivity(MineAddCardActivity.class);
                        }else{
                            startActivity(MineGetBalanceActivity.class);
                        }

                    }else if(mBankInfoBuild.validFlag.equals("1")){
                        startActivity(MineAddCardWaitingActivity.class);
                    }else if(mBankInfoBuild.validFlag.equals("2")){
                        startActivity(MineAddCardFailActivity.class);
                    }
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

	@Override
	protected void initView() {
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
		tx_title.setText("我的余额");
		tx_more.setVisibility(View.VISIBLE);
        tx_more.setTextColor(getResources().getColor(R.color.notecolor1)); 

        tx_more.setText("提现记录");
        tx_more.setVisibility(View.GONE);


        // Both pull-down and load-more callbacks are handled by this activity and both end in
        // getRefresh.
        pullToRefreshLayout.setOnRefreshListener(this);

        mMyListView.setDividerHeight(0);
        mMyListView.setOnLoadListener(this);
        // The list starts with the state text hidden and a transparent background; getRefresh
        // switches these once rows exist.
        mMyListView.hideStateTextView(true);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
    }

	@Override
	protected void initData() {
		//注册广播接收器
		receiver = new BaseBroadcast(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, getResources().getString(R.string.no_network));
					}
				}else if("action_MineGetCashSuccessActivity".equals(action)){
                    getMoneyData();
                    // type and page are reset before getRefresh because it captures both when it
                    // starts.
                    type =0;
                    page = 1;
                    getRefresh();
				}else if("action_RechargeActivity".equals(action)){
                    //充值成功
                    getMoneyData();
                    type =0;
                    page = 1;
                    getRefresh();
                }else if("action_bank_info".equals(action)){
                    setBdata();
                }
                else if("action_MineAddCardWaitingActivity".equals(action)){
                    new BankInfoTak(mContext,false,1).start();
                }else if("action_notify_adapter_bbx".equals(action)){
                    new BankInfoTak(mContext,false,1).start();
                }
            }
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_MineAddCardWaitingActivity");
		filter.addAction("action_MineGetCashSuccessActivity");
        filter.addAction("action_RechargeActivity");
        filter.addAction("action_bank_info");
        filter.addAction("action_notify_adapter_bbx");
		registerReceiver(receiver, filter);

		mBalanceListViewAdapter = new MineBalanceListViewAdapter(this, mList,1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerview = inflater.inflate(R.layout.headerview,null);
        // The header is added before setAdapter, which older Android ListView versions require;
        // passing false makes it unselectable.
        mMyListView.addHeaderView(headerview, null, false);
		mMyListView.setAdapter(mBalanceListViewAdapter);
        // getRecords resets count to 0, then the first page, the balance and the bank flag are
        // loaded independently.
        getRecords();
        type =0;
        page = 1;
        getRefresh();
        getMoneyData();
        setBdata();
	}

	@Override
	protected void desotryItems() {
		super.desotryItems();

	}

	/**
	 * Requests the first 10 records of the same transType as the list only to learn the total
	 * count; the rows themselves are ignored and a failure leaves count at 0.
	 */
	public void getRecords() {
        count = 0;
        GetOrderBuild build = new GetOrderBuild(mContext);
        build.driverID=ForSDk.getUser(mContext).uid;
        build.transType="2015";
        build.page = 1;
        build.rows = 10;
        new BankCashOrdersTask(mContext,false, build, new BaseBBXTask.Back() {
            @Override
            public void success(Object o) {
                if(o!=null&&o instanceof BankAccountOrder){
                    BankAccountOrder acc = (BankAccountOrder)o;
                    if(acc!=null&&acc.count>0){
                        // A positive total enables the records entry and turns its text white.
                        count = acc.count;
                        tx_more.setTextColor(getResources().getColor(R.color.white)); 
                    }
                }
            }

            @Override
            public void fail(int status, String msg, Object obj) {
            }
        }).start();
	}

    /**
     * Shows msg_uncheck only when validFlag is "2" and both card number and institution name are
     * present; a flag other than empty, "0", "1" or "2" leaves its visibility as it was. With
     * nothing cached, a bank-info request is started instead.
     */
    public void setBdata(){
        BankInfoBuild mBankInfoBuild = (BankInfoBuild) BaseApplication.mInstance.get("key_bank_info");
        if(mBankInfoBuild!=null){
            if(TextUtils.isEmpty(mBankInfoBuild.validFlag)){
                msg_uncheck.setVisibility(View.GONE);
            }else if(mBankInfoBuild.validFlag.equals("0")){
                msg_uncheck.setVisibility(View.GONE);
            }else if(mBankInfoBuild.validFlag.equals("1")){
                msg_uncheck.setVisibility(View.GONE);
            }else if(mBankInfoBuild.validFlag.equals("2")){
                msg_uncheck.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(mBankInfoBuild.bankNo)||TextUtils.isEmpty(mBankInfoBuild.instName)){
                msg_uncheck.setVisibility(View.GONE);
            }
        }else{
            new BankInfoTak(mContext,false,1).start();
        }
    }

	/**
	 * Writes availBlanck as text unchanged; a failure or an unexpected reply shows "0.00".
	 */
	public void getMoneyData(){
        new BankAccountLeftTask(MineBalanceActivity.this,new BaseBBXTask.Back() {
            @Override
            public void success(Object o) {
                if(o!=null&&o instanceof AccountLeftPortBuild){
                    AccountLeftPortBuild mAccountLeftBuild =(AccountLeftPortBuild)o;
                    if(mAccountLeftBuild!=null){
                        unMoney.setText(mAccountLeftBuild.availBlanck + "");
                    }else{
                        unMoney.setText("0.00");
                    }
                }else{
                    unMoney.setText("0.00");
                }
            }

            @Override
            public void fail(int status, String msg, Object obj) {
                unMoney.setText("0.00");
            }
        }).start();
	}

    /**
     * Requests one page of records using the current page and num. Success handling branches on
     * the type captured here, so both fields must be set first.
     */
    public void getRefresh(){
        GetOrderBuild build = new GetOrderBuild(mContext);
        build.driverID=ForSDk.getUser(mContext).uid;
        build.transType="2015";
        // Capturing type and page here means a later pull or load that changes them does not
        // change how this reply is handled.
        final int reqType = type;
        final int reqPage = page;
        build.page = reqPage;
        build.rows = num;
        new BankCashOrdersTask(mContext,true, build, new BaseBBXTask.Back() {
            @Override
            public void success(Object o) {
                if(o!=null&&o instanceof BankAccountOrder){
                    BankAccountOrder acc = (BankAccountOrder)o;
                    // Example with 25 records and num 10: a refresh shows 10 rows and sets page 2
                    // with more available; loads bring 20 then 25 rows, and at 25 no more is
                    // offered.
                    if(reqType==0){//下拉
                            if (acc != null) {
                                // An empty page keeps the rows already shown and leaves page
                                // unchanged.
                                if (!acc.data.isEmpty()){
                                    mList.clear();
                                    mList.addAll(acc.data);
                                    page++;
                                }
                                // Whether more pages exist is decided by comparing rows held
                                // against the server's total count.
                                if (mList.size() >= acc.count) {
                                    mMyListView.setHasMoreData(false);
                                } else {
                                    mMyListView.setHasMoreData(true);
                                }
                            }

                        mBalanceListViewAdapter.setmDatas(mList);
                        pullToRefreshLayout.refreshFinish(0);
                    }else {//加载更多
                        // A page that no longer follows the rows shown is dropped.
                        if (reqPage != page) {
                            return;
                        }
                        if (acc != null) {
                            if (!acc.data.isEmpty()) {
                                mList.addAll(acc.data);
                                page++;
                            }
                            if (mList.size() < acc.count) {
                                mMyListView.setHasMoreData(true);
                            } else {
                                mMyListView.setHasMoreData(false);
                                ToastUtil.showToast(mContext, "已经到底了");
                            }
                        }else {
                            mMyListView.setHasMoreData(false);
                            ToastUtil.showToast(mContext, "已经到底了");
                        }
                        mBalanceListViewAdapter.setmDatas(mList);
                        pullToRefreshLayout.refreshFinish(0);
                    }
                    // Each record in this reply with transType 2004 and an order id gets a
                    // separate order-details request; replies can arrive in any order.
                    if(acc!=null&&!acc.data.isEmpty()){
                        for(final BankOrder mBankOrder:acc.data){
                            if(mBankOrder!=null&&!TextUtils.isEmpty(mBankOrder.transType)&&
                                    Integer.parseInt(mBankOrder.transType)==2004&&!TextUtils.isEmpty(mBankOrder.orderID)){
                               new DriverOrderInfoTask(mContext, mBankOrder.orderID, new BaseBBXTask.Back() {
                                    @Override
                                    public void success(Object o) {
                                        if (o != null && o instanceof DriverOrderInfo) {
                                            DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) o;
                                            if (mDriverOrderInfo != null && mDriverOrderInfo.info != null) {
                                                Order mOrder = mDriverOrderInfo.info;
                                                if (mOrder != null) {
                                                    // The adapter's data holds maps with the record
                                                    // under "BankOrder"; only the first row whose
                                                    // orderID matches gets the order attached before the
                                                    // list redraws.
                                                    for (int jj = 0; jj < mBalanceListViewAdapter.getmDatas().size(); jj++) {
                                                        BankOrder mBank = (BankOrder) ((Map) mBalanceListViewAdapter.getmDatas().get(jj)).get("BankOrder");
                                                        if (!TextUtils.isEmpty(mBank.orderID) && mBank.orderID.equals(mOrder.order_id)) {
                                                            mBank.orderDetail = mOrder;
                                                            ((Map) mBalanceListViewAdapter.getmDatas().get(jj)).put("BankOrder", mBank);
                                                            mBalanceListViewAdapter.notifyDataSetChanged();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void fail(int status, String msg, Object obj) {

                                    }
                                }).start();
                            }
                        }
                    }
                    // This runs after every successful reply: an empty list toasts and hides the
                    // state text, otherwise the state text shows on a gray background.
                    if(mList.size()==0){
                        ToastUtil.showToast(mContext,"暂无数据~");
                        mMyListView.hideStateTextView(true);
                        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                    }else{
                        mMyListView.hideStateTextView(false);
                        mMyListView.setBackgroundLoadingRelative(R.color.gray);
                    }
                }
            }

            @Override
            public void fail(int status, String msg, Object obj) {
                // A refresh failure ends the pull spinner with status 1 and shows the server
                // message; a load-more failure only shows a toast.
                if(reqType==0){
                    pullToRefreshLayout.refreshFinish(1);
                    ToastUtil.showToast(mContext,msg);
                }else if(reqType ==1){
                    ToastUtil.showToast(mContext,"获取列表失败~");
                }
            }
        }).start();
    }

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        type =0;
        // Refresh always restarts from page 1 in replace mode.
        page = 1;
        getRefresh();
	}

	@Override
	public void onLoad(PullableListView pullableListView) {
        // Load-more keeps page, so the next page after the rows shown is requested.
        type =1;
        getRefresh();
	}

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // Page timing for analytics starts in onResume and ends here, so each visible period is
        // counted once.
        MobclickAgent.onPageEnd("MineBalanceActivity");
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineBalanceActivity");
        super.onResume();
    }
}
