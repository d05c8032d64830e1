/*
 * Shows a new order in a dialog with a 21-second countdown, the order details and a Baidu map
 * panel that can plot the driving route from start to end. An order arrives through onData or
 * takeData. These fill the text views and start a RoutePlanSearch, whose answer comes back in
 * onGetDrivingRouteResult and is drawn as an overlay. show starts the countdown. Taking the order
 * with layout_car, closing, pressing back or letting the timer run out each report to the
 * OnSweetClickListener. dismiss stops the timer and releases the map view and the route search set
 * up in the constructor.
 */
package com.dranevo.lddriver.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.returns.NotifyNewOrder;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.listener.OnSetOrderDataListener;
import com.dranevo.lddriver.view.marker.MyDrivingRouteOverlay;

import java.math.BigDecimal;

/**
 * Implements OnClickListener for the injected click bindings, OnGetRoutePlanResultListener for
 * route search results, and OnSetOrderDataListener for onData and takeData.
 */
public class GetOrderDialog extends Dialog implements
        View.OnClickListener, OnGetRoutePlanResultListener,OnSetOrderDataListener,CommValues {
    @InjectView(R.id.tv_lookorder)
    TextView tv_lookorder;
    @InjectView(R.id.tv_Ordered)
    TextView tv_Ordered;
    @InjectView(R.id.tv_timer)
    TextView tv_timer;
    @InjectView(R.id.map_dismiss)
    ImageView map_dismiss;
    @InjectView(R.id.layout_car)
    LinearLayout layout_car;
    @InjectView(R.id.tv_orderDistance)
    TextView tv_orderDistance;
    @InjectView(R.id.orderView)
    LinearLayout orderView;
    @InjectView(R.id.tv_orderPrice)
    TextView tv_orderPrice;
    @InjectView(R.id.tv_lookBaiduMap)
    TextView tv_lookBaiduMap;
    @InjectView(R.id.baiduMapView)
    RelativeLayout baiduMapView;
    @InjectView(R.id.bmapView)
    MapView mMapView;
    @InjectView(R.id.tv_orderType)
    TextView tv_orderType;
    @InjectView(R.id.order_dismiss)
    ImageView order_dismiss;
    @InjectView(R.id.tv_Orderstart)
    TextView tv_Orderstart;
    private RoutePlanSearch mSearch = null; // 路线搜索模块
    private Context context;
    /**
     * Root of the inflated alert_dialog layout; the injector and the later findViewById calls look
     * up views inside it.
     */
    private View customView;
    /**
     * Map controller taken from mMapView in the constructor and shared by location refresh and
     * route overlay drawing.
     */
    private BaiduMap baidumap;


    /**
     * modal_in and modal_out play on orderView when the dialog starts and when it is dismissed.
     */
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    /**
     * dialog_enter and dialog_exit play on the baiduMapView panel when it is shown and hidden.
     */
    private AnimationSet mModalInAnim1;
    private AnimationSet mModalOutAnim1;

    /**
     * 倒计时任务
     */
    private CountDownTask countDownTask;
    /**
     * 是否已定位到第一次中心点
     */
    private boolean isLocation = false;

    /**
     * The theme argument is not used; the dialog always takes R.style.alert_dialog. Neither this
     * constructor nor the cancel-listener one inflates the layout, so only GetOrderDialog(Context)
     * leaves the views bound.
     */
    public GetOrderDialog(Context context, int theme) {
        super(context, R.style.alert_dialog);
    }

    public GetOrderDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OnSweetClickListener getmOnSweetClickListener() {
        return mOnSweetClickListener;
    }

    public void setmOnSweetClickListener(OnSweetClickListener mOnSweetClickListener) {
        this.mOnSweetClickListener = mOnSweetClickListener;
    }
    /**
     * Set by the caller and may stay null; each call site checks for null before calling it.
     */
    private OnSweetClickListener mOnSweetClickListener;

    public GetOrderDialog(Context context) {
        // Goes through the themed constructor first, then inflates, binds and sets up the map. The
        // views must be bound here because onClick, onStart and the data methods use them without
        // null checks.
        this(context, R.style.alert_dialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customView = inflater.inflate(R.layout.alert_dialog, null);
        // Binds the annotated fields to views inside customView, so layout_car and the map fields
        // can be used below.
        ButterKnife.inject(this, customView);
        setContentView(customView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialogView = getWindow().getDecorView().findViewById(
                android.R.id.content);

        // These two lookups return the same views the injector has already bound to these fields.
        tv_lookBaiduMap = (TextView) customView
                .findViewById(R.id.tv_lookBaiduMap);
        // 初始化地图
        mMapView = (MapView) customView.findViewById(R.id.bmapView);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Route search answers arrive in onGetDrivingRouteResult on this dialog.
        mSearch.setOnGetRoutePlanResultListener(this);
        // Hides the map's built-in zoom buttons by scanning MapView's direct children for a
        // ZoomControls. INVISIBLE still keeps the space they take up.
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        baidumap = mMapView.getMap();
        baidumap.setMyLocationEnabled(true);
        // Sets zoom level 18 at once, then animates the center to the application's last known
        // LatLng. refreshMapViewLocation can re-center later on a live fix.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        baidumap.setMapStatus(msu);
        msu = MapStatusUpdateFactory.newLatLng(BaseApplication.mInstance.getLatLng());
        baidumap.animateMapStatus(msu);
        // 地图定位图标
        BitmapDescriptor locationBitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_current);
        // NORMAL mode draws the location marker without moving the map, the true flag turns on
        // direction, and icon_map_current replaces the default marker.
        baidumap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                locationBitmap));

        // The casts rely on each of these animation resources having a set at its root.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.modal_out);

        mModalInAnim1 = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.dialog_enter);
        mModalOutAnim1 = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(),
                R.anim.dialog_exit);

        mModalOutAnim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }
        });

        // Starts enabled so the first tap on layout_car can take the order; onClick disables it
        // and setLayoutCarEnabled turns it back on.
        layout_car.setEnabled(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NewApi")
    @OnClick({ R.id.tv_lookorder, R.id.tv_lookBaiduMap,
            R.id.order_dismiss, R.id.map_dismiss,R.id.layout_car })
    @Override
    public void onClick(View v) {
        // tv_lookBaiduMap opens the map panel. Clearing isLocation makes the next
        // refreshMapViewLocation re-center once, and a cached fix is drawn at once instead of
        // waiting for startLocation.
        if (v.getId() == R.id.tv_lookBaiduMap) {
            isLocation = false;
            BaseApplication.mInstance.startLocation();
            // 判断是否获取到定位信息，有才直接显示
            MyLocationData data = BaseApplication.mInstance.getLocationData();
            if (data != null) {
                refreshMapViewLocation(data);
            }
            baiduMapView.setVisibility(View.VISIBLE);
            baiduMapView.startAnimation(mModalInAnim1);
        } else if (v.getId() == R.id.tv_lookorder) {
            // Posting with a zero delay runs the hide after the current click has been handled, on
            // the thread that created the Handler.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    baiduMapView.setVisibility(View.GONE);
                    baiduMapView.startAnimation(mModalOutAnim1);
                }
            }, 0);
        } else if (v.getId() == R.id.order_dismiss) {
            // order_dismiss, map_dismiss and back all report false; only order_dismiss and back
            // also hide the order_dismiss button.
            if(mOnSweetClickListener != null) mOnSweetClickListener.onClick(false);
            order_dismiss.setVisibility(View.GONE);
            dismiss();
        }else if (v.getId() == R.id.map_dismiss) {
            if(mOnSweetClickListener != null) mOnSweetClickListener.onClick(false);
            dismiss();
        }else if (v.getId() == R.id.layout_car) {
            // Disabling first keeps a second tap from reporting true or broadcasting again. The
            // dialog stays open after taking the order.
            layout_car.setEnabled(false);
            if(mOnSweetClickListener != null) mOnSweetClickListener.onClick(true);
            context.sendBroadcast(new Intent("action_take_new_order"));
        }

    }

    /**
     * Puts the fix on the map on every call but moves the camera only once per opening of the map.
     * With isLocation false it animates to the fix over 1000 ms and sets the flag, so later fixes
     * update the marker without pulling the view back. Errors from the map are printed and
     * ignored.
     */
    private void refreshMapViewLocation(MyLocationData data) {
        try {
            baidumap.setMyLocationData(data);
            LatLng myLatLng = new LatLng(data.latitude,
                    data.longitude);
            /**
             * 如没第一次定位，需要定位一次到中心位置
             */
            if (!isLocation) {
                MapStatusUpdate msu;
                msu = MapStatusUpdateFactory.newLatLng(myLatLng);
                baidumap.animateMapStatus(msu, 1000);
                isLocation = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onStop() {

    }

    private View mDialogView;

    @Override
    protected void onStart() {
        // Plays modal_in on the order panel each time the dialog starts.
        orderView.startAnimation(mModalInAnim);
    }

    @Override
    public void dismiss() {
        // Stopping the timer first keeps onFinish from reporting and dismissing a second time.
        stopCountTask();
        // The posted work runs after super.dismiss below has returned. It plays modal_out, then
        // destroys the map view and the route search.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                orderView.startAnimation(mModalOutAnim);
                if (mMapView != null) {
                    try {
                        mMapView.onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mSearch != null) {
                    mSearch.destroy();
                }
            }
        }, 0);
        super.dismiss();

    }

    @Override
    public void show() {
        // Starts a fresh 21-second countdown on every show; startCountTask cancels any timer still
        // running.
        startCountTask();

        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down acts like order_dismiss and consumes the event; other keys, and back on
        // key up, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mOnSweetClickListener != null) mOnSweetClickListener.onClick(false);
            order_dismiss.setVisibility(View.GONE);
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 搜索路线结果回调
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code shows the not-found toast and returns, so only NO_ERROR
        // results reach the drawing code.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showToast(context, "抱歉，未找到结果");
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Draws the first returned route line with MyDrivingRouteOverlay, which also handles
            // marker clicks, then zooms the map to fit the route.
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baidumap);
            baidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onData(Order mOrder) {
        if (mOrder != null) {

            // appoint_type 0 shows as immediate, 1 as booked, and any other value as unknown.
            if(mOrder.appoint_type == 0) {
                tv_orderType.setText("即时");
            } else if(mOrder.appoint_type == 1) {
                tv_orderType.setText("预约");
            } else {
                tv_orderType.setText("未知");
            }

			// Distances of 100 or more are shown in kilometres and smaller ones in metres, both
			// rounded half-up to two places. For example, 1235 becomes 1.235 and shows as 1.24 公里,
			// while 99 shows as 99.00 米. Building the BigDecimal from a string keeps the printed
			// decimal digits, so a half rounds up as written.
			if (mOrder.distance >= 100) {
				BigDecimal bd = new BigDecimal(mOrder.distance / 1000.0
						+ "");
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

				tv_orderDistance.setText("距您" + bd.toString() + "公里");
			} else {
				BigDecimal bd = new BigDecimal(mOrder.distance + "");
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

				tv_orderDistance.setText("距您" + bd.toString() + "米");
			}

            // Missing addresses show unknown. The route search runs only when both start and end
            // are present, and its result comes back in onGetDrivingRouteResult.
            if (mOrder.locations != null) {
                if (mOrder.locations.start != null && mOrder.locations.start.address != null) {
                    tv_Orderstart.setText(mOrder.locations.start.address);
                } else {
                    tv_Orderstart.setText("未知");
                }
                if (mOrder.locations.end != null && mOrder.locations.end.address != null) {
                    tv_Ordered.setText(mOrder.locations.end.address);
                } else {
                    tv_Ordered.setText("未知");
                }

                // 对路线进行渲染
                if (mOrder.locations.start != null && mOrder.locations.end != null) {
                    PlanNode stNode = PlanNode.withLocation(new LatLng(mOrder.locations.start.location.lat,
                            mOrder.locations.start.location.lng));
                    PlanNode enNode = PlanNode.withLocation(new LatLng(mOrder.locations.end.location.lat,
                            mOrder.locations.end.location.lng));
                    mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
                            .to(enNode));
                }
            }
        }
    }

    @Override
    public void takeData(NotifyNewOrder mOrder) {
        if (mOrder != null) {

			// Same formatting as onData: 250 shows as 0.25 公里 and 50 as 50.00 米.
			if (mOrder.distance >= 100) {
				BigDecimal bd = new BigDecimal(mOrder.distance / 1000.0
						+ "");
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

				tv_orderDistance.setText("距您" + bd.toString() + "公里");
			} else {
				BigDecimal bd = new BigDecimal(mOrder.distance + "");
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

				tv_orderDistance.setText("距您" + bd.toString() + "米");
			}

            // NotifyNewOrder carries start and end directly and has no order type here, so
            // tv_orderType keeps its previous text.
            if (mOrder.start != null && mOrder.start.address != null) {
                tv_Orderstart.setText(mOrder.start.address);
            } else {
                tv_Orderstart.setText("未知");
            }
            if (mOrder.end != null && mOrder.end.address != null) {
                tv_Ordered.setText(mOrder.end.address);
            } else {
                tv_Ordered.setText("未知");
            }

            // 对路线进行渲染
            if (mOrder.start != null && mOrder.end != null) {
                PlanNode stNode = PlanNode.withLocation(new LatLng(
                        mOrder.start.location.lat, mOrder.start.location.lng));
                PlanNode enNode = PlanNode.withLocation(new LatLng(mOrder.end.location.lat,
                        mOrder.end.location.lng));
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
                        .to(enNode));
            }
        }
    }

    /**
     * 开启任务逻辑
     */
    public void startCountTask() {
        // Cancelling an existing timer first means only one countdown ticks into tv_timer and
        // calls dismiss.
        if (countDownTask != null) {
            stopCountTask();
        }
        countDownTask = new CountDownTask();
        countDownTask.start();// 开启倒计时
    }

    /**
     * 停止任务逻辑
     */
    public void stopCountTask() {
        // Nulling the field lets startCountTask and dismiss call this repeatedly with no further
        // effect.
        try {
            if (countDownTask != null) {
                countDownTask.cancel();
                countDownTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the distance text that onData or takeData formatted, until either of them is
     * called again.
     */
    public void setOrderDistance(String distance) {
        tv_orderDistance.setText(distance);
    }

    /**
     * Lets the caller re-enable layout_car after onClick has disabled it.
     */
    public void setLayoutCarEnabled(boolean enabled){
        layout_car.setEnabled(enabled);
    }

    /**
     * 倒计时程序
     *
     */
    private class CountDownTask extends CountDownTimer {
        public CountDownTask() {
            // Runs for 21000 ms in total, with a tick every 1000 ms.
            super(21 * 1000, 1000);
        }

        @Override
        public void onFinish() {
            // A timeout counts as declining: the listener gets false before the dialog closes.
            tv_timer.setText("0秒");
            if(mOnSweetClickListener != null) mOnSweetClickListener.onClick(false);
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are rounded down, so 20500 ms left shows as 20秒.
            int seconds = (int) (millisUntilFinished / 1000);
            tv_timer.setText(seconds + "秒");
        }
    }

    /**
     * The argument is true for taking the order and false for every other way the dialog closes.
     */
    public interface OnSweetClickListener {
        void onClick(boolean sweetAlertDialog);
    }

}
