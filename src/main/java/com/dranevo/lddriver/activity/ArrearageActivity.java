/*
 * Shows a branch's owed balance and a paged list of account records, with pull-to-refresh and
 * load-more. onCreate sets the layout and starts a bank info request. initView sets up the header
 * and listeners, and initData registers a broadcast receiver, attaches the adapter, then starts
 * the record-total query, the first list page and the owed-amount query. getRefresh reads the
 * shared type and page fields: type picks replace (0) or append (1), and page is the next page to
 * fetch. Withdrawal and recharge broadcasts reload the amount and restart the list from page one.
 */
package com.dranevo.lddriver.activity;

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
import com.dranevo.api.sdk.model.driver_account.GetOrderBuild;
import com.dranevo.lddriver.BaseActivity;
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
import java.util.List;
import java.util.Map;

/**
 * @description: 网点欠费账户
 */

public class ArrearageActivity extends BaseActivity implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{
    /**
     * TAG also names the Umeng page session opened in onResume and closed in onPause.
     */
    public static final String TAG = ArrearageActivity.class.getSimpleName();
    @InjectView(R.id.unMoney)
    TextView unMoney;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.nodata)
    View nodata;
    @InjectView(R.id.mTVAddMoney)
    TextView mTVAddMoney;
    @InjectView(R.id.MyListView)
    PullableListView mMyListView;
    private MineBalanceListViewAdapter mBalanceListViewAdapter;//适配器
    /**
     * mList holds the filtered rows given to the adapter. mList1 holds every row received,
     * unfiltered, and is what gets compared with the server total to decide whether more pages
     * exist. Example: a page of 10 rows with two type-2004 rows at zero fee leaves mList with 8
     * and mList1 with 10; with a total of 25, more data is reported.
     */
    private ArrayList<BankOrder> mList = new ArrayList<>();
    private ArrayList<BankOrder> mList1 = new ArrayList<>();
    /**
     * Page size, sent as rows on every list request.
     */
    private int num=10;
    /**
     * Next page to request. It is reset to 1 before each refresh and incremented only when a
     * response carries rows, so after an empty page the same page is asked for again.
     */
    private int page=1;
    private int type=0;//0:刷新 1:加载
    /**
     * Total from the type-2023 query in getRecords. It is reset to 0 on each call and set only
     * when the total is positive.
     */
    private int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        setContentView(R.layout.activity_arrearage);
        super.onCreate(savedInstanceState);
        // Its result is not handled in this class. The same request is repeated by the receiver
        // when a card is bound or the adapter notify action arrives.
        new BankInfoTak(mContext, false,1).start();
    }

    @Override
    protected void initView() {
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setText("欠费账户");
        tx_more.setVisibility(View.GONE);
        // The activity itself handles both the pull-down refresh (onRefresh) and the load-more
        // trigger (onLoad).
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setDividerHeight(0);
        mMyListView.setOnLoadListener(this);
        // The state text stays hidden and the background transparent until a successful response
        // leaves rows in the list.
        mMyListView.hideStateTextView(true);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
    }

    @Override
    protected void initData() {
        // Withdrawal success and recharge success both reload the owed amount and restart the list
        // at page 1 in replace mode. Card binding and the adapter notify action repeat the bank
        // info request. The bank info action is accepted but changes nothing, and loss of network
        // shows the no-network toast.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                        return;
                    }
                }else if ("action_MineGetCashSuccessActivity".equals(action)) {//提现成功
                    getMoneyData();
                    type = 0;page=1;getRefresh();
                }else if ("action_RechargeActivity".equals(action)) {//充值成功
                    getMoneyData();
                    type = 0;page=1;getRefresh();
                }else if ("action_bank_info".equals(action)) {//请求银行卡信息成功
                }else if ("action_MineAddCardWaitingActivity".equals(action)) {//绑定银行卡成功
                    new BankInfoTak(mContext, false,1).start();
                }else if ("action_notify_adapter_bbx".equals(action)) {
                    new BankInfoTak(mContext, false,1).start();
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_MineAddCardWaitingActivity");//绑定银行卡成功
        filter.addAction("action_MineGetCashSuccessActivity");//提现成功
        filter.addAction("action_RechargeActivity");//充值成功
        filter.addAction("action_bank_info");//请求银行卡信息成功
        filter.addAction("action_notify_adapter_bbx");
        registerReceiver(receiver, filter);
        // The adapter is built on mList, and every list update passes mList again through
        // setmDatas.
        mBalanceListViewAdapter = new MineBalanceListViewAdapter(this, mList,2);
        LayoutInflater inflater1 = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated without a parent and added as non-selectable before setAdapter,
        // since older ListView versions reject headers added after the adapter is set.
        View headerview = inflater1.inflate(R.layout.headerview, null);
        mMyListView.addHeaderView(headerview, null, false);
        mMyListView.setAdapter(mBalanceListViewAdapter);
        // The three requests run independently and may finish in any order. Each touches different
        // state: count and tx_more, the list, and unMoney.
        getRecords();
        type = 0;page=1;getRefresh();
        getMoneyData();
    }

    @Override
    @OnClick({R.id.top_left_layout,R.id.top_right,R.id.mTVAddMoney})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_layout://返回
                finish();
                break;
            case R.id.mTVAddMoney://充值
                startActivity(RechargeActivity.class);
                break;
            // The top-right control has no case of its own and is passed to BaseActivity's
            // handler.
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * @description:查询列表
     */

    public void getRecords() {
        // Resetting first means a failed request or a zero total leaves count at 0.
        count=0;
        final GetOrderBuild build = new GetOrderBuild(mContext);
        build.driverID = ForSDk.getUser(mContext).uid;
        // Only the first 10 rows of type 2023 are asked for; the rows themselves are ignored and
        // only the total is used.
        build.transType = "2023";
        build.page = 1;
        build.rows = 10;
        new BankCashOrdersTask(mContext, false, build, new BaseBBXTask.Back() {
            @Override
            public void success(final Object object) {
                if (object != null && object instanceof BankAccountOrder) {
                        BankAccountOrder acc = (BankAccountOrder) object;
                        if (acc != null) {
                            if (acc.count > 0){
                                count=acc.count;
                                // A positive total turns the top-right text white; a zero total
                                // leaves its colour as it was.
                                tx_more.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                }
            }
            @Override
            public void fail(int status, String msg, Object object) {
            }
        }).start();
    }


    /**
     * @description:查询欠费金额
     */
    public void getMoneyData() {
        // unMoney always gets a value. It shows owedBlanch when the response has the expected
        // type, and "0.00" when the object has another type, is null, or the request fails.
        new BankAccountLeftTask(this, new BaseBBXTask.Back() {
            @Override
            public void success(final Object object) {
                if (object != null && object instanceof AccountLeftPortBuild) {
                    AccountLeftPortBuild mAccountLeftBuild = (AccountLeftPortBuild) object;
                    if (mAccountLeftBuild != null) {
                        // Concatenation prints the value as Java formats it, with no fixed decimal
                        // places, unlike the "0.00" fallback.
                        unMoney.setText("" + mAccountLeftBuild.owedBlanch);
                    }else {
                        unMoney.setText("0.00");
                    }
                } else {
                    unMoney.setText("0.00");
                }
            }

            @Override
            public void fail(int status, String msg, Object object) {
                unMoney.setText("0.00");
            }
        }).start();
    }

    /**
     * @description:刷新或加载列表
     */
    public void getRefresh() {
        final GetOrderBuild build = new GetOrderBuild(mContext);
        build.driverID = ForSDk.getUser(mContext).uid;
        build.transType = "2016";
        // type and page are copied now, so the callback acts on this request's own mode and page
        // even if onRefresh or onLoad changes the fields while it is in flight.
        final int reqType = type;
        final int reqPage = page;
        build.page = reqPage;
        build.rows = num;
        new BankCashOrdersTask(mContext, true, build, new BaseBBXTask.Back() {
            @Override
            public void success(final Object object) {
                if (object != null && object instanceof BankAccountOrder) {
                        BankAccountOrder acc = (BankAccountOrder) object;
                        // data is the filtered copy of this page. Null entries are dropped, and a
                        // type-2004 entry is kept only when sysFeeAmt is non-zero; entries with
                        // any other or an empty transType are kept. Example: rows of type 2016,
                        // 2004 with fee 0 and 2004 with fee 3 leave two rows in data.
                        List<BankOrder> data = new ArrayList<BankOrder>();
                        if (acc != null && acc.data != null) {
                            for (BankOrder mBankOrder : acc.data) {
                                if (mBankOrder!=null) {
                                    if (!TextUtils.isEmpty(mBankOrder.transType)) {
                                        if (Integer.parseInt(mBankOrder.transType) == 2004) {
                                            if (mBankOrder.sysFeeAmt!=0){
                                                data.add(mBankOrder);
                                            }
                                        } else {
                                            data.add(mBankOrder);
                                        }
                                    } else {
                                        data.add(mBankOrder);
                                    }
                                }
                            }
                        }
                        // Replace mode: when rows arrive, both lists are replaced by this page and
                        // page becomes 2. An empty page leaves the old rows and page as they were.
                        if (reqType == 0){
                            if (acc != null) {
                                if (acc.data != null && !acc.data.isEmpty()) {
                                    mList1.clear();
                                    mList1.addAll(acc.data);
                                    mList.clear();
                                    mList.addAll(data);
                                    page++;
                                }
                                // Has-more compares the unfiltered count with the total, so
                                // filtered-out rows still count. Example: a total of 10 with 10
                                // rows received stops further loading.
                                if (mList1.size() >= acc.count) {
                                    mMyListView.setHasMoreData(false);
                                } else {
                                    mMyListView.setHasMoreData(true);
                                }
                            }
                            mBalanceListViewAdapter.setmDatas(mList);
                            // The pull-down is ended with 0 here; the failure path passes 1
                            // instead.
                            pullToRefreshLayout.refreshFinish(0);
                        }else {
                            // A page that no longer follows the rows shown is dropped.
                            if (reqPage != page) {
                                // Example: two loads are both sent with page 2. The first to
                                // succeed moves page to 3, so the second, still carrying 2,
                                // returns here without appending the same rows twice.
                                return;
                            }
                            // Append mode: this page's rows are added to both lists and page
                            // advances. With a null response, or once the received rows reach the
                            // total, loading stops and a toast says the end has been reached.
                            if (acc != null) {
                                if (acc.data != null && !acc.data.isEmpty()) {
                                    mList1.addAll(acc.data);
                                    mList.addAll(data);
                                    page++;
                                }
                                if (mList1.size() < acc.count) {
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
                        // An order-detail request is started for each kept type-2004 row that has
                        // an orderID. Only this response's rows are used, so load-more does not
                        // fetch earlier pages again.
                        if (data != null && !data.isEmpty()) {
                            for (BankOrder mBankOrder : data) {
                                if (mBankOrder!=null) {
                                    if (!TextUtils.isEmpty(mBankOrder.transType)) {
                                        if (Integer.parseInt(mBankOrder.transType) == 2004) {
                                            if (!TextUtils.isEmpty(mBankOrder.orderID)){
                                                new DriverOrderInfoTask(mContext, mBankOrder.orderID, new BaseBBXTask.Back() {
                                                    @Override
                                                    public void success(final Object object) {
                                                        if (object != null && object instanceof DriverOrderInfo) {
                                                            DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                                            if (mDriverOrderInfo != null) {
                                                                if (mDriverOrderInfo.info != null) {
                                                                    Order mOrder = mDriverOrderInfo.info;
                                                                    if (mOrder != null) {
                                                                        // Adapter entries are maps holding the row under the
                                                                        // key "BankOrder". The first entry whose orderID
                                                                        // equals the returned order_id gets the order as
                                                                        // orderDetail and the list is redrawn, then the
                                                                        // search stops. If no entry matches, for example
                                                                        // because a refresh replaced the list, nothing
                                                                        // changes.
                                                                        for (int jj = 0; jj< mBalanceListViewAdapter.getmDatas().size(); jj++) {
                                                                            BankOrder mBank = (BankOrder) ((Map) mBalanceListViewAdapter.getmDatas().get(jj)).get("BankOrder");
                                                                            if (!TextUtils.isEmpty(mBank.orderID)){
                                                                                if (mBank.orderID.equals(mOrder.order_id)) {
                                                                                    mBank.orderDetail = mOrder;
                                                                                    ((Map) mBalanceListViewAdapter.getmDatas().get(jj)).put("BankOrder", mBank);
                                                                                    mBalanceListViewAdapter.notifyDataSetChanged();
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    @Override
                                                    public void fail(int status, String msg, Object object) {
                                                    }
                                                }).start();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        //如果有数据，就画线，没数据就去掉
                        if (mList.size() == 0) {
                            // This check runs after every successful response, refresh or load, so
                            // an empty list shows the no-data toast again each time.
                            ToastUtil.showToast(mContext, "暂无数据~");
                            mMyListView.hideStateTextView(true);//没有数据
                            mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                        } else {
                            mMyListView.hideStateTextView(false);
                            mMyListView.setBackgroundLoadingRelative(R.color.gray);
                        }
                }
            }

            @Override
            public void fail(int status, String msg, Object object) {
                // Only a failed refresh ends the pull-down with refreshFinish(1) and shows the
                // server's message. A failed load shows a fixed message and leaves page unchanged,
                // so the next load asks for the same page.
                if (reqType == 0){
                    pullToRefreshLayout.refreshFinish(1);
                    ToastUtil.showToast(mContext, msg);
                }else if (reqType == 1){
                    ToastUtil.showToast(mContext, "获取列表失败~");
                }
            }
        }).start();
    }


    /**
     * * 下拉刷新
     *
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down always restarts from page 1 in replace mode.
        type = 0;page=1;getRefresh();
    }

    /**
     * 加载更多
     *
     */
    @Override
    public void onLoad(PullableListView pullableListView) {
        // page is not changed here: it already holds the next page after the last response that
        // carried rows.
        type = 1;
        getRefresh();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }
}
