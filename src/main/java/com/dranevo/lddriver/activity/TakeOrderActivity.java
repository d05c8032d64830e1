/*
 * Shows the driver a map and a short list of extra orders near the current line, and lets the
 * driver pick the ones that fit the car's remaining seats and package room, then submits them.
 * GetTakeOrderTask fetches a batch, drops orders that do not fit, and hands the rest to the
 * adapter and the map. List and marker taps both flip a row's "sel" flag and redraw the markers. A
 * 21-second CountDownTask fetches a new batch each time it runs out, until an empty result after a
 * change sets isNull and the screen closes. Capacity comes from the stored orders through the
 * static getCountOnCar, getRemainCountOnCar and isCarFull helpers. except_orders, havedChangeNum
 * and isNull are shared by the tasks, the timer and the click handler.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.AddOrdersBuild;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.ToTakeOrderBuild;
import com.dranevo.api.sdk.model.driver.order.AddOrders;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.api.sdk.model.driver.returns.ToTakeOrderList;
import com.dranevo.api.sdk.net.driver.conn.AddOrdersNet;
import com.dranevo.api.sdk.net.driver.conn.ToTakeOrderNet;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.TakeOrderAdapter;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.interfaces.listener.MyOverlyManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.OrderNotifyUtils;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.ToOrderUtil;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Each row in the adapter is a map holding the Order under "order" and a 0/1 selection flag under
 * "sel"; the map markers use the row index to refer back to these rows.
 */
public class TakeOrderActivity extends BaseActivity {

    @InjectView(R.id.m_btnGet)
    TextView m_btnGet;

    @InjectView(R.id.m_btnChange)
    TextView m_btnChange;

    @InjectView(R.id.lv_orders)
    ListView lv_orders;

    @InjectView(R.id.iv_location)
    ImageView iv_location;

    @InjectView(R.id.bmapViews)
    MapView mMapView;
    /**
     * Obtained in initMapview; the marker code and the location code both draw on it.
     */
    private BaiduMap baidumap;

    /**
     * While false, the next location refresh moves the camera to the driver and sets it to true,
     * so later refreshes leave the camera alone.
     */
    private boolean isLocation = false;

    private TakeOrderAdapter mAdapter;

    /**
     * Holds the markers currently on the map; addPoiToMap removes them and replaces the manager
     * with a new one on every redraw.
     */
    private MyOverlyManager allManager;

    /**
     * Marker options for the current redraw; cleared and rebuilt together with allManager.
     */
    private List<OverlayOptions> allOrders = new ArrayList<OverlayOptions>();


    /**
     * Groups marker options by address string; emptied on every redraw.
     */
    private Map<String, List<OverlayOptions>> ordersMap = OrderUtil.getMapOver();

    /**
     * The list handed to the adapter when it is created in initData.
     */
    private List<Map<String, Object>> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        setContentView(R.layout.activity_takeorder);
        super.onCreate(savedInstanceState);
        // Announces by voice and by toast that order-adding has started.
        BaiduTTSUtil.play(mContext, "补单已开启");
        ToastUtil.showToast(mContext, "补单已开启");
    }

    /**
     * Sets up the header, shows the countdown label, prepares the map, centers it once on the
     * cached location and starts the first countdown.
     */
    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setText("补单");

        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        // Placeholder text until the first timer tick overwrites it.
        tx_more.setText("20S");
        initMapview();
        // The flag is set true even when no location data is cached yet, so a later refresh will
        // not move the camera unless the location button clears the flag.
        if (!isLocation) {
            updataLocation();
            isLocation = true;
        }
        startCountTask();
    }


    /**
     * Registers the network notice, wires list taps, resets the session state and starts the first
     * fetch.
     */
    @Override
    protected void initData() {
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                // Only loss of connectivity produces a toast; reconnecting is silent.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

        mAdapter = new TakeOrderAdapter(mContext, orders);
        lv_orders.setAdapter(mAdapter);
        lv_orders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any "sel" value other than 1 becomes 1, so each tap flips the row. The markers
                // are then redrawn with form 0, which does not change the zoom.
                int isSel = (int) mAdapter.getItem(position).get("sel");
                if (isSel == 1) {
                    mAdapter.getItem(position).put("sel", 0);
                } else {
                    mAdapter.getItem(position).put("sel", 1);
                }
                mAdapter.notifyDataSetChanged();
                addPoiToMap(mAdapter.getOrders(), 0);
            }
        });

        // A fresh screen starts with no batch changes and no excluded ids. except_orders then
        // collects every order id shown and is sent with each request, so that "change batch"
        // returns different orders.
        havedChangeNum = 0;
        if (infoAll == null) {
            infoAll = new ArrayList<>();
        } else {
            infoAll.clear();
        }

        if (except_orders == null) {
            except_orders=new ArrayList<>();
        }else {
            except_orders.clear();
        }


        // The first fetch. Its result fills the list and zooms the map to fit the markers.
        new GetTakeOrderTask(mContext).start();
    }


    @Override
    @OnClick({R.id.top_left_layout, R.id.m_btnGet, R.id.m_btnChange, R.id.iv_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_btnGet:
                // Submitting with nothing selected is refused with a spoken notice.
                if (mAdapter.getSelCount() == 0) {
                    BaiduTTSUtil.play(mContext, "补单不能为空");
                    ToastUtil.showToast(mContext, "补单不能为空");
                    return;
                }
                // These are the remaining package and seat capacity, computed only from orders in
                // the active status range. For example, with a package maximum of "2" and one
                // package aboard, count1 is 1; a selection holding two package orders of count 1
                // is then refused.
                int count1 = getRemainCountOnCar(2, mContext, false);
                int count2 = getRemainCountOnCar(0, mContext, false);

                List<AddOrders> orderss = mAdapter.getSelListOrder();

                int aGoods = 0;
                int aPeople = 0;

                // Type 2 counts as goods; every other type is added to the people total.
                for (AddOrders add : orderss) {
                    if (add.order_type == 2) {
                        aGoods += add.count;
                    } else {
                        aPeople += add.count;
                    }
                }

                // Goods are checked first, so when both limits are exceeded only the goods message
                // is shown.
                if (count1 < aGoods) {
                    myDialog = onOrderStart(mContext, "所选订单的总件数超过可补货物数，请重新选择");
                    BaiduTTSUtil.play(mContext, "所选订单的总件数超过可补货物数，请重新选择");
                    return;
                } else if (count2 < aPeople) {
                    myDialog = onOrderStart(mContext, "所选订单的总人数超过可补人数，请重新选择");
                    BaiduTTSUtil.play(mContext, "所选订单的总人数超过可补人数，请重新选择");
                    return;
                }

                new AddOrdersTask(mContext, orderss).start();
                break;
            case R.id.m_btnChange:
                // Restarts the 20-second window before counting the change. A nonzero
                // havedChangeNum lets an empty response end the session (see
                // GetTakeOrderTask.onSuccess).
                startCountTask();
                havedChangeNum++;
                new GetTakeOrderTask(mContext).start();
                break;
            case R.id.iv_location:
                // Clearing the flag makes the next refresh re-center the camera. updataLocation
                // applies the cached fix immediately, while startLocation asks the application for
                // a new one.
                isLocation = false;
                BaseApplication.mInstance.startLocation();
                updataLocation();
                break;
            case R.id.top_left_layout:
                // Same sequence as the hardware back key in onKeyDown: stop the timer, announce,
                // finish and broadcast.
                stopCountTask();
                BaiduTTSUtil.play(mContext, "补单已关闭");
                ToastUtil.showToast(mContext, "补单已关闭");
                finish();
                sendBroadcast(new Intent("action_notify_adapter_bbx"));
                break;
            default:
                super.onClick(v);
        }
    }


    /**
     * Hides the zoom buttons, sets zoom level 18, centers the map on the application's stored
     * position and makes marker taps toggle the matching list row.
     */
    private void initMapview() {


        // The map view's zoom widget is one of its child views, so it is found by type and hidden.
        for (int i = 0; i < mMapView.getChildCount(); i++)

        {
            View view = mMapView.getChildAt(i);
            if (view instanceof ZoomControls) {
                view.setVisibility(View.INVISIBLE);
            }


        }

        baidumap = mMapView.getMap();
        baidumap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        baidumap.setMapStatus(msu);

        // lng is always null at this check, so the application's stored LatLng is always the one
        // used.
        LatLng lng = null;
        if (lng == null) {
            lng = BaseApplication.mInstance.getLatLng();
        }
        MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(lng);
        baidumap.animateMapStatus(msu1);
        baidumap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current)));
        baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // Each marker's extra bundle carries "order_num", the row index given to it in
                    // addPoiToMap. When the key is missing, the default of -1 skips the toggle.
                    Bundle bundle = marker.getExtraInfo();

                    Order serializable = (Order) bundle.getSerializable("order");
                    int num = bundle.getInt("order_num", -1);
                    if (num != -1) {

                        int isSel = (int) mAdapter.getItem(num).get("sel");
                        if (isSel == 1) {
                            mAdapter.getItem(num).put("sel", 0);
                        } else {
                            mAdapter.getItem(num).put("sel", 1);
                        }
                        mAdapter.notifyDataSetChanged();
                        addPoiToMap(mAdapter.getOrders(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * Rebuilds every marker from orderMap. form 1 zooms the map to fit the new markers; form 0
     * keeps the current view, which is what selection toggles use.
     */
    private void addPoiToMap(List<Map<String, Object>> orderMap, int form) {

        if (allManager != null) {
            allManager.removeFromMap();
            allManager.clear();
        }

        if (ordersMap != null) {
            ordersMap.clear();
        }

        if (allOrders != null) {
            allOrders.clear();
        }

        List<Map<String, Object>> orderList = orderMap;


        for (int j = 0; j < orderList.size(); j++) {
            // Only rows 0 through 6 get markers. With 10 orders, rows 7 to 9 appear in the list
            // but not on the map.
            if (j > 6) {
                continue;
            }
            Order order = (Order) orderList.get(j).get("order");
            int isSel = (int) orderList.get(j).get("sel");
            // The row index is passed into the marker so that a marker tap can find its list row.
            int num = j;
            // The array holds only true, so the body runs once per order and only start points are
            // drawn; the end-GPS branch is not reached.
            for (boolean boo : new boolean[] { true}) {
                if (order == null) {
                    continue;
                }
                // Orders with status 100 or higher get no marker.
                if (order.getOrderStatus() >= 100) {
                    continue;
                }

                GpsInfo gpsInfo;
                if (boo) {
                    gpsInfo = order.getStartGps();
                } else {
                    gpsInfo = order.getEndGps();
                }


                if (gpsInfo == null) {
                    continue;
                }


                OverlayOptions oo = MarkerUtil.getForTakeOder(order, boo, isSel,num);

                allOrders.add(oo);


                if (boo) {
                    ordersMap.get(order.getStartAddress()).add(oo);
                } else {
                    ordersMap.get(order.getEndAddress()).add(oo);
                }
            }
        }

        // A new manager wraps the rebuilt options and draws them.
        allManager = new MyOverlyManager(baidumap, allOrders);
        allManager.addToMap();
        if (form == 1) {
            allManager.zoomToSpan();
        }

    }

    /**
     * Uses the location the application has cached; nothing happens when there is none yet or when
     * the activity is closing.
     */
    public void updataLocation() {
        BaseApplication bdApplication = BaseApplication.mInstance;
        MyLocationData data = bdApplication.getLocationData();
        if (data != null && !isFinishing()) {
            refreshMapViewLocation(data);
        }
    }

    /**
     * Updates the location dot on every call, but animates the camera over 1000 ms only while
     * isLocation is false.
     */
    private void refreshMapViewLocation(MyLocationData data) {
        try {
            baidumap.setMyLocationData(data);
            LatLng myLatLng = new LatLng(data.latitude, data.longitude);
            if (!isLocation) {
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myLatLng);
                baidumap.animateMapStatus(msu, 1000);
                isLocation = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Page start and end are reported to the analytics agent in step with the activity's pause
        // and resume.
        MobclickAgent.onPageEnd("TakeOrderActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("TakeOrderActivity");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from starting another fetch once the screen is gone. The
        // dialog is dismissed so that it is not left attached to a destroyed window.
        stopCountTask();
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                myDialog.dismiss();
            }
            myDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is handled on key-down only, with the same close sequence as the top-left button;
        // every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            stopCountTask();
            BaiduTTSUtil.play(mContext, "补单已关闭");
            ToastUtil.showToast(mContext, "补单已关闭");
            finish();
            sendBroadcast(new Intent("action_notify_adapter_bbx"));
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * With more than three rows the list is capped at 219dp, which is three rows of 73dp and makes
     * it scroll. With one to three rows it fits exactly: two rows give 146dp. With no rows the
     * height is left unchanged.
     */
    public void setHeight() {
        if (mAdapter.getCount() > 3) {
            ViewGroup.LayoutParams params = lv_orders.getLayoutParams();
            params.height = dip2px(mContext, 219);
            lv_orders.setLayoutParams(params);
        } else if (mAdapter.getCount() > 0) {
            ViewGroup.LayoutParams params = lv_orders.getLayoutParams();
            params.height = dip2px(mContext,mAdapter.getCount() * 73) ;
            lv_orders.setLayoutParams(params);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 219dp gives 328.5
     * + 0.5 = 329 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The reverse conversion, rounded the same way.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Static, so it is shared by every call to onOrderStart, the countdown's onFinish and
     * onDestroy; each new dialog replaces the previous reference.
     */
    private static MyAlertDailog myDialog;
    /**
     * Every row fetched during this session; AddOrdersTask removes the rows it submits.
     */
    List<Map<String, Object>> infoAll;

    /**
     * Builds a new single-button dialog on every call and shows it only when
     * OrderNotifyUtils.isRunningAct returns true. The button dismisses whatever dialog the static
     * field holds at that moment. The dialog is returned even when it was not shown or an
     * exception was caught.
     */
    public static MyAlertDailog onOrderStart(final Context context, String msg) {
        try {
            myDialog = new MyAlertDailog(context);
            myDialog.setContent(msg);
            myDialog.setSingle("知道了");
            if (myDialog != null) {
                if (!myDialog.isShowing()) {

                    if (OrderNotifyUtils.isRunningAct(context)) {
                        myDialog.show();
                    }
                }
            }
            myDialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
                @Override
                public void onClickSingle() {
                    if (myDialog != null) {
                        if (myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                    }
                }
            });

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myDialog;
    }


    /**
     * 是不是超了
     *
     * @param order_type   0>人,2>货
     * @param isReject     是否是计算拒单
     */
    public static boolean isCarFull(int order_type, Context mContext, boolean isReject) {
        // The limits are stored as strings, with defaults of 4 seats and 2 packages; parseInt
        // throws if a stored value is not numeric. The car counts as full when no room is left:
        // with 4 seats and 4 passengers counted, 4 - 4 = 0, so the result is true. Type 2 is
        // compared against packages and every other type against seats.
        int maxPeople = Integer.parseInt(SharedPreUtil.getStringValue(mContext, "sha_max_user", "4"));    //最大人数

        int maxPackage = Integer.parseInt(SharedPreUtil.getStringValue(mContext, "sha_max_package", "2"));    //最大的包裹数

        int count = getCountOnCar(order_type, mContext, isReject);

        boolean res = false;    //车满空余为负,

        if (order_type == 2) {
            int c = maxPackage - count;
            if (c <= 0) {
                res = true; //车满空余不够了，，
            }
        } else if (order_type == 1) {
            int c = maxPeople - count;
            if (c <= 0) {
                res = true;     //车满空余不够了
            }
        } else {
            int c = maxPeople - count;
            if (c <= 0) {
                res = true;     //车满空余不够了
            }
        }
        return res;
    }


    /**
     * 获取车后还剩余多少
     *
     * @param isReject   是否算的拒单
     */
    public static int getRemainCountOnCar(int order_type, Context mContext, boolean isReject) {
        // Returns the raw difference, which is negative when more is counted aboard than the
        // maximum allows. Type 2 uses the package limit and every other type uses the seat limit.
        int maxPeople = Integer.parseInt(SharedPreUtil.getStringValue(mContext, "sha_max_user", "4"));    //最大人数

        int maxPackage = Integer.parseInt(SharedPreUtil.getStringValue(mContext, "sha_max_package", "2"));    //最大的包裹数

        int count = getCountOnCar(order_type, mContext, isReject);

        int c = 0;    //车满空余为负,

        if (order_type == 2) {
            c = maxPackage - count;
        } else if (order_type == 1) {
            c = maxPeople - count;
        } else {
            c = maxPeople - count;
        }
        return c;
    }


    /**
     * order_type  2(货物);1(包裹);0(人)
     *
     * @param isReject   是否是计算拒单
     */
    public static int getCountOnCar(int order_type, Context mContext, boolean isReject) {
        // Loads the locally stored orders, keeps those whose line_id equals the stored line id,
        // and counts only the ones whose dispatched_id matches the stored dispatch id. Orders with
        // an empty line_id never count.
        int count = 0;
        String dispatched_id = SharedPreUtil.getStringValue(mContext, "dispatch_id_bbx", "");//调度
        String max = SharedPreUtil.getStringValue(mContext, "sha_max_user", "4");
        String lindId = SharedPreUtil.getStringValue(mContext, "line_ID_bbx_up", "");
        List<Order> order = OrderListManager.getInstance(mContext).getOrdersTS();

        List<Order> orders = new ArrayList<>();

        for (Order md : order) {
            if (md != null) {
                if (!TextUtils.isEmpty(md.line_id)) {
                    if (md.line_id.equals(lindId)) {
                        orders.add(md);
                    }
                }
            }
        }

        // Goods add up their location counts, whatever their status.
        if (order_type == 2) {
            for (Order ms : orders) {
                if (ms.order_type == 2) {
                    if (ms.dispatched_id != null) {
                        if (ms.dispatched_id.equals(dispatched_id)) {
                            count += ms.locations.count;
                        }
                    }
                }
            }
        } else if (order_type == 1) {

            // A single matching type-1 order makes the count equal the seat maximum at once, so
            // with "4" stored the method returns 4.
            for (Order ms : orders) {
                if (ms.order_type == 1) {
                    Log.e("lbb", ms.order_type + "---------ms.dispatched_id---" + ms.dispatched_id);
                    if (ms.dispatched_id != null) {
                        if (ms.dispatched_id.equals(dispatched_id)) {
                            count = Integer.parseInt(max);
                            return count;
                        }
                    }
                }
            }
        } else {
            /**
             * isReject=true时直接计入车上数量，否则只计入状态在2到10之间的订单
             */
            for (Order ms : orders) {
                // Types 0, 3 and 333 count as passengers. Without isReject, status 10 itself is
                // excluded, since the check is below 10.
                if (ms.order_type == 0 || ms.order_type == 3 || ms.order_type == 333) {
                    if (ms.dispatched_id != null) {
                        if (ms.dispatched_id.equals(dispatched_id)) {
                            if (isReject) {
                                count += ms.locations.count;
                            } else {
                                if (ms.order_status < 10 && ms.order_status >= 2) {
                                    count += ms.locations.count;
                                }
                            }
                        }
                    }
                }
            }
        }


        return count;
    }

    private CountDownTask countDownTask;

    /**
     * Any running timer is cancelled first, so at most one countdown drives the label and the
     * refetch.
     */
    private void startCountTask() {
        if (countDownTask != null) {
            stopCountTask();
        }

        countDownTask = new CountDownTask();
        countDownTask.start();
    }

    private void stopCountTask() {
        try {
            if (countDownTask != null) {
                countDownTask.cancel();
                countDownTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //20s倒计时
    private class CountDownTask extends CountDownTimer {

        /**
         * Runs 21 seconds with one-second ticks, so the first tick usually shows 20S. The header's
         * right-hand text is disabled while the countdown runs.
         */
        public CountDownTask() {
            super(21 * 1000, 1 * 1000);
            tx_more.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tx_more.setText("0S");
            if (myDialog != null) {
                if (myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            }
            if (isNull) {
                BaiduTTSUtil.play(mContext, "补单已关闭");
                ToastUtil.showToast(mContext, "补单已关闭");
                finish();
                sendBroadcast(new Intent("action_notify_adapter_bbx"));
            } else {
                havedChangeNum++;
                new GetTakeOrderTask(mContext).start();
                startCountTask();
            }
        }

        @Override
        public void onTick(long time) {
            // Integer division truncates, so 4999 ms remaining shows as 4S.
            int times = (int) (time / 1000);
            tx_more.setText(times + "S");
        }
    }


    /**
     * 获取补单任务
     */
    public class GetTakeOrderTask extends BaseBBXTask {
        ToTakeOrderBuild build;
        /**
         * Stays false unless a line id was found, and start() then sends nothing.
         */
        boolean lineIdReady;

        public GetTakeOrderTask(Context context) {
            super(context);

            // Each new fetch clears the end-of-session flag; only an empty result after a change
            // sets it again.
            isNull = false;

            build = new ToTakeOrderBuild(context);
            Login user = ForSDk.getUser(context);
            build.access_token = user.access_token;
            build.uid = user.uid;
            //调度Id 新调度Id 始终拿line_ID_bbx_up
            String lineId = SharedPreUtil.getStringValue(mContext, "line_ID_bbx_up", "");
            if (TextUtils.isEmpty(lineId)) {
                BaiduTTSUtil.play(context, "线路ID为空，请求失败，请重新请求");

                ToastUtil.showToast(context, "线路ID为空，请求失败，请重新请求");
                return;
            }
            build.line_id = lineId;
            lineIdReady = true;
            build.need_type = 0; //默认按照人算，依据余有的载量，标记好服务端
            build.max_distance = 10000;
            // When nothing is aboard (all passengers regardless of status, goods, type 1),
            // need_type is 2. When passengers or goods are aboard, it is 1 if the seats are full,
            // 4 if only the packages are full, and otherwise 0. When only type-1 orders are
            // aboard, the default 0 stays.
            if (getCountOnCar(0, mContext, true) == 0 && getCountOnCar(2, mContext, false) == 0 && getCountOnCar(1, mContext, false) == 0) {
                build.need_type = 2;
            } else {
                if (getCountOnCar(0, mContext, true) > 0 || getCountOnCar(2, mContext, false) > 0) {

                    if (isCarFull(0, mContext, false)) {
                        build.need_type = 1;
                    } else {
                        if (isCarFull(2, mContext, false)) {
                            build.need_type = 4;
                        } else {
                            build.need_type = 0;
                        }
                    }
                } else {
                    build.need_type = 0;
                }
            }

            // At most five orders are asked for, and the ids already shown are sent as exclusions.
            build.limit = 5;
            build.except_orders =except_orders;
        }

        /** Without a line id the request is incomplete, so nothing is sent. */
        @Override
        public void start() {
            if (lineIdReady) {
                super.start();
            }
        }

        @Override
        public void onSuccess(Object object) {
            if (object != null && object instanceof ToTakeOrderList) {
                ToTakeOrderList m = (ToTakeOrderList) object;
                if (m.list != null && !m.list.isEmpty()) {
                    List<Order> mList = ToOrderUtil.toOrderList(m.list);
                    if (mList != null) {
                        Comparator comp1 = new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                Order p1 = (Order) o1;
                                Order p2 = (Order) o2;
                                // Comparing the sign of the difference avoids truncating a
                                // fractional distance to 0 with an int cast.
                                double a = p1.distance - p2.distance;
                                return a > 0 ? 1 : a < 0 ? -1 : 0;
                            }
                        };
                        Collections.sort(mList, comp1);

                        // Ids are recorded before the capacity filter, so orders dropped here are
                        // not requested again either.
                        for (Order ms : mList) {
                            except_orders.add(ms.order_id);
                        }
                        int count1 = getRemainCountOnCar(2, mContext, false);
                        int count2 = getRemainCountOnCar(0, mContext, false);

                        boolean isGOODSFull = isCarFull(2, mContext, false);
                        boolean isPeopleFull = isCarFull(0, mContext, false);

                        List<Order> mL = new ArrayList<>();

                        // A goods order is kept only while packages are not full and its count
                        // fits the remaining package room; any other order must fit the remaining
                        // seats. For example, with 2 seats left an order of 3 is dropped.
                        for (Order ms : mList) {
                            if (ms.order_type == 2) {
                                if (!isGOODSFull) {
                                    if (ms.locations.count <= count1) {
                                        mL.add(ms);
                                    }
                                }

                            } else {
                                if (!isPeopleFull) {
                                    if (ms.locations.count <= count2) {
                                        mL.add(ms);
                                    }
                                }
                            }
                        }

                        List<Map<String, Object>> infos = ToOrderUtil.toOrderMapList(mL);


                        // Without converted rows, the current adapter rows are redrawn instead,
                        // still zooming to fit.
                        if (infos != null) {
                            addPoiToMap(infos, 1);
                        } else {
                            addPoiToMap(mAdapter.getOrders(), 1);
                        }

                        if (infos != null) {
                            // The new batch replaces the adapter's rows, while infoAll keeps every
                            // batch of the session.
                            infoAll.addAll(infos);
                            mAdapter.setLists(infos);

                            setHeight();
                        } else {

                            BaiduTTSUtil.play(context, "附近无合适的订单,试试换一批");
                            ToastUtil.showToast(context, "附近无合适的订单,试试换一批");
                        }
                    } else {
                        BaiduTTSUtil.play(context, "附近无合适的订单,试试换一批");
                        ToastUtil.showToast(context, "附近无合适的订单,试试换一批");
                    }
                } else {
                    // An empty result after at least one change shows a dialog and sets isNull, so
                    // the next timer expiry closes the screen. On the first load it only suggests
                    // trying another batch.
                    if (havedChangeNum != 0) {
                        myDialog = onOrderStart(context, "没有其他合适的订单");
                        isNull = true;
                        BaiduTTSUtil.play(context, "没有其他合适的订单");
                    } else {
                        BaiduTTSUtil.play(context, "附近无合适的订单,试试换一批");
                        ToastUtil.showToast(context, "附近无合适的订单,试试换一批");
                    }
                }
            }
        }

        @Override
        public void onFailed(int status, String msg, Object result) {
            super.onFailed(status, msg, result);
            // Server failures are spoken and toasted only when they carry a message.
            if (!TextUtils.isEmpty(msg)) {
                BaiduTTSUtil.play(context, msg);
                ToastUtil.showToast(context, msg);
            }
        }

        @Override
        protected Object doInBackground(Object... args) {
            return new ToTakeOrderNet(context, build.toJson1());
        }
    }

    /**
     * 提交补单任务
     */
    public class AddOrdersTask extends BaseBBXTask {
        AddOrdersBuild build;
        List<AddOrders> orders;

        /**
         * Sends the selected orders with the stored dispatch id and line id, read when the task is
         * built.
         */
        public AddOrdersTask(Context context, List<AddOrders> orders) {
            super(context);
            this.orders = orders;
            build = new AddOrdersBuild(context);
            Login user = ForSDk.getUser(context);
            build.access_token = user.access_token;
            build.uid = user.uid;

            String mDisspatchId = SharedPreUtil.getStringValue(context, "dispatch_id_bbx", "");
            build.dispatched_id = mDisspatchId;

            String lineId = SharedPreUtil.getStringValue(context, "line_ID_bbx_up", "");
            build.line_id = lineId;
            build.orders = orders;

        }

        @Override
        public void onSuccess(Object object) {
            //补单成功后从列表中删除
            for (AddOrders mAdd : orders) {
                // For each submitted order, only the first row whose order_id contains the
                // submitted id is removed.
                for (int i = 0; i < infoAll.size(); i++) {
                    Map<String, Object> mMap = infoAll.get(i);
                    Order map = (Order) mMap.get("order");
                    if (map.order_id.contains(mAdd.order_id)) {
                        infoAll.remove(i);
                        break;
                    }
                }
            }
            BaiduTTSUtil.play(mContext, "您已成功补单" + orders.size() + "笔");
            ToastUtil.showToast(mContext, "您已成功补单" + orders.size() + "笔");
            // A successful submit ends the session: the timer stops, the screen closes and the
            // notify broadcast goes out.
            stopCountTask();
            finish();
            context.sendBroadcast(new Intent("action_notify_adapter_bbx"));
        }

        @Override
        public void onFailed(int status, String msg, Object result) {
            super.onFailed(status, msg, result);
            // One specific status gets a fixed notice; any other failure voices the server message
            // when there is one.
            if (status == -10101) {
                BaiduTTSUtil.play(context, "当前您不在发车状态");
                ToastUtil.showToast(mContext, "当前您不在发车状态");
            } else if (!TextUtils.isEmpty(msg)) {
                BaiduTTSUtil.play(context, msg);
                ToastUtil.showToast(mContext, msg);
            }
        }

        @Override
        protected Object doInBackground(Object... args) {
            return new AddOrdersNet(context, build.toJson());
        }
    }

    /**
     * Counts batch changes made by the button or the timer; 0 means the first batch is still
     * showing.
     */
    public int havedChangeNum = 0;

    /**
     * Ids of every order shown this session; each fetch request sends this list as its exclusions.
     */
    public List<String> except_orders;


    /**
     * Set only when a fetch after a change returns nothing; the countdown's onFinish then closes
     * the screen instead of fetching again.
     */
    boolean isNull = false;

}
