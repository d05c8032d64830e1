/*
 * Shows the logged-in driver's bank withdrawal orders as a paged list, with pull-to-refresh
 * reloading from page 1 and scrolling to the end appending the next page. initData registers a
 * connectivity receiver, attaches the adapter and header, and issues the first refresh. onRefresh
 * and onLoad set type and page, then call getRefresh, whose callback decides from the values
 * captured at request time how to merge rows into mList. mList is the list shown by the adapter.
 * Leaving through the back key or the top-left layout also sends a broadcast when the screen was
 * opened from the success screen.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.port.BankAccountOrder;
import com.dranevo.api.sdk.model.driver.port.BankOrder;
import com.dranevo.api.sdk.model.driver_account.GetOrderBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MineGetCashRecordsAdapter;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankCashOrdersTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MineGetCashRecordsActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {

    private MineGetCashRecordsAdapter mWithdrawalRecordAdapter;
    /**
     * Owned by this activity and mutated only in request callbacks; the same instance is handed to
     * the adapter at construction and again through setmDatas.
     */
    private List<BankOrder> mList = new ArrayList<>();

    /**
     * Rows per request. page is the next page to fetch and advances only after a non-empty
     * response. type 0 marks a refresh and 1 a load-more, and the callback branches on the value
     * captured when its request started.
     */
    private int num = 10;
    private int page = 1;
    private int type = 0;

    @InjectView(R.id.MyListView)
    PullableListView mMyListView;
    @InjectView(R.id.nodata)
    View nodata;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置沉浸状态栏
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        setContentView(R.layout.activity_withdrawal_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("提现记录");
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));

        // Pulling down calls onRefresh; reaching the list end calls onLoad.
        pullToRefreshLayout.setOnRefreshListener(this);

        mMyListView.setDividerHeight(0);
        mMyListView.setOnLoadListener(this);
        mMyListView.hideStateTextView(true);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        mMyListView.setBackgroundColor(getResources().getColor(R.color.bgcolor));
    }

    @Override
    protected void initData() {
        // The receiver only reacts to connectivity changes, showing a no-network toast when
        // SystemUtil reports the network as down.
        receiver = new BaseBroadcast(this) {
            public void onReceive(Context arg0, Intent arg1) {
                super.onReceive(arg0, arg1);
                String action = arg1.getAction();
                // 捕捉网络状态
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    boolean is = SystemUtil.getNetworkStatus(arg0);
                    if (!is) {
                        ToastUtil.showToast(arg0, getResources().getString(R.string.no_network));
                    }
                }
            };
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

        mWithdrawalRecordAdapter = new MineGetCashRecordsAdapter(MineGetCashRecordsActivity.this, mList);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerview = inflater.inflate(R.layout.headerview, null);
        // The header is added before setAdapter, which older ListView versions require, and is
        // passed as not selectable.
        mMyListView.addHeaderView(headerview, null, false);
        mMyListView.setAdapter(mWithdrawalRecordAdapter);

        // The first load is treated as a refresh of page 1.
        type = 0;
        page = 1;
        getRefresh();
    }

    /**
     * Builds a request for num rows of page for the current driver with a fixed transType, then
     * starts BankCashOrdersTask. The callback uses reqType and reqPage rather than the fields. If
     * a refresh starts while a load-more is pending, type has already changed, but each response
     * is still handled by the kind of request that produced it.
     */
    public void getRefresh() {
        GetOrderBuild orderBuild = new GetOrderBuild(mContext);
        orderBuild.driverID = ForSDk.getUser(mContext).uid;
        orderBuild.transType = "2023";
        final int reqType = type;
        final int reqPage = page;
        orderBuild.page = reqPage;
        orderBuild.rows = num;
        new BankCashOrdersTask(mContext, true, orderBuild, new BaseBBXTask.Back() {
            @Override
            public void success(Object aObj) {
                // Responses that are null or not a BankAccountOrder are ignored, with no list or
                // indicator update.
                if (aObj != null && aObj instanceof BankAccountOrder) {
                    BankAccountOrder mBankAccountOrder = (BankAccountOrder) aObj;

                    if (reqType == 0) {
                        if (mBankAccountOrder != null) {
                            // An empty refresh keeps the old rows and leaves page unchanged. A
                            // non-empty one replaces the rows. For example, 10 rows at reqPage 1
                            // set page to 2.
                            if(!mBankAccountOrder.data.isEmpty()){
                                mList.clear();
                                mList.addAll(mBankAccountOrder.data);
                                page = reqPage + 1;
                            }

                            // count is the server's total. With 10 rows shown and a count of 25,
                            // more data is reported; with 25 of 25, loading stops.
                            if (mList.size() >= mBankAccountOrder.count) {
                                mMyListView.setHasMoreData(false);
                            } else {
                                mMyListView.setHasMoreData(true);
                            }
                        }
	                    mWithdrawalRecordAdapter.setmDatas(mList);
                        // Exceptions from refreshFinish are printed and swallowed so the
                        // empty-state handling below still runs.
                        try {
                            // 0: 刷新成功
                            pullToRefreshLayout.refreshFinish(0);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        // A page that no longer follows the rows shown is dropped.
                        if (reqPage != page) {
                            // Example: a load-more starts with reqPage 3, then a refresh resets
                            // page and its response sets page to 2. The late page-3 response fails
                            // this check and is dropped, and the empty-state handling below is
                            // skipped too.
                            return;
                        }
                        if (mBankAccountOrder != null) {
                            if(!mBankAccountOrder.data.isEmpty()){
                                mList.addAll(mBankAccountOrder.data);
                                // Because of the check above, page equals reqPage here, so this is
                                // reqPage + 1.
                                page = page + 1;
                            }

                            // The same count rule as the refresh branch decides whether loading
                            // may continue.
                            if (mList.size() < mBankAccountOrder.count) {
                                mMyListView.setHasMoreData(true);
                            } else {
	                            mMyListView.setHasMoreData(false);
                            }
                        }else{
		                    mMyListView.setHasMoreData(false);
	                        ToastUtil.showToast(mContext, "已经到底了");
                        }
                        mWithdrawalRecordAdapter.setmDatas(mList);
                    }

                    // This runs after either branch: an empty list shows a toast and hides the
                    // list's state text, while any rows bring the state text back.
                    if(mList.size() == 0){
                        ToastUtil.showToast(mContext, "暂无提现记录数据~");
                        mMyListView.hideStateTextView(true);
                        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                    }else{
                        mMyListView.hideStateTextView(false);
                        mMyListView.setBackgroundLoadingRelative(R.color.gray);
                    }
                }

            }

            @Override
            public void fail(int aCode, String aMsg, Object aObj) {
                // page is not advanced on failure, so the next load-more asks for the same page
                // again. Only a failed refresh closes the pull indicator, with code 1, and shows
                // the server's message.
                if (reqType == 0) {
                    try {
                        // 1: 刷新失败
                        pullToRefreshLayout.refreshFinish(1);
                        ToastUtil.showToast(mContext, aMsg);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (reqType == 1) {
                    ToastUtil.showToast(mContext, "获取提现记录失败~");
                }
            }
        }).start();
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();
    }

    /**
     * The extra is read before finish. The broadcast is sent only when the success screen opened
     * this one with isFromMineGetCashSuccess set to 1. Other ids fall through to the base class.
     */
    @Override
    @OnClick({R.id.top_left_layout})
    public void onClick(final View arg0) {
        switch (arg0.getId()) {
            case R.id.top_left_layout:
                int isFrom = getIntent().getIntExtra("isFromMineGetCashSuccess", 0);
                finish();
                if (isFrom == 1) {
                    //关闭上一个页面
                    sendBroadcast(new Intent("action_MineGetCashSuccessActivity"));
                }
                break;
            default:
                super.onClick(arg0);
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh always restarts from page 1; the rows are replaced only once a non-empty
        // response arrives.
        type = 0;
        page = 1;
        getRefresh();
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Load-more keeps page, which points at the next unfetched page.
        type = 1;
        getRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // A back key-down does the same as the top-left layout and returns true so default back
        // handling is skipped; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int isFrom = getIntent().getIntExtra("isFromMineGetCashSuccess", 0);
            finish();
            if (isFrom == 1) {
                //关闭上一个页面
                sendBroadcast(new Intent("action_MineGetCashSuccessActivity"));
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    @Override
    protected void onPause() {
        // Umeng page tracking: onPageStart in onResume and onPageEnd in onPause bracket each
        // visible period.
        MobclickAgent.onPageEnd("MineGetCashRecordsActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineGetCashRecordsActivity");
        super.onResume();
    }

}
