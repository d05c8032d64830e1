/*
 * Shows a Baidu map marking nearby orders that the application stored under "key_order_nearny".
 * initView registers a connectivity receiver that shows a toast when the network is lost, sets up
 * the header, and centers the map at zoom 18 on the application's stored LatLng. It then places
 * one marker at the start GPS point of each order whose status is below 100. initData applies the
 * current location data once, guarded by isLocation. The activity's lifecycle methods forward to
 * MapView's onResume, onPause and onDestroy.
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
import android.widget.ZoomControls;

import butterknife.InjectView;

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
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.interfaces.listener.MyOverlyManager;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 补单界面
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NearbyTakeOrderActivity extends BaseActivity {

    @InjectView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap baidumap;
    private Map<String, List<OverlayOptions>> ordersMap = OrderUtil.getMapOver();
    private List<OverlayOptions> allOrders = new ArrayList<OverlayOptions>();
    private MyOverlyManager allManager;
    /**
     * Shared by initData and refreshMapViewLocation. On the first initData it is false, so
     * refreshMapViewLocation animates the camera and sets it to true; later calls skip both steps.
     */
    private boolean isLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so bmapView exists when the injected field is
        // used in initView.
        setContentView(R.layout.activity_budan);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        // The receiver is stored in the base class's receiver field and registered below for
        // connectivity changes only.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // The network state is checked on every connectivity change, and the toast
                    // appears only when the device is offline.
                    boolean isNetwork = SystemUtil.getNetworkStatus(context);
                    if (!isNetwork) {
                        ToastUtil.showToast(context, getResources().getString(R.string.no_network));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_title.setVisibility(View.VISIBLE);
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        tx_more.setText("20S");
        tx_title.setText("补单");
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        initMapview();
        // The order list is read from the application instance with an unchecked cast. A null or
        // empty list leaves the map without order markers.
        List<Order> mOrderList = (List<Order>) BaseApplication.mInstance.get("key_order_nearny");
        if (mOrderList != null && mOrderList.size() > 0) {
            addPoiToMap(mOrderList);
        }
    }

    @Override
    protected void initData() {
        if (!isLocation) {
            updataLocation();
            isLocation = true;
        }
    }

    /**
     * 初始化地图显示
     */
    private void initMapview() {
        // Scans the MapView's children and hides any ZoomControls. INVISIBLE keeps the space they
        // occupied in the layout.
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View view = mMapView.getChildAt(i);
            if (view instanceof ZoomControls) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        baidumap = mMapView.getMap();
        // 开启定位图层
        baidumap.setMyLocationEnabled(true);
        // 设置显示缩放级别为18
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        baidumap.setMapStatus(msu);
        // The map first centers on the application's stored LatLng; the live location data is
        // applied later by updataLocation.
        LatLng lng = BaseApplication.mInstance.getLatLng();
        MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(lng);
        baidumap.animateMapStatus(msu1);
        // NORMAL mode with direction enabled draws the current position using the icon_map_current
        // drawable.
        baidumap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current)));
    }

    /**
     * 更新当前位置
     */
    public void updataLocation() {
        // Nothing happens when no location data is stored or the activity is finishing.
        MyLocationData data = BaseApplication.mInstance.getLocationData();
        if (data != null && !this.isFinishing()) {
            refreshMapViewLocation(data);
        }
    }

    private void refreshMapViewLocation(MyLocationData myLocationData) {
        // Any exception is printed and swallowed, so a failure leaves the map as it was.
        try {
            baidumap.setMyLocationData(myLocationData);
            LatLng myLatLng = new LatLng(myLocationData.latitude, myLocationData.longitude);
            // Only the first successful call moves the camera, animating for 1000 ms to the
            // reported position.
            if (!isLocation) {
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(myLatLng);
                baidumap.animateMapStatus(msu, 1000);
                isLocation = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将数据配置到地图中
     */
    private void addPoiToMap(List<Order> mOrderList) {
        // The previous markers are removed and the collections cleared, so calling this again does
        // not duplicate markers.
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
        // index keeps the order's position in mOrderList, including skipped orders. For example,
        // with statuses 20, 150 and 30, markers are built with indexes 0 and 2.
        for (int j = 0; j < mOrderList.size(); j++) {
            Order order = mOrderList.get(j);
            int index = j;
            // The array holds only true, so the body runs once per order and uses the start GPS
            // point.
            for (boolean isStart : new boolean[]{true}) {
                if (null != order) {
                    // break leaves only the inner loop, so the next order is still processed.
                    if (order.getOrderStatus() >= 100) {
                        break;
                    }
                    GpsInfo gpsInfo;
                    if (isStart) {
                        gpsInfo = order.getStartGps();
                    } else {
                        gpsInfo = order.getEndGps();
                    }
                    if (null != gpsInfo) {
                        // MarkerUtil builds the marker options from the order, the start flag and
                        // the list index.
                        OverlayOptions oo = MarkerUtil.get(order, isStart, index);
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
        // The manager is kept in allManager so the next call can remove exactly these markers.
        allManager = new MyOverlyManager(baidumap, allOrders);
        // 往地图上添加订单图标
        allManager.addToMap();
        // 设置聚焦范围
        allManager.zoomToSpan();

        // 点击订单事件的监听
        baidumap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Order order;
                try {
                    // Reads the "order" and "isFrom" values that the marker's extra Bundle
                    // carries. Any exception, such as a marker with no extras, is printed, and the
                    // method still returns false for every marker.
                    Bundle b = marker.getExtraInfo();
                    order = (Order) b.getSerializable("order");
                    b.getBoolean("isFrom");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("NearbyTakeOrderActivity"); // 统计页面
        // The MapView is paused before the activity's own onPause, in the reverse order of
        // onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("NearbyTakeOrderActivity"); // 统计页面
        super.onResume();
        // The MapView resumes only after super.onResume has run.
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base class tears down the activity.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 按钮事件集合
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The switch has only a default case, so every click goes to BaseActivity.
        switch (view.getId()) {
            default:
                super.onClick(view);
                break;
        }

    }
}
