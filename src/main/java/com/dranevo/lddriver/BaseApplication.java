/*
 * Application singleton for a driver app. It sets up speech synthesis, crash handling, analytics,
 * the Baidu map SDK and two location sources, then turns pushed events into stored messages,
 * dialogs, broadcasts and screen wake-ups. Baidu fixes arrive about once a second through
 * MyLocationListener, and raw GPS fixes every two seconds through locationListener. Both sources
 * validate the coordinates, compare each fix with the point from ForSDk.getGps, and write accepted
 * points to shared preferences under last_lat/last_lng, with a rejection counter that widens the
 * allowed jump after each rejected fix. onNotify receives typed Publisher events, including
 * batches of offline messages that it stores through OrderListManager and pages through with
 * offline_id. onAppExit tears down what onCreate and later calls set up.
 */
package com.dranevo.lddriver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.jmsg.Jmsg;
import com.dranevo.api.sdk.model.driver.notify.Msg;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderCancel;
import com.dranevo.api.sdk.model.driver.port.DriverOrderInfo;
import com.dranevo.api.sdk.model.driver.port.OrderMessage;
import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.api.sdk.model.driver.returns.NotifyNewOrder;
import com.dranevo.api.sdk.model.official.driver.returns.TextMsg;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.LoginActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.comm.HttpComm;
import com.dranevo.lddriver.interfaces.notify.Publisher;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.DispatchOrderTask;
import com.dranevo.lddriver.net.task.DriverOrderInfoTask;
import com.dranevo.lddriver.net.task.DriverSdkLoginTask;
import com.dranevo.lddriver.net.task.KeepAliveLocationTask;
import com.dranevo.lddriver.net.task.MyOrderTask;
import com.dranevo.lddriver.net.task.UpDriverGpsTask;
import com.dranevo.lddriver.net.task.UpLocationsTask;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.ChangeToOrderUtil;
import com.dranevo.lddriver.util.FareMeterUtil;
import com.dranevo.lddriver.util.GetUpLocationsUtil;
import com.dranevo.lddriver.util.LoginUtil;
import com.dranevo.lddriver.util.MyCrashHandler;
import com.dranevo.lddriver.util.OrderNotifyUtils;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.PosUtil;
import com.dranevo.lddriver.util.TTS_XunFei;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own crash callback (onError) and as a Publisher observer (onNotify). Other
 * code reaches its public fields and helpers through the static mInstance.
 */
public class BaseApplication extends Application implements
        MyCrashHandler.OnCatch, CommValues, Publisher.MyObserver, HttpComm {
    public final String TAG ="YmApplication";
    /**
     * Key-value store written by put and read by get. clear and onAppExit empty it.
     */
    private Map<String, Object> datas = new HashMap<String, Object>();
    /**
     * Holds orders pushed as event type 9 while MainActivity or HavedGotOrderActivity is running;
     * the broadcast sent afterwards tells that screen to read them. clear and onAppExit empty it.
     */
    public List<Order> mNewOrders = new ArrayList<Order>();
    public Order currentOrder;//选取的订单
    /**
     * Assigned at the start of onCreate, before the listeners that read it through
     * mInstance.isOpenGPS1 are registered.
     */
    public static BaseApplication mInstance;
    public Context context;
    private boolean flag;
    public static final int isNormal = 0;//普通模式
    public static final int isBaidu = 1;//百度写死的位置
    public static final int is360 = 2;//360围栏
    /**
     * Current mode, one of isNormal, isBaidu or is360. It starts as isNormal and nothing in this
     * class changes it.
     */
    public static int isMode = isNormal;
    /**
     * Multiplier in the GPS jump limit MVualeGPS × KVualeGPS × discardGPS. With the defaults 2 ×
     * 50 × 1, an accepted fix may lie up to 100 m from the ForSDk point; onProviderDisabled resets
     * it to 2.
     */
    private  static int MVualeGPS =2;//GPS 位置偏差倍数
    /**
     * Multiplier in the Baidu jump limit MVuale × KVuale × discard, which starts at 1 × 35 × 1 =
     * 35 m.
     */
    private  static int MVuale =1;//百度定位位置偏差倍数
    /**
     * Public and static, so code outside this class can change the Baidu jump limit;
     * onProviderDisabled puts it back to 35.
     */
    public static double KVuale =35;//每秒米速度K倍
    /**
     * Most recent dispatch request. getDispatchList reads its isLoading flag so that a new request
     * is not started while one is loading.
     */
    public DispatchOrderTask getTask;
    // 定位相关
    public LocationClient mLocationClient;
    /**
     * Registered with mLocationClient in initLocation; it receives every Baidu fix.
     */
    public MyLocationListener mMyLocationListener;
    /**
     * Latest valid position from either source, always in Baidu coordinates. Both listeners write
     * it for every valid fix, before their jump check, and getLatLng reads it.
     */
    private LatLng myLatLng;
    public Vibrator mVibrator;
    public boolean isEngineInitSuccess = false;
    public boolean isonAppExit = false;
    /**
     * Follows provider state. It is cleared on OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE,
     * GPS_EVENT_STOPPED and onProviderDisabled, and set on AVAILABLE, GPS_EVENT_STARTED and
     * onProviderEnabled.
     */
    public boolean isOpenGPS = true;//GPS 是否开启
    /**
     * Unlike isOpenGPS, any delivered GPS fix sets this true, and it survives temporary outages.
     * While it is true, MyLocationListener stops updating the last_lat_baidu keys after its first
     * fix.
     */
    public boolean isOpenGPS1 = false;//GPS 是否开启
    /**
     * True only while the latest satellite update reported more than three satellites used in the
     * fix.
     */
    public boolean isGPSEffective = false;//GPS 是否有效
    private LocationManager lm;
    /**
     * 0 until a valid GPS fix has been saved without filtering, then 1. onProviderDisabled resets
     * it so the next valid fix is saved unconditionally again.
     */
    private int numGPS =0;//是否已记录首个GPS点
    /**
     * Starts at 1 and grows by one with each rejected or invalid GPS fix, which scales the jump
     * limit. With default multipliers the limit is 100 m at 1, 200 m at 2 and 300 m at 3. It
     * returns to 1 when a fix is accepted.
     */
    private volatile int discardGPS =1;//第几次偏差过大，默认1
    /**
     * Metre factor for the GPS jump limit. Apart from the reset to 50 in onProviderDisabled,
     * nothing here changes it.
     */
    private volatile double KVualeGPS =50;//每秒米速度K倍,前几次偏差过大，默认50
    /**
     * Baidu counterpart of numGPS: 0 until the first valid Baidu fix has been saved
     * unconditionally.
     */
    private int num = 0;//是否已记录首个百度定位点
    /**
     * Baidu counterpart of discardGPS. The limit is 35 m at 1, 70 m at 2 and 105 m at 3, and the
     * counter resets to 1 on an accepted fix.
     */
    private volatile int discard = 1;//第几次偏差过大，默认1
    private boolean isCanAlive = true;

    /**
     * Order matters here. mInstance and context are set before the crash handler, the location
     * clients and the Publisher registration, because their callbacks use them. SDKInitializer
     * runs before initLocation creates the Baidu LocationClient.
     */
    @Override
    public void onCreate() {
        //科大讯飞语音合成
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        super.onCreate();
        mInstance = this;
        context = this;
        LogUtils.initConfig(context, BBX_PATH);
        DebugUtil.isDebug = true;
        MyCrashHandler crashHandler = MyCrashHandler.getInstance();
        // Passes this as the OnCatch callback, so an uncaught error ends in onError and from there
        // in the full onAppExit shutdown.
        crashHandler.init(this, this);
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        initLocation();//定位初始化
        // Registers onNotify for pushed events. onAppExit removes it, and addAppObserve can
        // register it again.
        Publisher.addOb(this);//推送增加更新
        ForSDk.init(context);//SDK初始化
        //分析&推送
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        // A failure anywhere in this raw GPS setup is printed and skipped. In that case the Baidu
        // client started in initLocation keeps delivering positions.
        try{
            //获取GPS管理器
            lm=(LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // When GPS is off at start, both flags begin false and action_open_gps is broadcast.
            // onProviderEnabled and onProviderDisabled send the same action later.
            if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                isOpenGPS = false;
                isOpenGPS1 = false;
                sendBroadcast(new Intent("action_open_gps"));
            }else {
                isOpenGPS = true;
                isOpenGPS1 = true;
            }
            String provider=lm.getBestProvider(getCriteria(), true);
            if (provider == null) {
                lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }else{
                lm.getLastKnownLocation(provider);
            }
            // Satellite events go to listener, which sets isGPSEffective.
            lm.addGpsStatusListener(listener);
            // Updates are requested one second later through a Handler created on the main thread
            // in onCreate. It asks the GPS provider for a fix every 2000 ms with no minimum
            // distance, and the fixes go to locationListener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationListener);
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     *
     * @return
     * 返回查询条件
     *
     */
    private Criteria getCriteria(){
        Criteria criteria=new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(true);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    /**
     * Builds and starts the Baidu LocationClient in high-accuracy mode with bd09ll coordinates,
     * addresses and a 1000 ms scan span. Baidu fixes then share a coordinate system with GPS
     * fixes, which locationListener converts from GPS to Baidu coordinates, so both sources can
     * write the same preference keys.
     */
    private void initLocation() {
        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setAddrType("all");
        int span = 1000;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);//可选，当选择设备时有效，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }



    /**
     * Asks the running client for an extra fix. After onAppExit sets mLocationClient to null, this
     * does nothing.
     */
    public void startLocation() {
        if (mLocationClient != null)
            mLocationClient.requestLocation();
    }

    /**
     * Returns a fixed fallback point until a listener has stored a valid fix, so callers never
     * receive null.
     */
    public LatLng getLatLng() {
        return myLatLng == null ? new LatLng(24.24, 118.118) : myLatLng;
    }

    /**
     * Built from getLatLng, so it also carries the fallback point before the first valid fix.
     */
    public MyLocationData getLocationData() {
        return new MyLocationData.Builder().latitude(getLatLng().latitude)
                .longitude(getLatLng().longitude).build();
    }

    public void put(String key, Object data) {
        datas.put(key, data);
    }

    /**
     * Empties datas and mNewOrders. currentOrder and all location state are left untouched.
     */
    public void clear() {
        datas.clear();
        mNewOrders.clear();
    }

    /**
     * 取值
     *
     * @param key
     * @return
     */
    public Object get(String key) {
        return datas.get(key);
    }

    /**
     * 关闭所有Activity
     */
    public static void clearActivity() {
        // Finishes each non-null activity in BaseActivity.activityList, walking the list by index.
        for (int i = 0; i < BaseActivity.activityList.size(); i++) {
            Activity activity = BaseActivity.activityList.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
    }
    /**
     * Fetches the orders of dispatch dispatchId and shows them in the new-order dialog. If
     * order_ids matches an order in the result, only that order is used. Otherwise every returned
     * order is used, and num counts those that OrderListManager does not already hold. When msg is
     * given, its text is rewritten to list the new orders and saved back. isDialog is passed
     * through to OrderNotifyUtils.newOrderDialog.
     */
    public  void getDispatchList(final OrderMessage msg,final String dispatchId, final String order_ids,final boolean isDialog) {
        // While a previous task exists and is still loading, the waiting prompt is spoken and
        // nothing is fetched. Otherwise a new task replaces getTask and starts.
        if (getTask != null&&
                (getTask==null||getTask.isLoading)) {
            BaiduTTSUtil.play(context, R.string.waiting);
        } else {
            getTask = new DispatchOrderTask(this, dispatchId, new BaseBBXTask.Back() {
                @Override
                public void success(Object object) {
                    // Only a DispatchOrder result is handled. The fail callback is empty, so a
                    // failed fetch shows nothing and sends no broadcast.
                    if (object != null && object instanceof DispatchOrder) {
                        DispatchOrder dispatchOrder = (DispatchOrder) object;
                        List<Order> list = dispatchOrder.list;
                        List<Order> listNew =new ArrayList<>();
                        // Counts returned orders that are not yet stored locally; it decides below
                        // whether only those orders are listed.
                        int num = 0;
                        //有数据并且没有存在
                        if (!TextUtils.isEmpty(order_ids)) {
                            for (Order order:list) {
                                if (order.order_id.equals(order_ids)){
                                    listNew.add(order);
                                    break;
                                }

                            }
                            //订单不包括接收到的通知
                            if(listNew.size()==0){
                                //不包括就做判断
                                listNew.clear();
                                // Both branches add the order and only the unknown ones raise num,
                                // so listNew ends up as the whole result in returned order.
                                for (Order order:list) {
                                    if(OrderListManager.getInstance(context).hasExit(order.order_id)){
                                        listNew.add(order);
                                    }else{
                                        num++;
                                        listNew.add(order);
                                    }
                                }
                            }
                        } else {
                            // Without an order id, the whole result is taken and unknown orders
                            // are counted the same way as above.
                            for (Order order:list) {
                                if(OrderListManager.getInstance(context).hasExit(order.order_id)){
                                    listNew.add(order);
                                }else{
                                    num++;
                                    listNew.add(order);
                                }
                            }
                        }
                        //data数据有值才显示
                        if(!listNew.isEmpty()) {
                            // The default dialog text describes only the last order in listNew,
                            // with date, time, start and end. When msg is non-null, it is rebuilt
                            // below for all listed orders.
                            String dataMsg = "时间：" + TimeUtil.changeTimeFormat(listNew.get(listNew.size() - 1).appoint_time,"yyyy-MM-dd") +"  "+ TimeUtil.changeTimeFormat(listNew.get(listNew.size() - 1).appoint_time,"HH:mm") +
                                    "\n起点：" + listNew.get(listNew.size() - 1).getStartAddress() +
                                    "\n终点：" + listNew.get(listNew.size() - 1).getEndAddress() +
                                    "\n";
                            // origin_type 99 uses a passenger-count template instead of the date
                            // form; an empty count prints as 0.
                            if(listNew.get(listNew.size() - 1).origin_type==99){
                                dataMsg =
                                        (TextUtils.isEmpty(listNew.get(listNew.size() - 1).getCount())?0:listNew.get(listNew.size() - 1).getCount()) + "人" +"  "+
                                                "\n"+ "从" + listNew.get(listNew.size() - 1).getStartAddress()+"，" +
                                                "\n"+"到" + listNew.get(listNew.size() - 1).getEndAddress()+"，" +
                                                "\n"+ "请准时去接考生。";
                            }
                            // Number shown in the dialog. It stays at the list size unless the
                            // unknown-order branch below narrows it.
                            int newNum = listNew.size();
                            if(msg!=null) {
                                String msg_context1 = "";
                                  //存在新单子 并且为新单数大于1 ，取用新单为数据
                                if (listNew.size() > 1 && num > 0) {
                                    newNum = num;
                                    msg_context1 = "收到" + num + "笔新订单：";
                                    dataMsg="";
                                    for (Order order:listNew) {
                                        if(!OrderListManager.getInstance(context).hasExit(order.order_id)) {
                                            msg_context1 = msg_context1 +
                                                    TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") +
                                                    " " + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") +
                                                    "从" + order.getStartAddress() + "至" + order.getEndAddress() + "，";
                                            if(order.origin_type==99){
                                                dataMsg =
                                                        dataMsg+ (TextUtils.isEmpty(order.getCount())?0:order.getCount()) + "人" +"  "+
                                                              "\n"+"从" + order.getStartAddress() +"，" +
                                                              "\n"+ "到" + order.getEndAddress()+"，" +
                                                              "\n"+"请准时去接考生。"+
                                                               "\n";
                                            }else{
                                                dataMsg = dataMsg+"时间：" + TimeUtil.changeTimeFormat(order.appoint_time,"yyyy-MM-dd") +"  "+ TimeUtil.changeTimeFormat(order.appoint_time,"HH:mm") +
                                                        "\n起点：" + order.getStartAddress() +
                                                        "\n终点：" + order.getEndAddress() +
                                                        "\n";
                                            }
                                        }
                                    }
                                }else{
                                    // Lists every order in listNew. This covers a single matched
                                    // order and the case where every returned order is already
                                    // stored.
                                    newNum = listNew.size();
                                    msg_context1 = "收到" + listNew.size() + "笔新订单：";
                                    dataMsg="";
                                    for(Order order:listNew){
                                        msg_context1 = msg_context1 +
                                                TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd") +
                                                " " + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") +
                                                "从" + order.getStartAddress() + "至" + order.getEndAddress() + "，";
                                        if(order.origin_type==99){
                                            dataMsg =
                                                    dataMsg+ (TextUtils.isEmpty(order.getCount())?0:order.getCount()) + "人" +"  "+
                                                            "\n"+"从" + order.getStartAddress() +"，" +
                                                            "\n"+"到" + order.getEndAddress()+"，" +
                                                            "\n"+ "请准时去接考生。"+
                                                            "\n";
                                        }else{
                                            dataMsg = dataMsg+"时间：" + TimeUtil.changeTimeFormat(order.appoint_time,"yyyy-MM-dd") +"  "+ TimeUtil.changeTimeFormat(order.appoint_time,"HH:mm") +
                                                    "\n起点：" + order.getStartAddress() +
                                                    "\n终点：" + order.getEndAddress() +
                                                    "\n";
                                        }
                                    }
                                }
                                //更新消息内容
                                msg.msg_context = msg_context1 + "请及时联系乘客。";
                                // jsonData is cleared before serializing so that the stored JSON
                                // does not contain the previous jsonData string. It is then set to
                                // the fresh JSON, and the message is updated in the database.
                                msg.jsonData = null;
                                String jsons = new JsonBuild().setModel(msg).getJsonString1();
                                msg.jsonData = jsons;
                                OrderListManager.getInstance(context).updapteOrderMessage(msg);
                            }
                            // Runs whether or not msg was given; newNum is the count the dialog
                            // shows.
                            OrderNotifyUtils.newOrderDialog(dispatchId, context, listNew, dataMsg, newNum,isDialog);
                        }
                        // Sent after every DispatchOrder response, including one whose listNew
                        // came out empty.
                        sendBroadcast(new Intent("action_notify_adapter_bbx"));
                    }
                }
                @Override
                public void fail(int status, String msg, Object object) {
                }
            });
            getTask.start();
        }
    }
    /**
     * Registers onNotify with Publisher again, for example after onAppExit removed it.
     */
    public void addAppObserve() {
        Publisher.addOb(this);
    }
    public void onAppExit() {
        // The log is uploaded under the current user's uid before the SDK service is stopped. The
        // rest of the shutdown sets the stop flags of the background loops, drops the location
        // listeners, releases speech, marker and analytics state, and finishes activities last.
        LogUtils.uploadLog(context, ForSDk.getUser(context).uid, LOG_PATH + "/" + "clientsdklog.log");
        SharedPreUtil.commit(context);
        ForSDk.stopSDKService(context);
        // Clear All Observers
        Publisher.removeOb(this);
        Publisher.clear();
        ToastUtil.cancelToast();
        MyOrderTask.isStop = true;
        mNewOrders.clear();
        datas.clear();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (lm != null) {
            // Wrapped so that a failure while removing the GPS listeners does not stop the
            // remaining shutdown steps.
            try {
                lm.removeUpdates(locationListener);
                lm.removeGpsStatusListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set to null after stop, so startLocation does nothing from now on.
        mLocationClient = null;
        GetUpLocationsUtil.isStop = true;
        BaiduTTSUtil.isStop = true;
        FareMeterUtil.order_id = null;
        FareMeterUtil.isStop = true;
        TTS_XunFei.getInstance(context).destroy();
        MarkerUtil.clear();
        MobclickAgent.onKillProcess(context);
        clearActivity();
    }
    /**
     * 错误回调
     */
    @Override
    public void onError() {
        // Crash callback from MyCrashHandler; it runs the same shutdown as a normal exit.
        onAppExit();
    }

    @Override
    public void onNotify(int type, Object object) {

        switch (type) {
            case 1:// 收到订单通知，播放声音+通知
                OrderNotifyUtils.newOrder(context, object);//新订单通知

                wakeUpAndUnlock(context);
                break;
            case 2:// 取消订单

                OrderNotifyUtils.cancelOrder(context, object, 0);
                wakeUpAndUnlock(context);
                break;
            case 3:// 离线
                // Offline and online states are only broadcast here; receivers elsewhere react to
                // them.
                sendBroadcast(new Intent("action_off_line"));
                break;
            case 4:// 离线消息返回******************
                Log.e("xxx", "CMD_TYPE_OFFLINE_RESPONSE-------1");
                // Objects of any other type are ignored for this event.
                if (object instanceof Jmsg) {
                    Jmsg jmsg = (Jmsg) object;
                    if (jmsg != null && jmsg.msgs != null) {
                        // Messages are handled in list order. After the last one, the paging state
                        // is updated below.
                        for (int i = 0; i < jmsg.msgs.size(); i++) {
                            Msg msg = jmsg.msgs.get(i);
                            if (msg != null) {
                                JSONObject jsonObj;
                                switch (msg.type) {
                                    // Stores an OrderMessage with msg_isshow "0" and a new-order
                                    // title. The whole Msg is then converted to a JSONObject and
                                    // passed to the same handler as a live new-order event.
                                    case 1:// 收到订单
                                        List<OrderMessage> msgList = new ArrayList<OrderMessage>();
                                        OrderMessage orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "新订单通知";
                                        orderMsg.jsonData = null;
                                        String jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();

                                        OrderNotifyUtils.newOrder(context, jsonObj);
                                        wakeUpAndUnlock(context);//开启亮屏
                                        break;
                                    case 2:// 取消订单
                                        // Same storing steps as a new order, then handled as a
                                        // cancel with mode 0, the same mode as live type 2.
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "订单已取消通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.cancelOrder(context, jsonObj, 0);
                                        wakeUpAndUnlock(context);
                                        break;
                                    // The stored text needs the order's time and addresses. The
                                    // order is looked up among locally stored orders by the id
                                    // parsed from msg.data, and is fetched from the server only
                                    // when it is not found. Nothing is stored if msg.data does not
                                    // parse into an OrderCancel.
                                    case 3://订单已改为其他人，取消当前订单。
                                        // Declared final so the fetch callback below can fill in
                                        // and store this same message later.
                                        final List<OrderMessage> changeMsgList = new ArrayList<OrderMessage>();
                                        final OrderMessage changeMsg = new OrderMessage();
                                        changeMsg.msg_createtime = TimeUtil.getTime();
                                        changeMsg.msg_isshow = "0";
                                        changeMsg.msg_type = msg.type + "";
                                        changeMsg.msg_to = msg.to;
                                        changeMsg.msg_id = msg.id;
                                        changeMsg.msg_time = msg.time;
                                        changeMsg.msg_data = msg.data;
                                        changeMsg.msg_title = "订单已改派通知";
                                        OrderCancel cancel = (OrderCancel) new JsonBuild().getData(OrderCancel.class,msg.data);
                                        if(cancel!=null){
                                        Order order  = OrderUtil.getOrderById(OrderListManager.getInstance(context).getOrdersT(),cancel.order_id);
                                            if(order!=null){
                                                changeMsg.msg_context = "您已改派订单："+TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")+
                                                        " "+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") +
                                                        "从"+order.getStartAddress()+"至" +order.getEndAddress()+"。";
                                                changeMsg.jsonData = null;
                                                jsonString =  new JsonBuild().setModel(changeMsg).getJsonString1();
                                                changeMsg.jsonData = jsonString;
                                                changeMsgList.add(changeMsg);
                                                OrderListManager.getInstance(context).inserts(changeMsgList);
                                            }else {
                                                // 本地没有该订单，从服务器获取订单详情
                                                DriverOrderInfoTask mDriverOrderTask = new DriverOrderInfoTask(context, cancel.order_id, new BaseBBXTask.Back() {
                                                    @Override
                                                    public void success(Object object) {
                                                        if (object != null && object instanceof DriverOrderInfo) {
                                                            DriverOrderInfo mDriverOrderInfo = (DriverOrderInfo) object;
                                                            if (mDriverOrderInfo != null && mDriverOrderInfo.info!= null) {
                                                                Order order = mDriverOrderInfo.info;
                                                                if(order!=null){
                                                                    changeMsg.msg_context = "您已改派订单："+TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd")+
                                                                            " "+TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm") +
                                                                            "从"+order.getStartAddress()+"至" +order.getEndAddress()+"。";
                                                                    changeMsg.jsonData = null;
                                                                    String jsonString1 =  new JsonBuild().setModel(changeMsg).getJsonString1();
                                                                    changeMsg.jsonData = jsonString1;
                                                                    changeMsgList.add(changeMsg);
                                                                    OrderListManager.getInstance(context).inserts(changeMsgList);
                                                                }
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void fail(int status, String msg, Object object) {
                                                    }
                                                });
                                                mDriverOrderTask.start();
                                            }
                                        }
                                        break;
                                    case 4:// 在别处登陆
                                        // Receives only msg.data; unlike most cases, it neither
                                        // stores a message nor wakes the screen.
                                        OrderNotifyUtils.isReLogin(context, msg.data);
                                        break;
                                    case 5:// 上车通知
                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.oncarByService(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 6:// 下车通知
                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.offcarByService(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    // Types 20 and 23 share this path. They are stored under one
                                    // title and passed to cancelOrder with mode 1, the same mode
                                    // as live type 7.
                                    case 20:// 取消订单
                                    case 23://客服取消订单
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服取消订单通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.cancelOrder(context, jsonObj, 1);

                                        wakeUpAndUnlock(context);
                                        break;
                                    case 24:// 客服改派
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服改派订单通知";
                                        orderMsg.jsonData = null;
                                         jsonString =new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        // Stored like the other service events, then routed to the
                                        // same handler as live type 8.
                                        OrderNotifyUtils.changeByService(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 50:// 取消待命
                                        // No JSONObject is built: standby is cancelled locally and
                                        // announced by broadcast, exactly as in live type 18.
                                        OrderNotifyUtils.cancleStandbyStart(context);
                                        sendBroadcast(new Intent("action_SERVICE_CANCEL_STANDBY"));
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 51:// 待命
                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.standbyStart(context, jsonObj);
                                        sendBroadcast(new Intent("action_SERVICE_STANDBY"));
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 81:// 已完成订单

                                        // The stored types 81 to 88 below also set msg_isread to
                                        // "0"; the stored types above leave it unset.
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "已完成订单通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.payOnline(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 82:// 客服改价
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服改价通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.changePrice(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 99:// 订单开始
                                        // Order start is only handled, not stored as a message.
                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.onOrderStart(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 84:// 到点一口价改价
                                        // Stored under the same title as types 82 and 86, but
                                        // routed to changeBasePrice.
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服改价通知";
                                        orderMsg.jsonData = null;
                                        jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.changeBasePrice(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                     break;
                                    case 88:// 银行卡绑定结果
                                        Log.e("libaibing", "-----NOTIFY_ADDCARD------object---1--------:");
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "银行卡绑定结果通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.addCard(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                         break;
                                    case 86:// 其他费用改价
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服改价通知";
                                        orderMsg.jsonData = null;
                                        jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.changeOtherPrice(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 83:// 订单修改
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "客服改单通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.changeOrder(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 87:// 系统通知
                                        msgList = new ArrayList<OrderMessage>();
                                        orderMsg = new OrderMessage();
                                        orderMsg.msg_createtime = TimeUtil.getTime();
                                        orderMsg.msg_isshow = "0";
                                        orderMsg.msg_isread = "0";
                                        orderMsg.msg_type = msg.type + "";
                                        orderMsg.msg_to = msg.to;
                                        orderMsg.msg_id = msg.id;
                                        orderMsg.msg_time = msg.time;
                                        orderMsg.msg_data = msg.data;
                                        orderMsg.msg_title = "系统通知";
                                        orderMsg.jsonData = null;
                                         jsonString = new JsonBuild().setModel(orderMsg).getJsonString1();
                                        orderMsg.jsonData = jsonString;
                                        msgList.add(orderMsg);
                                        OrderListManager.getInstance(context).inserts(msgList);

                                        jsonObj = new JsonBuild().setModel(msg).getJsonObject();
                                        OrderNotifyUtils.sysNotice(context, jsonObj);
                                        wakeUpAndUnlock(context);
                                        break;
                                    case 9999:// 文本消息
                                        // Shows the TextMsg content from msg.data in a dialog with
                                        // one button that dismisses it. Any failure, such as data
                                        // that does not parse, is printed and the batch continues.
                                        try {
                                            TextMsg mMsg = (TextMsg)new JsonBuild().getData(TextMsg.class,msg.data);
                                            final MyAlertDailog dialogS = new MyAlertDailog(context);
                                            dialogS.setTitle(getString(R.string.mydailog_title));
                                            dialogS.setContentWV(mMsg.content);
                                            dialogS.setSingle("知道了");

                                            if (dialogS != null && !dialogS.isShowing()) {
                                                dialogS.show();
                                            }

                                        dialogS.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

                                            @Override
                                            public void onClickSingle() {
                                                dialogS.dismiss();
                                            }
                                        });
                                            wakeUpAndUnlock(context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Unknown types are skipped, but they still count for the
                                    // paging step below.
                                    default:// 推送消息
                                        break;
                                }
                            }
                            // After the last message, offline_id is saved as its id plus one. If
                            // the batch's maxid is larger, the next page is requested. Example: a
                            // last id of 100 with maxid 120 stores 101 and calls getOffNotify;
                            // with maxid 100 it stores 101 and stops.
                            if (jmsg.msgs.size() - 1 == i) {//最后一条离线消息
                                SharedPreUtil.putLongValue(context, "offline_id", Long.parseLong(msg.id) + 1);
                                //是否要继续获取
                                if (Long.parseLong(jmsg.maxid) > Long.parseLong(msg.id))
                                    ForSDk.getOffNotify(context);
                            }
                        }
                    } else {
                        // A batch without a message list only records its maxid as offline_id.
                        if (jmsg != null && jmsg.msgs == null)
                            SharedPreUtil.putLongValue(context, "offline_id", Long.parseLong(jmsg.maxid));
                    }
                }
                break;
            case 5:// 上线消息
                sendBroadcast(new Intent("action_on_line"));
                break;
            case 6:// 订单开始
                OrderNotifyUtils.onOrderStart(context, object);
                wakeUpAndUnlock(context);
                break;
            case 7:// 客服取消订单
                OrderNotifyUtils.cancelOrder(context, object, 1);
                wakeUpAndUnlock(context);
                break;
            case 8:// 客服改派
                OrderNotifyUtils.changeByService(context, object);
                wakeUpAndUnlock(context);
                break;
            case 9:// 新订单
                // The app's task is brought forward first. The order is added only when the
                // payload parses and MainActivity or HavedGotOrderActivity is running.
                // MainActivity.isCancelReport suppresses it entirely. When both screens run, only
                // MainActivity's broadcast is sent.
                setWakeApp(context);
                String json = OrderNotifyUtils.getGmsg(object);
                Log.e("libaibing", "-----NOTIFY_TAKE_NEW_ORDERS------object-----------:"+json);
                NotifyNewOrder newOrder = (NotifyNewOrder)new JsonBuild().getData(NotifyNewOrder.class,json);
                // flag is true exactly when the payload did not parse into NotifyNewOrder.
                flag =false;
                    if (newOrder==null){
                        flag =true;
                    }
                    if(!flag&&(SystemUtil.isActRunning(context, MainActivity.class.getName())
                        ||SystemUtil.isActRunning(context, HavedGotOrderActivity.class.getName()))){

                    // Returning here ends onNotify with the same effect as the break below.
                    if(MainActivity.isCancelReport)
                        return;
                    mNewOrders.add(ChangeToOrderUtil.getToOrder(newOrder));
                    if(SystemUtil.isActRunning(context, MainActivity.class.getName())) {
                        sendBroadcast(new Intent("action_notify_new_order"));
                        wakeUpAndUnlock(context);
                    }else if(SystemUtil.isActRunning(context, HavedGotOrderActivity.class.getName()))
                    {
                        sendBroadcast(new Intent("action_notify_new_order1"));
                        wakeUpAndUnlock(context);
                    }
                }
                break;
            case 16:// 上车通知
                OrderNotifyUtils.oncarByService(context, object);
                wakeUpAndUnlock(context);
                break;
            case 17:// 下车通知
                OrderNotifyUtils.offcarByService(context, object);
                wakeUpAndUnlock(context);
                break;
            case 18:// 取消待命
                OrderNotifyUtils.cancleStandbyStart(context);
                sendBroadcast(new Intent("action_SERVICE_CANCEL_STANDBY"));
                wakeUpAndUnlock(context);
                break;
            case 19:// 待命
                OrderNotifyUtils.standbyStart(context, object);
                sendBroadcast(new Intent("action_SERVICE_STANDBY"));
                wakeUpAndUnlock(context);
                break;
            case 20:// 已完成订单
                OrderNotifyUtils.payOnline(context, object);
                wakeUpAndUnlock(context);
                break;
            case 21:// 客服改价
                OrderNotifyUtils.changePrice(context, object);
                wakeUpAndUnlock(context);
                break;
            case 22:// 被挤下线
                LogUtils.debug(TimeUtil.getTime() + "onExit ");
                // Logged in elsewhere. The login, fare meter order, upload and keep-alive tasks
                // and the SDK service are all stopped before the dialog and spoken prompt appear.
                ForSDk.unlogin(context);
                FareMeterUtil.order_id = null;
                GetUpLocationsUtil.isStop = true;
                UpDriverGpsTask.stop();
                UpLocationsTask.stop();
                DriverSdkLoginTask.stop();
                KeepAliveLocationTask.stop();
                ForSDk.stopSDKService(context);
                final MyAlertDailog dialog = new MyAlertDailog(context);
                dialog.setTitle(getString(R.string.mydailog_title));
                dialog.setContent("您的账号在别处登录！");
                dialog.setSingle("确定");

                if (dialog != null && !dialog.isShowing()) {

                    dialog.show();
                }

                // Confirming clears the stored user. It then opens LoginActivity in a new task
                // unless it is already running, finishes every other tracked activity and clears
                // cached login data.
                dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
                    @Override
                    public void onClickSingle() {
                        dialog.dismiss();
                        LogUtils.debug(TimeUtil.getTime() + "beLogin ");
                        OrderListManager.getInstance(context).updapteUser("", "");
                        boolean isLogin = SystemUtil.isActRunning(context,
                                LoginActivity.class.getName());
                        if (!isLogin) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        if (BaseActivity.activityList != null) {
                            for (Activity activity : BaseActivity.activityList) {
                                if (!(activity instanceof LoginActivity)) {
                                    activity.finish();
                                }
                            }
                        }
                        LoginUtil.clearCacheData(context);
                    }
                });
                BaiduTTSUtil.play(context, (context.getString(R.string.login_other)));
                wakeUpAndUnlock(context);
                break;
            case 24:// 文本消息
                // Live text messages arrive as a JSONObject whose msg_data field holds the
                // TextMsg. A missing field raises JSONException, which is printed, and no dialog
                // is shown.
                if (object != null && object instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = (JSONObject) object;
                        TextMsg mMsg = (TextMsg)new JsonBuild().getData(TextMsg.class,jsonObject.getString(GMsg.msg_data));
                        final MyAlertDailog dialogS = new MyAlertDailog(context);
                        dialogS.setTitle(getString(R.string.mydailog_title));
                        dialogS.setContentWV(mMsg.content);
                        dialogS.setSingle("知道了");

                        if (dialogS != null && !dialogS.isShowing()) {
                            dialogS.show();
                        }

                    dialogS.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {

                        @Override
                        public void onClickSingle() {
                            dialogS.dismiss();
                        }
                    });
                        wakeUpAndUnlock(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 25:// 银行卡绑定结果
                Log.e("libaibing", "-----NOTIFY_ADDCARD------object-----------:" + object.toString()) ;
                OrderNotifyUtils.addCard(context, object);
                wakeUpAndUnlock(context);
                break;
            case 32:// 订单修改  高峰单  取消订单
                // The live events from here on pass object straight to their handler, without
                // storing a message as the offline path does.
                OrderNotifyUtils.changeOrder(context, object);
                wakeUpAndUnlock(context);
                break;
            case 33:// 到点一口价改价
                OrderNotifyUtils.changeBasePrice(context, object);
                wakeUpAndUnlock(context);
                break;
            case 34://其他费用
                OrderNotifyUtils.changeOtherPrice(context, object);
                wakeUpAndUnlock(context);
                break;
            case 35:// 系统通知
                OrderNotifyUtils.sysNotice(context, object);
                wakeUpAndUnlock(context);
                break;
            default:
                break;
        }
    }

    /**
     * Callback that receives whether a location result lies inside a fence.
     */
    public interface OnLocationResultListener {
        public void onLocationResult(boolean inFence);
    }

    /**
     * GPS 位置监听，有新位置时转换为百度坐标并保存
     */
    private LocationListener locationListener = new LocationListener() {

        // Handles each raw GPS fix. It converts the fix to Baidu coordinates, rejects invalid
        // points and saves the first valid one unconditionally. Later fixes are stored only if
        // they lie more than 2 m but at most MVualeGPS × KVualeGPS × discardGPS from the ForSDk
        // point. Example with defaults: a 150 m jump fails the 100 m limit and raises discardGPS
        // to 2; the same jump next time passes the 200 m limit and resets the counter to 1.
        @Override
        public void onLocationChanged(Location location) {
            if(location!=null){
                // Any delivered fix marks GPS as producing data, even one that is rejected below.
                isOpenGPS1 = true;
                Log.e("lbb", "-------00-GPS--getLatitude" + location.getLatitude());
                Log.e("lbb", "------00--GPS--getLongitude" + location.getLongitude());
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标
                converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                LatLng desLatLng = converter.convert();
                // Rejects zero, negative or near-zero coordinates and Double.MIN_VALUE, so both
                // latitude and longitude must be at least 0.5. For example, (0.3, 118.1) is
                // rejected. A rejection raises discardGPS, which widens the limit for the next
                // fix.
                if (desLatLng.latitude <= 0 ||
                        desLatLng.longitude <= 0||
                        Math.abs(desLatLng.latitude) < 0.5d ||
                        Math.abs(desLatLng.longitude) < 0.5d
                        || desLatLng.latitude == Double.MIN_VALUE
                        || desLatLng.longitude == Double.MIN_VALUE) {
                    //位置无效，进行下次请求
                    discardGPS++;
                } else {
                    if(numGPS==0){
                        //首次定位直接保存
                        SharedPreUtil.putStringValue(context, "last_lat_gps", desLatLng.latitude + "");
                        SharedPreUtil.putStringValue(context, "last_lng_gps", desLatLng.longitude + "");
                        SharedPreUtil.putStringValue(context, "last_lat", desLatLng.latitude + "");
                        SharedPreUtil.putStringValue(context, "last_lng", desLatLng.longitude + "");
                        numGPS=1;
                    }
                    // myLatLng follows every valid fix whether or not the jump check below accepts
                    // it; only the stored preference keys are filtered.
                    myLatLng = new LatLng(desLatLng.latitude, desLatLng.longitude);
                    GpsInfo mGpsInfo = ForSDk.getGps(context);
                    // Whole metres between the ForSDk point and this fix. The int cast truncates,
                    // so 2.9 m counts as 2 and falls into the too-small branch.
                    int distance = (int) DistanceUtil.getDistance(PosUtil.get(mGpsInfo.lat, mGpsInfo.lng), PosUtil.get(desLatLng.latitude, desLatLng.longitude));
                    // A move of 2 m or less is treated like a rejection: the stored point stays
                    // and the next limit widens.
                    if(distance>2){

                        if (distance <= (MVualeGPS * KVualeGPS*discardGPS) ) {
                            SharedPreUtil.putStringValue(context, "last_lat", desLatLng.latitude + "");
                            SharedPreUtil.putStringValue(context, "last_lng", desLatLng.longitude + "");
                            SharedPreUtil.putStringValue(context, "last_lat_gps", desLatLng.latitude + "");
                            SharedPreUtil.putStringValue(context, "last_lng_gps", desLatLng.longitude + "");
                            discardGPS =1;
                        } else {
                            discardGPS++;
                        }
                    }else{
                        discardGPS++;
                    }
                }
            }else {
                discardGPS++;//定位无效
            }
        }

        // Only isOpenGPS follows temporary outages. isOpenGPS1 is set on AVAILABLE but is not
        // cleared here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:// 服务区外
                    isOpenGPS = false;

                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:// 暂停服务
                    isOpenGPS = false;

                    break;
                case LocationProvider.AVAILABLE:// 正常服务
                    isOpenGPS = true;
                    isOpenGPS1 = true;
                    break;
            }
        }

        @Override
        public void onProviderEnabled(final String provider) {
            //GPS被打开，该方法能够监听到该事件
            //这时调用Location.getLastKnowLocation()方法获取当前的位置信息
            Log.e("YmApplication", "GPS开启！");
            isOpenGPS = true;
            sendBroadcast(new Intent("action_open_gps"));
            Location location =lm.getLastKnownLocation(provider);
            // A null last known location counts as an invalid fix and only widens the next limit.
            if(location!=null){
                isOpenGPS1 = true;
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标
                converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                    LatLng desLatLng = converter.convert();
                    if (desLatLng.latitude <= 0 ||
                            desLatLng.longitude <= 0||
                            Math.abs(desLatLng.latitude) < 0.5d ||
                            Math.abs(desLatLng.longitude) < 0.5d
                            || desLatLng.latitude == Double.MIN_VALUE
                            || desLatLng.longitude == Double.MIN_VALUE) {
                        //位置无效，进行下次请求
                        discardGPS++;
                    } else {
                        myLatLng = new LatLng(desLatLng.latitude, desLatLng.longitude);
                        if (numGPS == 0) {
                            //首次定位直接保存
                            SharedPreUtil.putStringValue(context, "last_lat_gps", desLatLng.latitude + "");
                            SharedPreUtil.putStringValue(context, "last_lng_gps", desLatLng.longitude + "");
                            SharedPreUtil.putStringValue(context, "last_lat", desLatLng.latitude + "");
                            SharedPreUtil.putStringValue(context, "last_lng", desLatLng.longitude + "");
                            numGPS = 1;
                            discardGPS=1;
                        }
                        GpsInfo mGpsInfo = ForSDk.getGps(context);
                        int distance = (int) DistanceUtil.getDistance(PosUtil.get(mGpsInfo.lat, mGpsInfo.lng), PosUtil.get(desLatLng.latitude, desLatLng.longitude));
                        if (distance > 2) {
                            if (distance <= MVualeGPS * KVualeGPS * discardGPS) {
                                SharedPreUtil.putStringValue(context, "last_lat", desLatLng.latitude + "");
                                SharedPreUtil.putStringValue(context, "last_lng", desLatLng.longitude + "");
                                SharedPreUtil.putStringValue(context, "last_lat_gps", desLatLng.latitude + "");
                                SharedPreUtil.putStringValue(context, "last_lng_gps", desLatLng.longitude + "");
                                discardGPS = 1;
                            } else {
                                discardGPS++;
                            }
                        } else {
                            discardGPS++;
                        }
                    }
            }else {
                discardGPS++;//定位无效
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            isOpenGPS = false;
            isOpenGPS1 = false;
            isGPSEffective = false;
            numGPS = 0;
            discardGPS = 1;//第几次偏差过大，默认
            MVualeGPS =2 ;
            KVualeGPS =50 ;//每秒米速度K倍
            num = 0;
            discard = 1;
            MVuale =1 ;
            KVuale =35 ;//每秒米速度K倍
            sendBroadcast(new Intent("action_open_gps"));
        }
    };
    /**
     * Tracks GPS engine events. On each satellite update it counts satellites used in the fix,
     * iterating no further than getMaxSatellites. More than three sets isGPSEffective and three or
     * fewer clears it; for example, five satellites seen with three used gives false.
     */
    GpsStatus.Listener listener=new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED: // 定位启动
                    isOpenGPS = true;
                    isOpenGPS1 = true;
                    break;
                case GpsStatus.GPS_EVENT_STOPPED: // 定位结束
                    isOpenGPS = false;
                    isOpenGPS1 = false;
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 卫星状态改变
                    GpsStatus status = lm.getGpsStatus(null); //取当前状态
                    int maxSatellites = status.getMaxSatellites();
                    Iterator<GpsSatellite> iters = status.getSatellites().iterator();
                    int count = 0,countSnr=0,gpscount= 0;
                    while (iters.hasNext() && count <= maxSatellites) {
                        GpsSatellite s = iters.next();
                        count++;
                        if(s.usedInFix()) gpscount++;
                        if(s.getSnr()>=30) countSnr++;
                    }
                    if(gpscount<=3){
                        isGPSEffective = false;
                        // Returning here has the same effect as the break below, since nothing
                        // follows the switch.
                        return;
                    }
                    isGPSEffective = true;
                    break;
            }
        }

    };

    /**
     * 实现实时位置回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Handles each Baidu fix, already in bd09ll. Valid fixes always go to the *_submit keys
         * and to myLatLng, along with the address and city when present. last_lat/last_lng change
         * only if the fix moved more than 1 m and at most MVuale × KVuale × discard. Example with
         * defaults: a 50 m jump fails the 35 m limit and raises discard to 2; the next 50 m jump
         * passes the 70 m limit.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                if (location != null) {
                    // Same validity rule as the GPS listener. An invalid point here does not raise
                    // discard; only a null location does.
                    if (location.getLatitude() <= 0 ||
                            location.getLongitude() <= 0 ||
                            Math.abs(location.getLatitude()) < 0.5d ||
                            Math.abs(location.getLongitude()) < 0.5d
                            || location.getLatitude() == Double.MIN_VALUE
                            || location.getLongitude() == Double.MIN_VALUE) {
                        //位置无效，忽略
                    } else {
                        SharedPreUtil.putStringValue(context, "last_lat_baidu_submit", location.getLatitude() + "");
                        SharedPreUtil.putStringValue(context, "last_lng_baidu_submit", location.getLongitude() + "");
                        if (num == 0) {
                            //首次定位直接保存
                            SharedPreUtil.putStringValue(context, "last_lat_baidu", location.getLatitude() + "");
                            SharedPreUtil.putStringValue(context, "last_lng_baidu", location.getLongitude() + "");
                            SharedPreUtil.putStringValue(context, "last_lat", location.getLatitude() + "");
                            SharedPreUtil.putStringValue(context, "last_lng", location.getLongitude() + "");
                            num = 1;
                            discard = 1;
                        }
                        myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        if (location.getAddrStr() != null) {
                            SharedPreUtil.putStringValue(context, "last_addr", location.getAddrStr());
                        }
                        if (location.getCity() != null)
                            SharedPreUtil.putStringValue(context, "last_city", location.getCity());
                        GpsInfo mGpsInfo = ForSDk.getGps(context);
                        int distance = (int) DistanceUtil.getDistance(PosUtil.get(mGpsInfo.lat, mGpsInfo.lng), PosUtil.get(location.getLatitude(), location.getLongitude()));
                        if (distance > 1) {
                            if (distance <= MVuale * KVuale * discard ) {
                                discard = 1;
                                // While GPS has been delivering fixes, the last_lat_baidu keys
                                // keep their earlier value. last_lat/last_lng are written in
                                // either case, so both sources feed the same latest point.
                                if (!mInstance.isOpenGPS1) {
                                    SharedPreUtil.putStringValue(context, "last_lat_baidu", location.getLatitude() + "");
                                    SharedPreUtil.putStringValue(context, "last_lng_baidu", location.getLongitude() + "");
                                }
                                SharedPreUtil.putStringValue(context, "last_lat", location.getLatitude() + "");
                                SharedPreUtil.putStringValue(context, "last_lng", location.getLongitude() + "");
                            } else {
                                discard++;
                            }
                        } else {
                            discard++;
                        }

                    }
                }else{
                    discard++;//定位无效
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    // 点亮屏幕并解除锁屏，10秒后恢复
    public static void wakeUpAndUnlock(Context context) {
        // Disables the keyguard and takes a 10 s wake lock that also turns the screen on. A
        // Handler on the calling thread then releases the lock and re-enables the keyguard after
        // the same 10 s. The caller must be on a thread with a Looper for that Handler to be
        // created.
        try{
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
            kl.disableKeyguard();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            //点亮屏幕
            wl.acquire(10*1000);
            Handler handler = new Handler();
            // Release and re-enable are wrapped so that an error there is only printed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        wl.release();
                        kl.reenableKeyguard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10*1000);//延时10秒
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the app to the front. It scans up to 100 running tasks and relaunches the top
     * activity of the first task that belongs to this package, using NEW_TASK and SINGLE_TOP so
     * that an instance already on top is reused. If no such task is found, WelcomeActivity is
     * started instead.
     */
    public static void setWakeApp(Context context) {

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);

            for (ActivityManager.RunningTaskInfo rti : taskList) {
                if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                    try {
                        Intent i = new Intent(context, Class.forName(rti.topActivity.getClassName()));
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.setAction(Intent.ACTION_MAIN);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.getApplicationContext().startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returns after the first matching task, even when its activity class could
                    // not be loaded.
                    return;
                }
            }
            //未找到本应用的任务，启动欢迎页
            Intent i = new Intent(context, WelcomeActivity.class);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setAction(Intent.ACTION_MAIN);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
