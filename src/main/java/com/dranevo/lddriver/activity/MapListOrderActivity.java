/*
 * Shows the driver's stored orders on a Baidu map, with start and end markers for the first seven
 * orders after sorting, and a bottom panel for one selected order with the m_btnCall, m_btnOncar,
 * m_btnOffcar, m_btnPayLine and m_btnNavi actions. initView registers a broadcast receiver,
 * prepares the map through initMapview and then draws the orders with addPoiToMap, which uses the
 * baidumap that initMapview assigns. Order broadcasts redraw through addPoiToMap1, which keeps the
 * selection, and then refresh the panel through updataCurrentOrder or updataOrder. The methods
 * share the fields order (selection), isMarker (start rather than end point), flag (camera fits
 * start points), lng (driver position) and zoom.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Address;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.interfaces.listener.MyOverlyManager;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduNaviUtil;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.LoadingDialog;
import com.dranevo.lddriver.util.OrderOperateUtil;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.PosUtil;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.dranevo.lddriver.view.widget.ZoomControlsView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * State is shared by the click handler, the marker listeners, the receiver and the posted
 * runnables; all of them run on the main thread, since the receiver is registered without a
 * Handler and the runnables go through Handlers created here.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MapListOrderActivity extends BaseActivity implements
        BaiduMap.OnMapLoadedCallback {
    @InjectView(R.id.bmapView)
    MapView mMapView;
    @InjectView(R.id.btn_location)
    ImageView btn_location;

    private boolean isLocation = false;
    /**
     * Overlay options of the markers currently drawn; addPoiToMap and addPoiToMap1 clear and
     * refill it and hand it to a new MyOverlyManager.
     */
    private List<OverlayOptions> allOrders = new ArrayList<>();
    /**
     * Marker options grouped by address string: each start or end marker's options are appended to
     * the list stored under order.getStartAddress() or getEndAddress(). It is cleared at the start
     * of each redraw together with allOrders.
     */
    Map<String, List<OverlayOptions>> ordersMap = OrderUtil.getMapOver();
    /**
     * True when the panel address and the navigation button target an order's start point, false
     * for its end point. It is set from the order status in updataCurrentOrder and addPoiToMap,
     * and from the marker's isFrom extra on a marker click; the navigation branch of onClick reads
     * it.
     */
    private boolean isMarker = true;
    /**
     * The order_num extra of the last clicked marker, reset to 0 when addPoiToMap selects the
     * first order. Only the value 1 together with order_type 3 triggers the extra first-order
     * check in the marker listeners.
     */
    private int num = 0;

    private ZoomControlsView zcvZomm;

    /**
     * Zoom level reused by the location button. It starts at 21, initMapview sets it to 14, and
     * after each camera change it is read back from the map, so it holds the level the map
     * actually applied within the 3 to 21 range set in initMapview.
     */
    public float zoom = 21;

    /**
     * Static so that onResume can dismiss the loading dialog that the navigation branch of onClick
     * shows just before starting navigation.
     */
    public static LoadingDialog dialog;
    /**
     * The dialog this instance created; desotryItems compares it with the static field and clears
     * that field only if no other instance has replaced it since, so closing one screen does not
     * dismiss another screen's dialog.
     */
    private LoadingDialog ownDialog;
    /**
     * Partitions orders by status: a status below 10 sorts before a status of exactly 10, and any
     * other pair compares equal. It is applied after comp1, and because Collections.sort is stable
     * the comp1 order survives inside each part; statuses 10, 3, 10, 5 in comp1 order become 3, 5,
     * 10, 10 with the two 10s kept in their earlier order.
     */
    public Comparator comp = new Comparator() {
        @Override
        public int compare(Object arg0, Object arg1) {

            int val = 0;
            Order mp1 = (Order) arg0;
            Order mp2 = (Order) arg1;

            if (mp1.order_status < 10 && mp2.order_status == 10) {
                val = -1;
            }
            else if (mp2.order_status < 10 && mp1.order_status == 10) {
                val = 1;
            }
            else if (mp2.order_status < 10 && mp1.order_status < 10) {
                val = 0;
            }
            return val;
        }
    };
    /**
     * Puts order_type 3 orders before the others; two type 3 orders are ranked by create_time and
     * any other pair by appoint_time, both parsed as yyyy-MM-dd HH:mm:ss. A type 3 order against a
     * type 1 order returns -1 whatever their times, so the type 3 order comes first.
     */
    Comparator comp1 = new Comparator() {
        @Override
        public int compare(Object arg0, Object arg1) {
            int val = 0;
            Order mp1 = (Order) arg0;
            Order mp2 = (Order) arg1;

            if (mp1.getOrder_type() == 3
                    && mp2.getOrder_type() == 3) {

                val = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss",
                        mp1.create_time, mp2.create_time);

                // The result 2 of TimeUtil.parserTime is mapped to 0 so the two orders count as
                // equal; 1 and -1 are kept, and any other value is returned unchanged.
                if (val == 2) {
                    val = 0;
                }
                else if (val == 1) {
                    val = 1;
                }
                else if (val == -1) {
                    val = -1;
                }
            } else {
                if (mp1.getOrder_type() == 3
                        && mp2.getOrder_type() != 3) {
                    val = -1;
                } else {
                    if (mp1.getOrder_type() != 3
                            && mp2.getOrder_type() == 3) {
                        val = 1;
                    } else {
                        val = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss",
                                mp1.appoint_time, mp2.appoint_time);
                        if (val == 2) {
                            val = 0;
                        }
                        else if (val == 1) {
                            val = 1;
                        }
                        else if (val == -1) {
                            val = -1;
                        }
                    }
                }
            }
            return val;
        }
    };

    /**
     * Map controller taken from mMapView in initMapview; markers, camera moves and listeners all
     * go through it, so initMapview has to run before the first addPoiToMap.
     */
    private BaiduMap baidumap;
    /**
     * Draws the current markers; each redraw removes and clears the previous manager before
     * building a new one over allOrders, so markers from an earlier list do not stay on the map.
     */
    private MyOverlyManager allManager;

    @InjectView(R.id.m_btnCall)
    TextView m_btnCall;
    @InjectView(R.id.m_btnNavi)
    TextView m_btnNavi;
    @InjectView(R.id.m_btnOncar)
    TextView m_btnOncar;
    @InjectView(R.id.m_btnOffcar)
    TextView m_btnOffcar;
    @InjectView(R.id.m_btnPayLine)
    TextView m_btnPayLine;
    @InjectView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @InjectView(R.id.order_name)
    TextView order_name;

    @InjectView(R.id.order_peoplenum1)
    TextView order_peoplenum;
    @InjectView(R.id.order_type)
    ImageView order_type;
    @InjectView(R.id.order_address)
    TextView order_address;

    int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(102, 225, 0),
            Color.rgb(255, 0, 0)};
    float[] DEFAULT_GRADIENT_START_POINTS = {0.2f, 1f};
    Gradient gradient = new Gradient(DEFAULT_GRADIENT_COLORS,
            DEFAULT_GRADIENT_START_POINTS);
    private HeatMap heatmap;

    /**
     * Sets the translucent white status bar and the layout, then creates the loading dialog
     * without showing it and records it in ownDialog as this instance's own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        setContentView(R.layout.activity_map_takeorder);
        super.onCreate(savedInstanceState);

        dialog = new LoadingDialog(this, true);
        dialog.setTextMsg("正在加载，请稍等..");
        ownDialog = dialog;

    }

    /**
     * Registers a receiver for network changes, order-state broadcasts and search results, sets up
     * the title bar, prepares the map and draws the stored orders. The receiver is kept in the
     * inherited receiver field.
     */
    @Override
    protected void initView() {

        // 动态布局注册广播
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                String action = intent.getAction();
                // On a connectivity change a toast appears only when the network is now down; a
                // restored connection shows nothing.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!SystemUtil.getNetworkStatus(context)) {
                        ToastUtil.showToast(
                                context,
                                MapListOrderActivity.this.getResources()
                                        .getString(R.string.no_network));
                    }
                } else if ("action_notify_adapter_bbx"
                        .equals(intent.getAction())) {
                    // This action redraws twice: addPoiToMap1 keeps the selection, then
                    // updataOrder calls addPoiToMap, which rebuilds the markers again and selects
                    // the first sorted order.
                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());
                    updataOrder();
                } else if ("action_notify_oncar"
                        .equals(intent.getAction())) {
                    // The on-car, both off-car, pay-line and return-from-route actions redraw the
                    // markers while keeping the selected order, then refresh the panel from the
                    // stored copy of that order.
                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());
                    updataCurrentOrder();
                } else if ("action_notify_offcar"
                        .equals(intent.getAction())) {
                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());

                    updataCurrentOrder();
                } else if ("action_notify_offcar2"
                        .equals(intent.getAction())) {
                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());

                    updataCurrentOrder();
                } else if ("action_notify_payline"
                        .equals(intent.getAction())) {

                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());
                    updataCurrentOrder();
                } else if ("action_back_from_BaiduRount"
                        .equals(intent.getAction())) {
                    addPoiToMap1(OrderListManager.getInstance(MapListOrderActivity.this.mContext)
                            .getOrders());
                    updataCurrentOrder();
                } else if ("action_poisearch_data".equals(action)) {
                    PoiInfo mPoiInfo = (PoiInfo) BaseApplication.mInstance
                            .get("key_poisearch");
                    if (mPoiInfo != null) {
                        BaiduNaviUtil.startPointNavi(context, mPoiInfo);
                    }
                }
            }

        };
        // The filter lists the same eight actions the receiver checks; an action added to one side
        // but not the other is either not delivered or falls through every branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action_notify_adapter_bbx");
        filter.addAction("action_notify_oncar");
        filter.addAction("action_notify_offcar");
        filter.addAction("action_notify_payline");
        filter.addAction("action_poisearch_data");
        filter.addAction("action_back_from_BaiduRount");
        filter.addAction("action_notify_offcar2");

        registerReceiver(receiver, filter);

        // White background; the title bar shows the back arrow, hides the logo and the mine entry,
        // and labels the right text as the list entry and the title as the position screen.
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
                R.color.white));

        // 初始化界面控件
        top_left_back.setVisibility(View.VISIBLE);

        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        tx_more.setText("列表");
        tx_title.setText("位置");
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));

        // initMapview assigns baidumap, which addPoiToMap uses at once, so these two calls must
        // stay in this order.
        initMapview();

        addPoiToMap(OrderListManager.getInstance(mContext).getOrders());
    }

    @Override
    protected void initData() {
    }

    /**
     * The static dialog is dismissed and cleared only when it is still the one this instance
     * created (see ownDialog); isDestroy is set before the base teardown runs.
     */
    @Override
    protected void desotryItems() {
        isDestroy = true;
        if (dialog != null && dialog == ownDialog) {
            dialog.dismiss();
            dialog = null;
        }
        super.desotryItems();
    }

    /**
     * Handles the ids bound in the view injector; morepointImg and telImg have no case here and,
     * like any other id, reach BaseActivity.onClick through default. Actions that need an order
     * read the selected order field, and a null order gives the order-missing toast.
     */
    @OnClick({R.id.btn_location, R.id.searchImg, R.id.m_btnOffcar,
            R.id.m_btnOncar, R.id.telImg, R.id.m_btnNavi, R.id.morepointImg,
            R.id.top_right, R.id.m_btnCall, R.id.m_btnPayLine,
            R.id.top_left_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the on-car dialog with the selected order as held in memory, without
            // re-reading it from OrderListManager as the pay-line and navigation branches do.
            case R.id.m_btnOncar:// 上车
                if (order != null) {
                    OrderOperateUtil.createOnCarDialog(mContext, order, 1);
                } else {
                    ToastUtil.showToast(mContext, "订单不存在");
                }
                break;
            // Passes the order id, not the order, with isFromMap true, to OffCarPayMoneyActivity.
            case R.id.m_btnOffcar:// 下车
                if (order != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("key_order_id", order.order_id);
                    mBundle.putBoolean("isFromMap", true);
                    startActivity(OffCarPayMoneyActivity.class, mBundle);
                } else {
                    ToastUtil.showToast(mContext, "订单不存在");
                }
                break;
            // The order is re-read by id first so the pay dialog sees the latest stored state; the
            // re-read result also replaces the selected order.
            case R.id.m_btnPayLine:// 结单
                if (order != null) {
                    order = OrderListManager.getInstance(mContext).getOrder(
                            order.order_id);
                    OrderOperateUtil.createPayDialog(mContext, order, 1);
                } else {
                    ToastUtil.showToast(mContext, "订单不存在");
                }
                break;
            // Navigation needs a stored order, a usable driver position and a target more than 50
            // m away; the missing-order case only toasts, while the position and distance failures
            // also speak their message through TTS and return.
            case R.id.m_btnNavi:// 导航
                if (order != null) {
                    order = OrderListManager.getInstance(mContext).getOrder(
                            order.order_id);
                    if (order == null) {
                        ToastUtil.showToast(mContext, "订单不存在");
                        break;
                    }
                    GpsInfo gpsInfo = null;
                    // With isOpenGPS1 set, ForSDk.getLocationGps is tried first and ForSDk.getGps
                    // is the fallback when its result fails the position check below; otherwise
                    // getGps alone is used.
                    if (BaseApplication.mInstance.isOpenGPS1) {
                        gpsInfo = ForSDk
                                .getLocationGps(BaseApplication.mInstance.context);
                        if (gpsInfo == null || gpsInfo.lat <= 0
                                || gpsInfo.lng <= 0
                                || Math.abs(gpsInfo.lat) < 0.5
                                || Math.abs(gpsInfo.lng) < 0.5
                                || gpsInfo.lat == Double.MIN_VALUE
                                || gpsInfo.lng == Double.MIN_VALUE) {
                            gpsInfo = ForSDk
                                    .getGps(BaseApplication.mInstance.context);
                        }
                    } else {
                        gpsInfo = ForSDk
                                .getGps(BaseApplication.mInstance.context);
                    }

                    // A position passes only if it is non-null and both coordinates are positive
                    // and at least 0.5; lat 0.3 with lng 116.4 is rejected because 0.3 < 0.5, as
                    // is any point with a negative coordinate.
                    if (gpsInfo == null || gpsInfo.lat <= 0
                            || gpsInfo.lng <= 0 || Math.abs(gpsInfo.lat) < 0.5
                            || Math.abs(gpsInfo.lng) < 0.5
                            || gpsInfo.lat == Double.MIN_VALUE
                            || gpsInfo.lng == Double.MIN_VALUE) {
                        BaiduTTSUtil.play(mContext, "定位失败，无法导航。请先检查是否开启定位!");
                        ToastUtil.showToast(mContext, "定位失败，无法导航。请先检查是否开启定位");
                        return;
                    }

                    // 如果是空车去上车点 已接到距离50米 不能导航
                    if (isMarker) {
                        // DistanceUtil returns metres as a double and the cast to long truncates,
                        // so 50.9 m becomes 50 and is refused while 51.2 m becomes 51 and
                        // navigation proceeds.
                        if ((long) DistanceUtil.getDistance(
                                PosUtil.get(gpsInfo.lat, gpsInfo.lng),
                                PosUtil.get(order.getStartGps().lat,
                                        order.getStartGps().lng)) <= 50L) {
                            BaiduTTSUtil.play(mContext, "上车点距离太近，不能导航!");
                            ToastUtil.showToast(mContext, "上车点距离太近，不能导航");
                            return;
                        }
                        // The loading dialog is shown just before navigation starts; onResume
                        // dismisses it when this screen comes back to the foreground.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                        onStartNavi(order, isMarker);
                    }
                    // 如果是重车去下车点 离目的地50米已内 不能导航
                    else {
                        // The same 50 m rule measured against the end point, used when isMarker is
                        // false.
                        if ((long) DistanceUtil.getDistance(
                                PosUtil.get(gpsInfo.lat, gpsInfo.lng),
                                PosUtil.get(order.getEndGps().lat,
                                        order.getEndGps().lng)) <= 50L) {
                            BaiduTTSUtil.play(mContext, "下车点距离太近，不能导航!");
                            ToastUtil.showToast(mContext, "下车点距离太近，不能导航");
                            return;
                        }
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                        onStartNavi(order, isMarker);
                    }

                } else {
                    ToastUtil.showToast(mContext, "订单不存在");
                }
                break;
            case R.id.searchImg:// 搜索
                // The action_poisearch_data branch of the receiver is what starts navigation to a
                // searched point.
                startActivity(PoiSearchActivity.class);
                break;

            case R.id.btn_location:

                // Recentres the camera: location updates restart, the stored orders are re-sorted
                // and the driver position is re-read. flag is not recomputed here; it keeps the
                // value from the last addPoiToMap or addPoiToMap1 run, and that decides whether
                // start or end points are fitted.
                isLocation = false;
                BaseApplication.mInstance.startLocation();

                List<Order> orderMap = OrderListManager.getInstance(mContext)
                        .getOrders();
                // The stable two-pass sort leaves orders below status 10 first, and inside each
                // status group type 3 orders by create_time ahead of the rest by appoint_time.
                Collections.sort(orderMap, comp1);
                Collections.sort(orderMap, comp);

                final List<Order> orderList = orderMap;

                if (orderList.size() > 0) {
                    if (BaseApplication.mInstance.isOpenGPS1) {
                        GpsInfo gpsInfo = ForSDk
                                .getLocationGps(BaseApplication.mInstance.context);

                        lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                        if (lng.latitude <= 0 || lng.longitude <= 0
                                || Math.abs(lng.latitude) < 0.5
                                || Math.abs(lng.longitude) < 0.5
                                || lng.latitude == Double.MIN_VALUE
                                || lng.longitude == Double.MIN_VALUE) {

                            gpsInfo = ForSDk
                                    .getGps(BaseApplication.mInstance.context);
                            lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                        }
                    } else {
                        GpsInfo gpsInfo = ForSDk
                                .getGps(BaseApplication.mInstance.context);
                        lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                    }

                    // With flag set the camera fits all start points, otherwise all end points, in
                    // both cases together with the driver position held in the field lng.
                    if (flag) {
                        // A zero delay still runs the camera update later from the main looper,
                        // after this click has been handled; the runnable reads the field lng when
                        // it runs, not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (int a = 0; a < orderList.size(); a++) {
                                    builder.include(new LatLng(orderList.get(a)
                                            .getStartGps().lat, orderList
                                            .get(a).getStartGps().lng));
                                }
                                builder.include(lng);
                                baidumap.setMapStatus(MapStatusUpdateFactory
                                        .newLatLngBounds(builder.build()));

                                // zoomTo keeps the centre the bounds fit produced but replaces its
                                // zoom with the stored value; if the fit needed zoom 11 and zoom
                                // is 14, the camera ends at 14 over that centre.
                                MapStatusUpdate msu = MapStatusUpdateFactory
                                        .zoomTo(zoom);
                                baidumap.setMapStatus(msu);
                                // The applied zoom is read back so the next press starts from it.
                                zoom = baidumap.getMapStatus().zoom;
                            }
                        }, 0);
                    } else {

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (int a = 0; a < orderList.size(); a++) {
                                    builder.include(new LatLng(orderList.get(a)
                                            .getEndGps().lat, orderList.get(a)
                                            .getEndGps().lng));
                                }
                                builder.include(lng);
                                baidumap.setMapStatus(MapStatusUpdateFactory
                                        .newLatLngBounds(builder.build()));

                                MapStatusUpdate msu = MapStatusUpdateFactory
                                        .zoomTo(zoom);
                                baidumap.setMapStatus(msu);
                                zoom = baidumap.getMapStatus().zoom;
                            }
                        }, 0);
                    }
                } else {
                    // With no orders the camera only centres on the driver; this local lng hides
                    // the field, so the field is not updated on this path.
                    LatLng lng = null;
                    if (BaseApplication.mInstance.isOpenGPS1) {
                        GpsInfo gpsInfo = ForSDk
                                .getLocationGps(BaseApplication.mInstance.context);
                        lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                        if (lng.latitude <= 0 || lng.longitude <= 0
                                || Math.abs(lng.latitude) < 0.5
                                || Math.abs(lng.longitude) < 0.5
                                || lng.latitude == Double.MIN_VALUE
                                || lng.longitude == Double.MIN_VALUE) {
                            gpsInfo = ForSDk
                                    .getGps(BaseApplication.mInstance.context);
                            lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                        }
                    } else {
                        GpsInfo gpsInfo = ForSDk
                                .getGps(BaseApplication.mInstance.context);
                        lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                    }

                    MapStatusUpdate msu1 = MapStatusUpdateFactory
                            .newLatLng(lng);
                    baidumap.animateMapStatus(msu1);

                    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
                    baidumap.setMapStatus(msu);
                    zoom = baidumap.getMapStatus().zoom;

                }

                break;
            case R.id.m_btnCall:// 电话
                if (order != null) {
                    // The number comes from the order's start location; ACTION_DIAL opens the
                    // dialer with the number filled in without placing the call, and an empty
                    // number gives the missing-contact toast.
                    String phone = order.locations.start.phone;
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "乘客联系方式不存在");
                    }
                } else {
                    ToastUtil.showToast(mContext, "订单不存在");
                }
                break;
            case R.id.top_left_layout:// 返回界面
                // Leaving by the back arrow sends action_back_from_MapListOrder, as the hardware
                // back key does in onKeyDown.
                finish();
                sendBroadcast(new Intent("action_back_from_MapListOrder"));
                break;
            case R.id.top_right:// 列表
                // Opened with isFromHavedGot true, the screen closes and broadcasts the return
                // instead of stacking another HavedGotOrderActivity; otherwise it opens that list
                // with isFromMap true.
                boolean isFrom = getIntent().getBooleanExtra("isFromHavedGot",
                        false);
                if (isFrom) {
                    finish();
                    sendBroadcast(new Intent(
                            "action_back_from_MapListOrder"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromMap", true);
                    startActivity(HavedGotOrderActivity.class,bundle);
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Hides the map's own zoom controls, limits zoom to 3 to 21, starts at 14 centred on the
     * driver and draws the driver icon on the my-location layer at that same position. The last
     * step stores the zoom the map actually applied.
     */
    private void initMapview() {
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                // INVISIBLE rather than GONE, so the hidden zoom controls keep their layout space
                // inside the MapView.
                child.setVisibility(View.INVISIBLE);
            }
        }
        baidumap = mMapView.getMap();

        baidumap.setOnMapLoadedCallback(this);
        baidumap.setMyLocationEnabled(true); // 开启定位图层
        // 设置地图缩放级别
        baidumap.setMaxAndMinZoomLevel(21, 3);
        zoom = 14;
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoom);
        baidumap.setMapStatus(msu);

        LatLng lng = null;
        // Same source order as elsewhere: ForSDk.getLocationGps when isOpenGPS1 is set, falling
        // back to ForSDk.getGps when the first result is not positive and at least 0.5 in both
        // coordinates.
        if (BaseApplication.mInstance.isOpenGPS1) {
            GpsInfo gpsInfo = ForSDk
                    .getLocationGps(BaseApplication.mInstance.context);
            lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            if (lng.latitude <= 0 || lng.longitude <= 0
                    || Math.abs(lng.latitude) < 0.5
                    || Math.abs(lng.longitude) < 0.5
                    || lng.latitude == Double.MIN_VALUE
                    || lng.longitude == Double.MIN_VALUE) {

                gpsInfo = ForSDk.getGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            }
        } else {
            GpsInfo gpsInfo = ForSDk
                    .getGps(BaseApplication.mInstance.context);
            lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
        }

        MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(lng);
        baidumap.animateMapStatus(msu1);

        // 配置定位图层显示方式
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_map_current));
        // The layer uses NORMAL mode with the direction flag on and the icon_map_current drawable;
        // the data below carries only latitude and longitude.
        baidumap.setMyLocationConfigeration(myLocationConfiguration);
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(lng.latitude);
        builder.longitude(lng.longitude);
        MyLocationData data = builder.build();
        baidumap.setMyLocationData(data);

        zoom = baidumap.getMapStatus().zoom;
    }

    /**
     * Full redraw from the stored orders; unlike the receiver's addPoiToMap1 path it drops the
     * current selection and selects the first sorted order. synchronized locks the activity,
     * shared with updataCurrentOrder.
     */
    public synchronized void updataOrder() {
        addPoiToMap(OrderListManager.getInstance(mContext).getOrders());
    }

    /**
     * Re-reads the selected order by id and refreshes the panel from it. With no selection, or
     * when the order is no longer stored, it falls back to updataOrder, which redraws and selects
     * the first order.
     */
    public synchronized void updataCurrentOrder() {

        if (order != null) {

            order = OrderListManager.getInstance(mContext).getOrder(
                    order.order_id);

            if (order != null) {
                // order_type 2 uses the hw icons and other types the pc icons, the nor variant
                // below status 4 and the down variant from 4 up; the same status-4 threshold sets
                // isMarker here.
                if (order.order_type != 2) {
                    if (order.getOrder_status() < 4) {// 空车标签
                        isMarker = true;
                        order_type.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_map_pc_nor));
                    }
                    else {
                        isMarker = false;
                        order_type.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_map_pc_down));
                    }
                } else {
                    if (order.getOrder_status() < 4) {// 空车标签
                        isMarker = true;
                        order_type.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_map_hw_nor));
                    }
                    else {
                        isMarker = false;
                        order_type.setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_map_hw_down));
                    }
                }

                // Count label by order_type: 0 shows a person count, 1 a label picked by
                // business_type 0 to 2, 2 and 3 a piece count with different prefixes. Other types
                // or business types leave the previous text, and counts need locations to be
                // non-null.
                if (order.order_type == 0) {
                    if (order.locations != null) {
                        order_peoplenum.setText("拼 " + order.locations.count + "人");
                    }
                } else if (order.order_type == 1) {

                    if (order.business_type == 0) {
                        order_peoplenum.setText("包 单程");
                    } else if (order.business_type == 1) {
                        order_peoplenum.setText("包 半日租");
                    } else if (order.business_type == 2) {
                        order_peoplenum.setText("包 日租");
                    }

                } else if (order.order_type == 2) {

                    if (order.locations != null) {
                        order_peoplenum
                                .setText("货 " + order.locations.count + "件");
                    }
                } else if (order.order_type == 3) {

                    if (order.locations != null) {
                        order_peoplenum
                                .setText("市 " + order.locations.count + "件");
                    }

                }
                order_name.setText(order.getStartName(true));

                // Status 3, for example, gives isMarker true here, so the start address is shown
                // and navigation targets the start, while the button block below takes its last
                // branch with the end-point label.
                if (isMarker) {
                    order_address.setText(order.locations.start.address);
                } else {
                    order_address.setText(order.locations.end.address);
                }

                bottomLayout.setVisibility(View.VISIBLE);
                // Buttons by status: up to 2 shows on-car with the start-point label, exactly 4
                // shows off-car with the end-point label, and any other status hides both and
                // makes pay-line INVISIBLE, keeping its space, with the end-point label.
                if (order.order_status <= 2) {
                    m_btnOncar.setVisibility(View.VISIBLE);
                    m_btnOffcar.setVisibility(View.GONE);
                    m_btnPayLine.setVisibility(View.GONE);
                    m_btnNavi.setText("导航起点");
                } else if (order.order_status == 4) {
                    m_btnOncar.setVisibility(View.GONE);
                    m_btnOffcar.setVisibility(View.VISIBLE);
                    m_btnPayLine.setVisibility(View.GONE);
                    m_btnNavi.setText("导航终点");
                } else {
                    m_btnNavi.setText("导航终点");
                    m_btnOncar.setVisibility(View.GONE);
                    m_btnOffcar.setVisibility(View.GONE);
                    m_btnPayLine.setVisibility(View.INVISIBLE);
                }
            } else {
                updataOrder();
            }

        } else {
            updataOrder();
        }
    }

    private void addHeatMap() {
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isDestroy) {
                    baidumap.addHeatMap(heatmap);
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                super.run();
                List<LatLng> data = getLocations();
                heatmap = new HeatMap.Builder().data(data).radius(50).build();
                h.sendEmptyMessage(0);
            }
        }.start();
    }

    private List<LatLng> getLocations() {
        List<Order> orderMap = OrderListManager.getInstance(mContext)
                .getOrders();
        List<LatLng> list = new ArrayList<>();
        if (orderMap != null) {
            for (Order mOrder : orderMap) {
                if (mOrder.getStartGps() != null) {
                    LatLng latlng = PosUtil.get(mOrder.getStartGps().lat,
                            mOrder.getStartGps().lng);
                    list.add(latlng);
                }
                if (mOrder.getEndGps() != null) {
                    LatLng latlng = PosUtil.get(mOrder.getEndGps().lat,
                            mOrder.getEndGps().lng);
                    list.add(latlng);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Full redraw that also resets the selection: clears order and lng, removes old markers, sorts
     * the orders, draws start and end markers for the first seven, moves the camera, installs the
     * listeners and finally selects the first sorted order for the panel.
     */
    private void addPoiToMap(List<Order> orderMap) {
        lng = null;
        order = null;
        // The old manager's markers are taken off the map before its list is cleared, so nothing
        // drawn earlier is left behind.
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

        // Same stable two-pass sort as the location button: comp1 first, then comp.
        Collections.sort(orderMap, comp1);
        Collections.sort(orderMap, comp);
        final List<Order> orderList = orderMap;

        // flag becomes true as soon as one order has status below 4; the camera then fits start
        // points instead of end points.
        flag = false;
        for (int a = 0; a < orderList.size(); a++) {
            Order mOrder = orderList.get(a);
            if (mOrder.getOrderStatus() < 4) {
                flag = true;
                break;
            }
        }

        for (int j = 0; j < orderList.size(); j++) {
            // Only indices 0 to 6, seven orders, get markers; later orders still count for flag
            // and for the camera bounds.
            if (j <= 6) {
                Order order = orderList.get(j);
                for (boolean isStart : new boolean[]{true, false}) {
                    if (order == null) {
                        continue;
                    }

                    // Status 100 or more breaks out of the start/end loop, so neither marker is
                    // drawn for that order; a null order is skipped by continue on both passes.
                    if (order.getOrderStatus() >= 100) {
                        // 历史订单过滤掉
                        break;
                    }
                    GpsInfo gpsInfo;
                    if (isStart) {
                        gpsInfo = order.getStartGps();
                    } else {
                        gpsInfo = order.getEndGps();
                    }
                    // A missing start or end position skips just that marker; MarkerUtil.get
                    // receives the order's sorted index j.
                    if (gpsInfo != null) {
                        OverlayOptions oo = MarkerUtil.get(order, isStart, j);

                        allOrders.add(oo);
                        if (isStart) {
                            ordersMap.get(order.getStartAddress()).add(oo);
                        } else {
                            ordersMap.get(order.getEndAddress()).add(oo);
                        }
                    }
                }
            }
        }

        allManager = new MyOverlyManager(baidumap, allOrders);
        allManager.addToMap();

        // With orders present, the driver position goes into the field lng, which the posted
        // runnable adds to the bounds.
        if (orderList.size() > 0) {
            if (BaseApplication.mInstance.isOpenGPS1) {
                GpsInfo gpsInfo = ForSDk
                        .getLocationGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                if (lng.latitude <= 0 || lng.longitude <= 0
                        || Math.abs(lng.latitude) < 0.5
                        || Math.abs(lng.longitude) < 0.5
                        || lng.latitude == Double.MIN_VALUE
                        || lng.longitude == Double.MIN_VALUE) {

                    gpsInfo = ForSDk
                            .getGps(BaseApplication.mInstance.context);
                    lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                }
            } else {
                GpsInfo gpsInfo = ForSDk
                        .getGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            }

            if (flag) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // The start-point fit skips orders without a start position; the end-point
                        // variant below reads getEndGps for every order.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int a = 0; a < orderList.size(); a++) {
                            if (orderList.get(a).getStartGps() == null) {
                                continue;
                            }
                            builder.include(new LatLng(orderList.get(a)
                                    .getStartGps().lat, orderList.get(a)
                                    .getStartGps().lng));
                        }
                        builder.include(lng);
                        baidumap.setMapStatus(MapStatusUpdateFactory
                                .newLatLngBounds(builder.build()));

                        // Unlike the location button, zoom is fixed at 14 after the bounds fit, so
                        // the fitted centre is kept and each redraw puts the zoom back to 14.
                        MapStatusUpdate msu = MapStatusUpdateFactory
                                .zoomTo(14);
                        baidumap.setMapStatus(msu);
                        zoom = baidumap.getMapStatus().zoom;
                    }
                }, 0);
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int a = 0; a < orderList.size(); a++) {
                            builder.include(new LatLng(orderList.get(a)
                                    .getEndGps().lat, orderList.get(a)
                                    .getEndGps().lng));
                        }
                        builder.include(lng);
                        baidumap.setMapStatus(MapStatusUpdateFactory
                                .newLatLngBounds(builder.build()));
                        MapStatusUpdate msu = MapStatusUpdateFactory
                                .zoomTo(14);
                        baidumap.setMapStatus(msu);
                        zoom = baidumap.getMapStatus().zoom;
                    }
                }, 0);
            }

        } else {
            // No orders: this local lng hides the field, which stays null from the reset at the
            // top, and the camera centres on the driver at zoom 14.
            LatLng lng = null;
            if (BaseApplication.mInstance.isOpenGPS1) {
                GpsInfo gpsInfo = ForSDk
                        .getLocationGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                if (lng.latitude <= 0 || lng.longitude <= 0
                        || Math.abs(lng.latitude) < 0.5
                        || Math.abs(lng.longitude) < 0.5
                        || lng.latitude == Double.MIN_VALUE
                        || lng.longitude == Double.MIN_VALUE) {

                    gpsInfo = ForSDk
                            .getGps(BaseApplication.mInstance.context);
                    lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                }
            } else {
                GpsInfo gpsInfo = ForSDk
                        .getGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            }

            MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(lng);
            baidumap.animateMapStatus(msu1);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
            baidumap.setMapStatus(msu);
            zoom = baidumap.getMapStatus().zoom;
        }

        baidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }
        });

        // A marker click re-reads its order by id, takes isMarker from the marker's isFrom extra
        // and num from order_num, then fills icon, count, name and address as updataCurrentOrder
        // does, except that the address follows the marker rather than the status.
        baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                try {
                    // Markers carry the order, the isFrom flag and order_num in their extra info.
                    // Any exception here, such as a marker without extras, is printed and the
                    // panel is hidden.
                    Bundle bundle = marker.getExtraInfo();
                    // 获取传递的Order对象
                    Order mOrder = (Order) bundle.getSerializable("order");

                    // A marker carrying no order, or an order no longer stored, hides the panel.
                    if (mOrder != null) {

                        order = OrderListManager.getInstance(mContext).getOrder(
                                mOrder.order_id);
                        boolean isFrom = bundle.getBoolean("isFrom");
                        num = bundle.getInt("order_num");
                        isMarker = isFrom;
                        if (order != null) {
                            if (order.order_type != 2) {
                                if (order.getOrder_status() < 4) {// 空车标签
                                    order_type.setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.icon_map_pc_nor));
                                } else {
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_pc_down));
                                }
                            } else {
                                if (order.getOrder_status() < 4) {// 空车标签
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_hw_nor));
                                } else {
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_hw_down));
                                }
                            }

                            if (order.order_type == 0) {
                                if (order.locations != null) {
                                    order_peoplenum.setText("拼 "
                                            + order.locations.count
                                            + "人");
                                }
                            } else if (order.order_type == 1) {

                                if (order.business_type == 0) {
                                    order_peoplenum.setText("包 单程");
                                } else if (order.business_type == 1) {
                                    order_peoplenum.setText("包 半日租");
                                } else if (order.business_type == 2) {
                                    order_peoplenum.setText("包 日租");
                                }

                            } else if (order.order_type == 2) {

                                if (order.locations != null) {
                                    order_peoplenum.setText("货 "
                                            + order.locations.count
                                            + "件");
                                }
                            } else if (order.order_type == 3) {

                                if (order.locations != null) {
                                    order_peoplenum.setText("市 "
                                            + order.locations.count
                                            + "件");
                                }

                            }
                            order_name.setText(order.getStartName(true));

                            if (isMarker) {
                                order_address
                                        .setText(order.locations.start.address);
                            } else {
                                order_address
                                        .setText(order.locations.end.address);
                            }

                            bottomLayout.setVisibility(View.VISIBLE);
                            // For a type 3 order at order_num 1: if the first sorted order is a
                            // different type 3 order below status 10, the on-car, off-car and
                            // pay-line buttons are hidden and only the end-point label is set;
                            // otherwise the usual status rules apply.
                            if (num == 1
                                    && order.order_type == 3) {
                                List<Order> orderL = OrderListManager.getInstance(
                                        mContext).getOrders();
                                Collections.sort(orderL, comp1);
                                Collections.sort(orderL, comp);
                                // Example: stored type 3 orders A and B, both status 2 and sorted
                                // with A first; clicking B's marker with order_num 1 hides the
                                // action buttons, while clicking A's shows on-car.
                                if (orderL.size() > 0
                                        && orderL.get(0).getOrder_type() == 3
                                        && !orderL.get(0).order_id.equals(order.order_id)
                                        && orderL.get(0).getOrder_status() < 10) {
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);
                                    m_btnNavi.setText("导航终点");
                                }
                                else if (order.order_status <= 2) {
                                    m_btnOncar.setVisibility(View.VISIBLE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                    m_btnNavi.setText("导航起点");
                                }
                                else if (order.order_status == 4) {

                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.VISIBLE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                    m_btnNavi.setText("导航终点");
                                }
                                else {
                                    m_btnNavi.setText("导航终点");
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (order.order_status <= 2) {
                                    m_btnNavi.setText("导航起点");
                                    m_btnOncar.setVisibility(View.VISIBLE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                }
                                else if (order.order_status == 4) {
                                    m_btnNavi.setText("导航终点");
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.VISIBLE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                }
                                else {
                                    m_btnNavi.setText("导航终点");
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomLayout.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // After drawing, the first sorted order becomes the selection and num goes back to 0, even
        // when that order has status 100 or more and therefore no marker.
        if (orderMap != null && orderMap.size() > 0) {
            order = orderMap.get(0);
            num = 0;
        }
        if (order != null) {
            if (order.order_type != 2) {
                if (order.getOrder_status() < 4) {// 空车标签
                    order_type.setImageDrawable(getResources().getDrawable(
                            R.drawable.icon_map_pc_nor));
                } else {
                    order_type
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_map_pc_down));
                }
            } else {
                if (order.getOrder_status() < 4) {// 空车标签
                    order_type
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_map_hw_nor));
                } else {
                    order_type
                            .setImageDrawable(getResources().getDrawable(
                                    R.drawable.icon_map_hw_down));
                }
            }

            if (order.order_type == 0) {
                if (order.locations != null) {
                    order_peoplenum.setText("拼 " + order.locations.count + "人");
                }
            } else if (order.order_type == 1) {
                if (order.business_type == 0) {
                    order_peoplenum.setText("包 单程");
                } else if (order.business_type == 1) {
                    order_peoplenum.setText("包 半日租");
                } else if (order.business_type == 2) {
                    order_peoplenum.setText("包 日租");
                }

            } else if (order.order_type == 2) {
                if (order.locations != null) {
                    order_peoplenum.setText("货 " + order.locations.count + "件");
                }
            } else if (order.order_type == 3) {
                if (order.locations != null) {
                    order_peoplenum.setText("市 " + order.locations.count + "件");
                }
            }
            order_name.setText(order.getStartName(true));
            bottomLayout.setVisibility(View.VISIBLE);

            // Here isMarker follows the button thresholds, true only up to status 2, not the
            // status-4 rule of updataCurrentOrder; status 3 therefore shows the end address.
            isMarker = false;
            if (order.order_status <= 2) {
                isMarker = true;
                m_btnOncar.setVisibility(View.VISIBLE);
                m_btnOffcar.setVisibility(View.GONE);
                m_btnPayLine.setVisibility(View.GONE);
                m_btnNavi.setText("导航起点");
            } else if (order.order_status == 4) {
                isMarker = false;
                m_btnOncar.setVisibility(View.GONE);
                m_btnOffcar.setVisibility(View.VISIBLE);
                m_btnPayLine.setVisibility(View.GONE);
                m_btnNavi.setText("导航终点");
            } else {

                isMarker = false;

                m_btnNavi.setText("导航终点");

                m_btnOncar.setVisibility(View.GONE);
                m_btnOffcar.setVisibility(View.GONE);
                m_btnPayLine.setVisibility(View.INVISIBLE);
            }

            if (isMarker) {
                order_address.setText(order.locations.start.address);
            } else {
                order_address.setText(order.locations.end.address);
            }

        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraw used by the receiver: the same steps as addPoiToMap, except that order is kept, no
     * first order is selected and the panel is left alone, so the caller refreshes it through
     * updataCurrentOrder.
     */
    private void addPoiToMap1(List<Order> orderMap) {
        // Only lng is reset; the selected order stays so the panel can still follow it after the
        // redraw.
        lng = null;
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

        Collections.sort(orderMap, comp1);
        Collections.sort(orderMap, comp);
        final List<Order> orderList = orderMap;

        flag = false;
        for (int a = 0; a < orderList.size(); a++) {
            Order mOrder = orderList.get(a);
            if (mOrder.getOrderStatus() < 4) {
                flag = true;
                break;
            }
        }

        for (int j = 0; j < orderList.size(); j++) {
            if (j <= 6) {
                Order order = orderList.get(j);
                for (boolean isStart : new boolean[]{true, false}) {
                    if (order == null) {
                        continue;
                    }

                    if (order.getOrderStatus() >= 100) {
                        // 历史订单过滤掉
                        break;
                    }
                    GpsInfo gpsInfo;
                    if (isStart) {
                        gpsInfo = order.getStartGps();
                    } else {
                        gpsInfo = order.getEndGps();
                    }
                    if (gpsInfo != null) {
                        OverlayOptions oo = MarkerUtil.get(order, isStart, j);

                        allOrders.add(oo);
                        if (isStart) {
                            ordersMap.get(order.getStartAddress()).add(oo);
                        } else {
                            ordersMap.get(order.getEndAddress()).add(oo);
                        }
                    }
                }
            }
        }
        allManager = new MyOverlyManager(baidumap, allOrders);
        allManager.addToMap();

        if (orderList.size() > 0) {

            if (BaseApplication.mInstance.isOpenGPS1) {
                GpsInfo gpsInfo = ForSDk
                        .getLocationGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                if (lng.latitude <= 0 || lng.longitude <= 0
                        || Math.abs(lng.latitude) < 0.5
                        || Math.abs(lng.longitude) < 0.5
                        || lng.latitude == Double.MIN_VALUE
                        || lng.longitude == Double.MIN_VALUE) {

                    gpsInfo = ForSDk
                            .getGps(BaseApplication.mInstance.context);
                    lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                }
            } else {
                GpsInfo gpsInfo = ForSDk
                        .getGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            }

            if (flag) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // This start-point fit reads getStartGps for every order, with no skip for
                        // a missing start position as in addPoiToMap.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int a = 0; a < orderList.size(); a++) {
                            builder.include(new LatLng(orderList.get(a)
                                    .getStartGps().lat, orderList.get(a)
                                    .getStartGps().lng));
                        }
                        builder.include(lng);
                        baidumap.setMapStatus(MapStatusUpdateFactory
                                .newLatLngBounds(builder.build()));
                        MapStatusUpdate msu = MapStatusUpdateFactory
                                .zoomTo(14);
                        baidumap.setMapStatus(msu);
                        zoom = baidumap.getMapStatus().zoom;
                    }
                }, 0);

            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (int a = 0; a < orderList.size(); a++) {
                            builder.include(new LatLng(orderList.get(a)
                                    .getEndGps().lat, orderList.get(a)
                                    .getEndGps().lng));
                        }
                        builder.include(lng);
                        baidumap.setMapStatus(MapStatusUpdateFactory
                                .newLatLngBounds(builder.build()));
                        MapStatusUpdate msu = MapStatusUpdateFactory
                                .zoomTo(14);
                        baidumap.setMapStatus(msu);
                        zoom = baidumap.getMapStatus().zoom;
                    }
                }, 0);
            }

        } else {
            LatLng lng = null;
            if (BaseApplication.mInstance.isOpenGPS1) {
                GpsInfo gpsInfo = ForSDk
                        .getLocationGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                if (lng.latitude <= 0 || lng.longitude <= 0
                        || Math.abs(lng.latitude) < 0.5
                        || Math.abs(lng.longitude) < 0.5
                        || lng.latitude == Double.MIN_VALUE
                        || lng.longitude == Double.MIN_VALUE) {

                    gpsInfo = ForSDk
                            .getGps(BaseApplication.mInstance.context);
                    lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
                }
            } else {
                GpsInfo gpsInfo = ForSDk
                        .getGps(BaseApplication.mInstance.context);
                lng = new LatLng(gpsInfo.lat, gpsInfo.lng);
            }

            MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(lng);
            baidumap.animateMapStatus(msu1);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
            baidumap.setMapStatus(msu);
            zoom = baidumap.getMapStatus().zoom;
        }

        baidumap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {
            }
        });
        // Same marker handling as in addPoiToMap, including the order_num 1 check for type 3
        // orders.
        baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {

                    Bundle bundle = marker.getExtraInfo();
                    // 获取传递的Order对象
                    Order mOrder = (Order) bundle.getSerializable("order");
                    if (mOrder != null) {

                        order = OrderListManager.getInstance(mContext).getOrder(
                                mOrder.order_id);
                        boolean isFrom = bundle.getBoolean("isFrom");
                        num = bundle.getInt("order_num");
                        isMarker = isFrom;
                        if (order != null) {
                            if (order.order_type != 2) {
                                if (order.getOrder_status() < 4) {// 空车标签
                                    order_type.setImageDrawable(getResources()
                                            .getDrawable(
                                                    R.drawable.icon_map_pc_nor));
                                } else {
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_pc_down));
                                }
                            } else {
                                if (order.getOrder_status() < 4) {// 空车标签
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_hw_nor));
                                } else {
                                    order_type
                                            .setImageDrawable(getResources()
                                                    .getDrawable(
                                                            R.drawable.icon_map_hw_down));
                                }
                            }

                            if (order.order_type == 0) {
                                if (order.locations != null) {
                                    order_peoplenum.setText("拼 "
                                            + order.locations.count
                                            + "人");
                                }
                            } else if (order.order_type == 1) {

                                if (order.business_type == 0) {
                                    order_peoplenum.setText("包 单程");
                                } else if (order.business_type == 1) {
                                    order_peoplenum.setText("包 半日租");
                                } else if (order.business_type == 2) {
                                    order_peoplenum.setText("包 日租");
                                }

                            } else if (order.order_type == 2) {

                                if (order.locations != null) {
                                    order_peoplenum.setText("货 "
                                            + order.locations.count
                                            + "件");
                                }
                            } else if (order.order_type == 3) {

                                if (order.locations != null) {
                                    order_peoplenum.setText("市 "
                                            + order.locations.count
                                            + "件");
                                }

                            }
                            order_name.setText(order.getStartName(true));

                            if (isMarker) {
                                order_address
                                        .setText(order.locations.start.address);
                            } else {
                                order_address
                                        .setText(order.locations.end.address);
                            }

                            bottomLayout.setVisibility(View.VISIBLE);
                            if (num == 1
                                    && order.order_type == 3) {

                                List<Order> orderL = OrderListManager.getInstance(
                                        mContext).getOrders();
                                Collections.sort(orderL, comp1);
                                Collections.sort(orderL, comp);
                                if (orderL.size() > 0
                                        && orderL.get(0).getOrder_type() == 3
                                        && !orderL.get(0).order_id.equals(order.order_id)
                                        && orderL.get(0).getOrder_status() < 10) {
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);
                                    m_btnNavi.setText("导航终点");
                                }
                                else if (order.order_status <= 2) {
                                    m_btnOncar.setVisibility(View.VISIBLE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                    m_btnNavi.setText("导航起点");
                                }
                                else if (order.order_status == 4) {

                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.VISIBLE);
                                    m_btnPayLine.setVisibility(View.GONE);

                                    m_btnNavi.setText("导航终点");

                                }
                                else {

                                    m_btnNavi.setText("导航终点");

                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                if (order.order_status <= 2) {
                                    m_btnNavi.setText("导航起点");
                                    m_btnOncar.setVisibility(View.VISIBLE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                }
                                else if (order.order_status == 4) {
                                    m_btnNavi.setText("导航终点");
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.VISIBLE);
                                    m_btnPayLine.setVisibility(View.GONE);
                                }
                                else {
                                    m_btnNavi.setText("导航终点");
                                    m_btnOncar.setVisibility(View.GONE);
                                    m_btnOffcar.setVisibility(View.GONE);
                                    m_btnPayLine.setVisibility(View.INVISIBLE);
                                }
                            }

                        } else {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Here an exception is only printed; the panel keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
                return false;

            }
        });
    }

    /**
     * Back key down closes the screen and broadcasts action_back_from_MapListOrder, consuming the
     * event; other keys go to the base handling. The local flag hides the field of the same name
     * and does not touch the camera choice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            sendBroadcast(new Intent("action_back_from_MapListOrder"));
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * True when the last redraw found an order below status 4; it picks start-point over end-point
     * bounds in the redraws and the location button.
     */
    boolean flag = false;
    /**
     * Driver position from the last redraw or location press with orders; the posted camera
     * runnables read it when they run.
     */
    LatLng lng = null;

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("MapListOrderActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Dismisses the static loading dialog, such as the one shown before navigation, when the
        // screen becomes visible again; Umeng page tracking starts here and ends in onPause.
        if (MapListOrderActivity.dialog != null
                && MapListOrderActivity.dialog.isShowing()) {
            MapListOrderActivity.dialog.dismiss();
        }

        MobclickAgent.onPageStart("MapListOrderActivity");
        super.onResume();
    }

    private boolean isDestroy;

    /**
     * The order shown in the bottom panel, null when none is selected. addPoiToMap clears it and
     * then picks the first sorted order, marker clicks replace it, and several branches re-read it
     * by id from OrderListManager.
     */
    private Order order = null;

    /**
     * 开始导航
     *
     * @param order
     */
    public void onStartNavi(Order order, boolean isFrom) {
        // Picks the start address when isFrom is true and the end address otherwise. With a
        // location present it sets isFrom on the object returned by order.Clone(), not on order,
        // and starts point navigation with it; otherwise it speaks and toasts the no_pos message.
        Address add;

        if (isFrom) {
            add = order.getStart();
        } else {
            add = order.getEnd();
        }

        if (add != null && add.location != null) {
            Order cloneOrder = order.Clone();
            cloneOrder.isFrom = isFrom;
            BaiduNaviUtil.startPointNavi(mContext, cloneOrder);
        } else {
            BaiduTTSUtil.play(mContext, R.string.no_pos);
            ToastUtil.showToast(mContext, R.string.no_pos);
        }
    }

    @Override
    public void onMapLoaded() {
    }

}
