/*
 * Shows the driver's dispatched orders as a pull-to-refresh, load-more list in pages of three, and
 * decides whether the button for taking more orders is visible. getCommentsData reads orders from
 * OrderListManager and sorts them with comp1 and then with comp. Because Collections.sort is
 * stable, comp's groups keep comp1's order inside them. It then either rebuilds the first page
 * (type 0) or appends the next slice (type 1), with start_id as the offset of the next unshown
 * order. A receiver registered in initData reloads the first page on several actions, while
 * pull-to-refresh and action_notify_offcar2 wipe the stored orders and start GetCurLineIdTask.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.DriverDetail;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.HavedGotOrderAdapter;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.task.GetCurLineIdTask;
import com.dranevo.lddriver.net.task.GetDriverInfoTask;
import com.dranevo.lddriver.net.task.MyOrderTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.FareMeterUtil;
import com.dranevo.lddriver.util.LoadingDialog;
import com.dranevo.lddriver.view.widget.MyLinearLayout;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HavedGotOrderActivity extends BaseActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Static, so other code can reach the loading dialog. onResume dismisses it if it is still
     * showing.
     */
    public static LoadingDialog dialog = null;
    /**
     * Records which dialog this instance created, so onDestroy clears the static field only when
     * it still holds this instance's dialog and not one set by a newer instance.
     */
    private LoadingDialog mOwnDialog = null;
    @InjectView(R.id.nodata)
    LinearLayout nodata;
    @InjectView(R.id.tv_getOrder)
    TextView tv_getOrder;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;


    private HavedGotOrderAdapter mHavedGotOrderAdapter;
    private List<Order> mlist = new ArrayList<Order>();
    /**
     * Page size, used for both the first page and each load-more slice.
     */
    private int num = 3;
    /**
     * Number of orders already placed in mlist, and so the index where the next slice starts.
     * Every first-page reload resets it to 0.
     */
    private int start_id = 0;
    /**
     * 0 rebuilds the list from the top, 1 appends the next page.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, false, R.color.contentcolor_third_p);
        setContentView(R.layout.activity_havedgotorder);
        super.onCreate(savedInstanceState);
        // The dialog is only created here and not shown.
        dialog = new LoadingDialog(this, true);
        mOwnDialog = dialog;
        dialog.setTextMsg("正在加载，请稍等..");


    }


    @Override
    @SuppressLint("ResourceAsColor")
    protected void initView() {
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        tx_mine.setText("＜返回");
        tx_more.setText("地图");
        tx_title.setText("已派订单");
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        mMyListView.setCacheColorHint(0);
        mMyListView.setMargin();
        mMyListView.setTextColorStateTextView(R.color.white);
        mMyListView.setOnLoadListener(this);
        // While a row is being swiped sideways, pull-to-refresh is blocked so the gesture is not
        // read as a pull. It is released when the swipe ends.
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
    }

    @Override
    protected void initData() {
        mlist.clear();
        // The adapter is handed mlist itself. getCommentsData changes that list and then passes it
        // back through setmDatas.
        mHavedGotOrderAdapter = new HavedGotOrderAdapter(this, mlist);
        mMyListView.setAdapter(mHavedGotOrderAdapter);
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                // Besides reloading, this action also ends the pull-to-refresh animation with
                // refreshFinish(0).
                if ("action_notify_adapter_bbx".equals(action)) {
                    start_id = 0;
                    type = 0;
                    getCommentsData();
                    pullToRefreshLayout.refreshFinish(0);
                } else if ("action_back_from_HavedGot".equals(action)) {
                    start_id = 0;
                    type = 0;
                    getCommentsData();
                } else if ("action_back_from_MapListOrder".equals(action)) {
                    start_id = 0;
                    type = 0;
                    getCommentsData();

                } else if ("action_back_from_BaiduRount".equals(action)) {
                    start_id = 0;
                    type = 0;
                    getCommentsData();
                } else if ("action_notify_new_order1".equals(action)) {
                    // Starts MyOrderTask only when this activity is running and MyOrderTask.isStop
                    // shows no task already running.
                    putNotifyNewOrder();
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Shows a toast only when the network is lost; regaining it shows nothing.
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                    }
                } else if ("action_notify_offcar2".equals(action)) {
                    // Does a full refresh that deletes the stored orders, not just a reload of the
                    // first page.
                    refresh();
                } else if ("action_get_info".equals(action)) {
                    setTakeOrder();
                } else if ("action_notify_refreshs".equals(action)) {
                    start_id = 0;
                    type = 0;
                    getCommentsData();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_get_info");
        filter.addAction("action_notify_offcar2");
        filter.addAction("action_notify_adapter_bbx");
        filter.addAction("action_back_from_HavedGot");
        filter.addAction("action_back_from_MapListOrder");
        filter.addAction("action_back_from_BaiduRount");
        filter.addAction("action_notify_new_order1");
        filter.addAction("action_notify_refreshs");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the first load, so broadcasts sent during that load are not missed.
        registerReceiver(receiver, filter);
        start_id = 0;
        type = 0;
        getCommentsData();

    }

    public void putNotifyNewOrder() {
        if (SystemUtil.isActRunning(mContext, HavedGotOrderActivity.class.getName())) {
            if (MyOrderTask.isStop)
                new MyOrderTask(this).start();
        }
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();

    }

    Comparator comp = new Comparator() {

        /****
         * 进行中（状态 4）的计价订单排在最前，其中正在计价的订单排在这些订单的最后；
         * 状态小于 10 的订单排在状态为 10 的订单之前
         ***/
        @Override
        public int compare(Object arg0, Object arg1) {
            // Orders in status 4 that are metered (order_type 3 with calc_type 1, or order_type 1
            // with business_type 1 or 2) sort ahead of everything else.
            int result = 1;
            Order p1 = (Order) arg0;
            Order p2 = (Order) arg1;
            if (p1.order_status == 4 && p2.order_status == 4) {
                boolean p1_b = (p1.order_type == 3 && p1.calc_type == 1)
                        || (p1.order_type == 1 && (p1.business_type == 1 || p1.business_type == 2));
                boolean p2_b = (p2.order_type == 3 && p2.calc_type == 1)
                        || (p2.order_type == 1 && (p2.business_type == 1 || p2.business_type == 2));
                if (p1_b && p2_b) {
                    // When both orders are metered, the one whose open_id equals
                    // FareMeterUtil.order_id goes after the other. For example, if p1 is the order
                    // on the meter, the result is 1 and p1 is placed behind p2.
                    if (!TextUtils.isEmpty(FareMeterUtil.order_id) && FareMeterUtil.order_id.equals(p1.open_id)) {
                        result = 1;
                    } else if (!TextUtils.isEmpty(FareMeterUtil.order_id) && FareMeterUtil.order_id.equals(p2.open_id)) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                } else if (!p1_b) {
                    // p1 is not metered: it goes after a metered p2 and ties with an unmetered
                    // one.
                    result = p2_b ? 1 : 0;
                } else {
                    // p1 is metered and p2 is not, so p1 comes first.
                    result = -1;
                }

            } else if (p1.order_status == 4 && ((p1.order_type == 3 && p1.calc_type == 1)
                    || (p1.order_type == 1 && (p1.business_type == 1 || p1.business_type == 2)))) {
                result = -1;

            } else if (p2.order_status == 4 && ((p2.order_type == 3 && p2.calc_type == 1)
                    || (p2.order_type == 1 && (p2.business_type == 1 || p2.business_type == 2)))) {
                result = 1;
            } else if (p1.order_status < 10 && p2.order_status == 10) {
                result = -1;
            } else if (p2.order_status < 10 && p1.order_status == 10) {
                result = 1;
            } else {
                result = 0;
            }

            return result;
        }
    };

    Comparator comp1 = new Comparator() {

        /****
         * order_type 为 3 的订单排在前面并按创建时间排序，其余订单按预约时间排序
         ***/
        @Override
        public int compare(Object arg0, Object arg1) {
            int result = 1;
            Order p1 = (Order) arg0;
            Order p2 = (Order) arg1;
            if (p1.getOrder_type() == 3 && p2.getOrder_type() == 3) {
                // TimeUtil.parserTime returns a code: 2 is read as equal times, 1 as p1 after p2,
                // and -1 as p1 before p2. Any other code is returned unchanged.
                int comp = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", p1.create_time, p2.create_time);
                if (comp == 2)
                    return 0;
                else if (comp == 1)
                    return 1;
                else if (comp == -1)
                    return -1;
                else
                    result = comp;
            } else {
                // An order_type 3 order always precedes one of another type. Two orders that are
                // both not type 3 are then ordered by appoint_time.
                if (p1.getOrder_type() == 3 && p2.getOrder_type() != 3) {
                    return -1;
                } else if (p1.getOrder_type() != 3 && p2.getOrder_type() == 3) {
                    return 1;
                } else {
                    int comp = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", p1.appoint_time, p2.appoint_time);
                    if (comp == 2)
                        return 0;
                    else if (comp == 1)
                        return 1;
                    else if (comp == -1)
                        return -1;
                    else
                        result = comp;
                }
            }

            return result;

        }
    };

    @Override
    @OnClick({R.id.tv_getOrder, R.id.top_left_layout, R.id.top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getOrder:
                startActivity(TakeOrderActivity.class);
                break;
            case R.id.top_left_layout:
                finish();
                // Leaving this screen also sends action_mainFragment, and the back key does the
                // same in onKeyDown.
                sendBroadcast(new Intent("action_mainFragment"));
                break;
            case R.id.top_right:
                boolean isFrom = getIntent().getBooleanExtra("isFromMap", false);
                // When the screen was opened from the map with isFromMap set, tapping the map
                // button closes this screen instead of opening another map list on top of it.
                if (isFrom) {
                    finish();
                    sendBroadcast(new Intent("action_mainFragment"));
                } else {
                    Bundle bundle = new Bundle();
                    // isFromHavedGot tells MapListOrderActivity which screen opened it.
                    bundle.putBoolean("isFromHavedGot", true);
                    startActivity(MapListOrderActivity.class, bundle);
                }

                break;
            default:
                // Ids not handled here fall through to BaseActivity.onClick.
                super.onClick(v);
                break;

        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("HavedGotOrderActivity");
        Log.e("lbbs", "--------onPause()----HavedGotOrderActivity----");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("HavedGotOrderActivity");
        super.onResume();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }


    }


    @Override
    protected void onDestroy() {
        MyLinearLayout.isTask = false;
        // Another instance may already have replaced the static dialog. Clearing it only on a
        // match leaves that newer dialog in place.
        if (dialog == mOwnDialog) {
            dialog = null;
        }
        mOwnDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();


    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        load();

    }

    /**
     * Re-reads and re-sorts the whole stored list on every call, so a load-more slice is cut from
     * the current sorted order.
     */
    private void getCommentsData() {
        List<Order> orderL = OrderListManager.getInstance(mContext).getOrders();
        Collections.sort(orderL, comp1);
        Collections.sort(orderL, comp);
        if (type == 0) {
            mlist.clear();
            // A full page sets hasMoreData even when exactly num orders exist. The next load then
            // gets an empty slice and turns it off. For example, with 5 orders the first page
            // shows indices 0–2 and start_id becomes 3. The next load shows 3–4 and start_id
            // becomes 5. The load after that finds nothing.
            if (orderL.size() >= num) {
                List<Order> orderList = new ArrayList<Order>();
                for (int i = 0; i < num; i++) {
                    orderList.add(orderL.get(i));
                }
                mlist.addAll(orderList);
                mMyListView.setHasMoreData(true);
            } else {
                mlist.addAll(orderL);
                mMyListView.setHasMoreData(false);
                mMyListView.hideStateTextView(true);
            }
            // Callers set start_id to 0 before a type 0 call, so this leaves it equal to the
            // number of rows shown.
            start_id += mlist.size();
            mHavedGotOrderAdapter.setmDatas(mlist);
        } else {
            List<Order> mList = getPos(orderL);
            if (mList.size() > 0) {
                mlist.addAll(mList);
                mMyListView.setHasMoreData(true);
                start_id += mList.size();
            } else {
                mMyListView.setHasMoreData(false);
                mMyListView.hideStateTextView(true);
            }
            mHavedGotOrderAdapter.setmDatas(mlist);
        }
        // With no rows, the empty view is shown and the list's footer state text is hidden.
        if (mlist.size() <= 0) {
            nodata.setVisibility(View.VISIBLE);
            mMyListView.hideStateTextView(true);
        } else {
            nodata.setVisibility(View.GONE);
        }
        // Button visibility is re-evaluated after every list change, because it depends on the
        // orders now on the car.
        setTakeOrder();

    }

    /**
     * 根据司机信息设置抢单按钮是否显示
     */
    public void setTakeOrder() {
        // Hidden by default. It stays hidden when authority is empty or "2", and for any status
        // other than 1.
        tv_getOrder.setVisibility(View.GONE);
        // Driver details come from BaseApplication under "key_info". If they are missing,
        // GetDriverInfoTask is started and the button stays hidden for now.
        DriverDetail detail = (DriverDetail) BaseApplication.mInstance.get("key_info");
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.authority)) {
                if (detail.authority.equals("2")) {
                    tv_getOrder.setVisibility(View.GONE);
                } else {
                    if (detail.status == 1) {
                        // With status 1, a positive getCountOnCar(1, ...) hides the button.
                        // Otherwise, when getCountOnCar(2, ...) is positive, the button shows only
                        // if isCarFull(0, ...) or isCarFull(2, ...) returns false. When both
                        // counts are zero it shows.
                        if (TakeOrderActivity.getCountOnCar(2, mContext, false) > 0) {
                            if (TakeOrderActivity.getCountOnCar(1, mContext, false) > 0) {
                                tv_getOrder.setVisibility(View.GONE);
                            } else if (!TakeOrderActivity.isCarFull(0, mContext, false)) {
                                tv_getOrder.setVisibility(View.VISIBLE);
                            } else if (!TakeOrderActivity.isCarFull(2, mContext, false)) {
                                tv_getOrder.setVisibility(View.VISIBLE);
                            } else {
                                tv_getOrder.setVisibility(View.GONE);
                            }

                        } else if (TakeOrderActivity.getCountOnCar(1, mContext, false) > 0) {
                            tv_getOrder.setVisibility(View.GONE);

                        } else {
                            tv_getOrder.setVisibility(View.VISIBLE);

                        }

                    } else if (detail.status == 0) {
                        tv_getOrder.setVisibility(View.GONE);

                    } else if (detail.status == -1) {
                        tv_getOrder.setVisibility(View.GONE);

                    } else if (detail.status == 20) {
                        tv_getOrder.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            new GetDriverInfoTask(mContext, 0).start();
        }
    }

    /**
     * Returns orders from start_id up to start_id + num, cut short at the end of the list, or an
     * empty list when start_id has reached the size. For example, with size 5, start_id 3 and num
     * 3, the second branch returns indices 3 and 4.
     */
    private List<Order> getPos(List<Order> orderL) {
        List<Order> msgList = new ArrayList<Order>();
        if (orderL.size() > start_id && orderL.size() >= start_id + num) {
            for (int i = start_id; i < start_id + num; i++) {
                msgList.add(orderL.get(i));
            }
            return msgList;
        } else if (orderL.size() > start_id && orderL.size() <= start_id + num) {
            for (int i = start_id; i < orderL.size(); i++) {
                msgList.add(orderL.get(i));
            }
            return msgList;
        } else {
            return msgList;
        }

    }


    /**
     * Deletes every stored order and empties the visible list, then starts GetCurLineIdTask.
     * Nothing here reloads the list, so it stays empty until a later getCommentsData call.
     */
    private void getRefresh() {
        OrderListManager.getInstance(mContext).deletedAll();
        mlist.clear();
        mHavedGotOrderAdapter.setmDatas(mlist);
        new GetCurLineIdTask(mContext, true).start();
    }

    private void refresh() {
        start_id = 0;
        type = 0;
        getRefresh();
    }

    private void load() {
        // Leaves start_id as it is, so getCommentsData appends the slice that starts after the
        // rows already shown.
        type = 1;
        getCommentsData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        // A back-key press is handled like the top-left button and reported as consumed. Every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            sendBroadcast(new Intent("action_mainFragment"));
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;

    }

}
