/*
 * Shows a timed offer for the current order and lets the driver grab it. onCreate calls
 * seQiangdanGONE on MainActivity.instance, and initView prepares the Baidu map and a driving-route
 * search. initData checks that the intent's order id matches
 * BaseApplication.mInstance.currentOrder, then fills the card through initOrderData and starts a
 * 21-second CountDownTask. Tapping layout_car sends a TakeOrderTask whose success or failure
 * closes the offer; the close buttons, the timer's end and MainActivity.isCancelReport close it
 * too. Each exit path pairs defaultFinish with seQiangdanVISIBLE, the counterpart of the onCreate
 * call.
 */
package com.dranevo.lddriver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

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
import com.baidu.mapapi.map.OverlayOptions;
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
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.TakeOrderBuild;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.Login;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.interfaces.listener.MyOverlyManager;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.TakeOrderTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.view.dialog.OptAnimationLoader;
import com.dranevo.lddriver.view.marker.MarkerUtil;
import com.dranevo.lddriver.view.marker.MyDrivingRouteOverlay;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity receives the route-plan callbacks itself, so mSearch reports straight back to it.
 */
public class MyDailogActivity extends BaseActivity
implements OnGetRoutePlanResultListener, CommValues {
	
    /**
     * Map controller taken from mMapView in initView; every overlay, marker and location update
     * goes through it.
     */
    private BaiduMap baidumap;
    
    @InjectView(R.id.bmapView) MapView mMapView;
    
    /**
     * Created in initView and destroyed in onDestroy, so it is null before the first and after the
     * second.
     */
    private RoutePlanSearch mSearch = null;
    
    /**
     * Tells whether the map has been centred on the driver since lookBaiduMap last cleared it;
     * refreshMapViewLocation recentres only while this is false.
     */
    private boolean isLocation = false;
    
	@InjectView(R.id.tv_lookBaiduMap) TextView tv_lookBaiduMap;
	@InjectView(R.id.tv_timer) TextView tv_timer;
	@InjectView(R.id.order_dismiss) ImageView order_dismiss;
	@InjectView(R.id.tv_lookorder) TextView tv_lookorder;
	@InjectView(R.id.map_dismiss) ImageView map_dismiss;
	@InjectView(R.id.layout_car) LinearLayout layout_car;
	@InjectView(R.id.tv_car) TextView tv_car;
	@InjectView(R.id.iv_Ttype) ImageView iv_Ttype;


	@InjectView(R.id.mLinearEndAddress) LinearLayout mLinearEndAddress;
	@InjectView(R.id.tv_orderPrice) TextView tv_orderPrice;
    @InjectView(R.id.baidumapLinear) LinearLayout baidumapLinear;
	@InjectView(R.id.tv_Ordered) TextView tv_Ordered;
	@InjectView(R.id.tv_orderType) TextView tv_orderType;
	@InjectView(R.id.tv_orderDistance) TextView tv_orderDistance;
	@InjectView(R.id.tv_Orderstart) TextView tv_Orderstart;
	@InjectView(R.id.orderLinear) LinearLayout orderLinear;
	
	/**
	 * Order id from the intent; initData and the layout_car branch compare it with
	 * currentOrder.order_id, so a stale offer can't grab a different order.
	 */
	String order_id;
	

    /**
     * Slide animations for the map panel: the first is used by lookBaiduMap, the second by
     * lookorder.
     */
    private AnimationSet mModalInAnim;
	private AnimationSet mModalOutAnim;

	/**
	 * At most one timer runs: startCountTask cancels any earlier one, and stopCountTask resets
	 * this to null.
	 */
	private CountDownTask countDownTask;
	
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		
		StatusBar.setTranslucentStatus(this,false,0);
		
        // Keeps the screen on while the offer is displayed, so the countdown stays visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		
		// The layout is set before super.onCreate, so any view lookup done by the base class
		// already sees activity_dialog.
		setContentView(R.layout.activity_dialog);
		
		
		// If MainActivity.isCancelReport is already set when the offer opens, the offer is closed
		// at once and MainActivity's entry is restored.
		if(MainActivity.isCancelReport){
			defaultFinish();
			if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
		}
		
		
		super.onCreate(savedInstanceState);
		
		// Both casts assume the animation resources load as AnimationSet; any other Animation type
		// would throw ClassCastException here.
		mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                R.anim.slide_up_in);
		mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(this,
                R.anim.slide_down_in);
		
		
		// Hides MainActivity's entry while this offer is up; if that call throws, the offer closes
		// and the entry is made visible again, so MainActivity isn't left with it hidden.
		try{
			if(MainActivity.instance!=null) MainActivity.instance.seQiangdanGONE();
		}catch(Exception e){
			e.printStackTrace();
			defaultFinish();
			try{
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	}

	
	/**
	 * initOrderData needs both mSearch and baidumap, so this setup has to run before the order is
	 * drawn.
	 */
	@Override protected void initView() {
		
		mSearch = RoutePlanSearch.newInstance();
		// Registering this activity as the listener is what routes drivingSearch results to
		// onGetDrivingRouteResult.
		mSearch.setOnGetRoutePlanResultListener(this);
		
		
        for(int i = 0; i < mMapView.getChildCount(); i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {// 隐藏百度地图默认缩放控制条
                child.setVisibility(View.INVISIBLE);
            }
        }
        
        
        baidumap = mMapView.getMap();
        
        baidumap.setMyLocationEnabled(true);
        
        // Zoom level 18 is set first, then the view animates to the application's last known
        // LatLng.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        baidumap.setMapStatus(msu);
        
        MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(BaseApplication.mInstance.getLatLng());
        baidumap.animateMapStatus(msu1);
        
        
		//自般制定location图标
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
		  .fromResource(R.drawable.icon_map_current);


		// NORMAL mode shows the marker without making the map follow it; the true flag turns on
		// direction display, with icon_map_current as the marker.
		baidumap.setMyLocationConfigeration(new MyLocationConfiguration(
	      MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
		

	}

	
	/**
	 * Shows the offer only when the intent's "key_order_id" equals the current order's id. A
	 * mismatch or any exception closes it. The countdown starts only when the offer is shown.
	 */
	@Override protected void initData() {


    	
		try{
			
			// This is null when the intent carries no "key_order_id"; the equality test below then
			// fails and the offer closes.
			order_id = getIntent().getStringExtra("key_order_id");
			
			if(BaseApplication.mInstance==null){
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
			}
	        
	        if(BaseApplication.mInstance.currentOrder==null){
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
	        }
	        
	      if(BaseApplication.mInstance.currentOrder.order_id==null){
		    	defaultFinish();
		    	if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
			}
	        
	        
	        // Only a match draws the order; a mismatch returns before startCountTask, so no timer
	        // is left running for a closed offer.
	        if(order_id!=null&&order_id.equals(BaseApplication.mInstance.currentOrder.order_id)){
	        	initOrderData(BaseApplication.mInstance.currentOrder);
	        } else{
		    	defaultFinish();
		    	if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
		    	return;
	        }
	        
	        startCountTask();
	        
		} catch(Exception e){
			// Any exception while reading the intent or the current order closes the offer and
			// restores MainActivity's entry; a failure inside that cleanup is only logged.
			e.printStackTrace();
			
			try{
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
			} catch(Exception e2){
					e2.printStackTrace();
			}

		}
        

	}
	
	
	/**
	 * Dispatches the five ids that were bound with listeners; any other id falls through to
	 * BaseActivity's onClick.
	 */
	@Override @OnClick({ 
		R.id.tv_lookBaiduMap, R.id.order_dismiss, R.id.tv_lookorder, R.id.map_dismiss, R.id.layout_car})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_lookBaiduMap:
				lookBaiduMap();
				break;
				
			// Both close buttons stop the countdown first, so its onFinish cannot fire after the
			// offer has been closed.
			case R.id.order_dismiss:
				stopCountTask();
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
				break;
			case R.id.tv_lookorder:
				lookorder();
				break;
			case R.id.map_dismiss:
				stopCountTask();
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
				break;
			// Re-checks the id against currentOrder at tap time, so a tap is ignored if
			// currentOrder was replaced while the offer was open.
			case R.id.layout_car:
				if(order_id!=null&&order_id.equals(BaseApplication.mInstance.currentOrder.order_id)){
					takeOrder();
				}
				break;
			
			default:
				super.onClick(v);
		}
	}
	
	
	
	
	/**
	 * Grabs the current order. layout_car stays disabled until the server answers, and the request
	 * carries the order and passenger ids from currentOrder plus the logged-in user's token and
	 * uid.
	 */
	private void takeOrder(){
		//禁用按钮
		layout_car.setEnabled(false);
		TakeOrderBuild build = new TakeOrderBuild(mContext);
	    build.order_id = BaseApplication.mInstance.currentOrder.order_id;
	    build.passenger_id = BaseApplication.mInstance.currentOrder.passenger_id;
	    Login user = ForSDk.getUser(mContext);
	    build.access_token = user.access_token;
	    build.uid = user.uid;
	    // driver_id is filled with the same user uid as the uid field.
	    build.driver_id = user.uid;
	    build.line_id = ForSDk.getLineId(mContext);
	    // Results come back through Back: success closes the offer, while fail re-enables
	    // layout_car, reports msg and closes the offer after a second.
	    new TakeOrderTask(mContext, build, new BaseBBXTask.Back() {
	        @Override
	        public void success(Object object) {
	        	
	        	defaultFinish();
	        	
				BaiduTTSUtil.play(mContext,"抢单 成功！"); 
				ToastUtil.showToast(mContext, "抢单成功");
				
				
				
	            // The countdown is stopped so that its onFinish can't run defaultFinish a second
	            // time.
	            stopCountTask();
	            
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();

				// After 200 ms HavedGotOrderActivity is opened. This happens only when
				// SystemUtil.isActRunning reports it is not running and no entry in activityList
				// has a class name ending in HavedGotOrderActivity, so a second copy isn't
				// stacked.
				final Handler handle = new Handler();
				handle.postDelayed(new Runnable() {
				    @Override
				    public void run() {
						if(!SystemUtil.isActRunning(mContext,HavedGotOrderActivity.class.getName())){
							boolean hasthis = false;
							if(activityList!=null){
								for(Activity a:activityList){
									if(a.getClass().getName().endsWith("HavedGotOrderActivity")) {
										hasthis = true;
										break;
									}
								}
							}
							if(!hasthis){
								startActivity(HavedGotOrderActivity.class);
							}
						}	
				    }
				}, 200);
	        }
	        @Override
	        public void fail(int status, String msg, Object object) {
	        	
	            layout_car.setEnabled(true);
	            
				BaiduTTSUtil.play(mContext,"抢单 失败："+msg); 
				ToastUtil.showToast(mContext, "抢单失败,"+msg);
				
				// The server message also replaces the distance text, so it stays visible on the
				// card until the offer closes.
				tv_orderDistance.setText(msg);
				
				// Closing waits 1000 ms so the message can be seen; the timer is only stopped
				// inside that delay, so a tick may still run before then.
				Handler handle = new Handler();
				handle.postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	
				    	try{
				    		defaultFinish();
				    		stopCountTask();
				    		if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
				    	}catch(Exception e){
				    		e.printStackTrace();
				    	}

				    }
				}, 1000);
				
	        }
	    }).start();
	}
	
	
	
	
		/** 显示订单信息，并在地图上规划路线或标出订单位置 */
	    public void initOrderData(Order mOrder){
	        // A null order leaves the card untouched.
	        if(mOrder!=null){
	            // PushDestFlag 1 shows the destination row and later plans a driving route. 0
	            // hides the row (INVISIBLE keeps its space), and any other value leaves its
	            // visibility as it was.
	            if(mOrder.PushDestFlag==1){
	            	mLinearEndAddress.setVisibility(View.VISIBLE);
	            }else if(mOrder.PushDestFlag==0){
	            	mLinearEndAddress.setVisibility(View.INVISIBLE);
	            }
	            // appoint_type 0 and 1 each get their own label and drawable; any other value gets
	            // a fallback label and keeps whatever icon iv_Ttype already had.
	            if(mOrder.appoint_type==0){
	            	tv_orderType.setText("即时");
	            	iv_Ttype.setImageDrawable(getResources().getDrawable(R.drawable.icon_js));
	            }else if(mOrder.appoint_type==1){
	            	tv_orderType.setText("预约");
	            	iv_Ttype.setImageDrawable(getResources().getDrawable(R.drawable.icon_yy));
	            }else{
	            	tv_orderType.setText("未知");
	            }
	            // A non-zero schedule_fee is divided by 100 for the extra-fee line; zero hides the
	            // line but keeps its space.
	            if(mOrder.schedule_fee!=0){
	            	tv_orderPrice.setText("+感谢费"+mOrder.schedule_fee/100+"元");
	            	tv_orderPrice.setVisibility(View.VISIBLE);
	            }else{
	            	tv_orderPrice.setVisibility(View.INVISIBLE);
	            }
	            // From 100 upward the distance is divided by 1000 and labelled in kilometres;
	            // below 100 it is shown as is in metres, e.g. 50 becomes "50.00" after setScale(2,
	            // ROUND_HALF_UP).
	            if(mOrder.distance>=100){
	                BigDecimal bd = new BigDecimal(mOrder.distance/1000+"");
	                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
	                tv_orderDistance.setText("距您"+bd.toString()+"公里");
	            }else{
	                BigDecimal bd = new BigDecimal(mOrder.distance+"");
	                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
	                tv_orderDistance.setText("距您"+bd.toString()+"米");
	            }
	            if(mOrder.locations!=null){

		            // When the address has several space-separated tokens, only the second is
		            // shown, e.g. "A B C" shows "B". A one-token address is shown whole, and a
		            // missing one gets a fallback label.
		            if(mOrder.locations.start!=null&&mOrder.locations.start.address!=null){
		            	String[] sta = mOrder.locations.start.address.split(" ");
		            	if(sta.length>1){
			            	tv_Orderstart.setText(sta[1]);
		            	}else{
		            		tv_Orderstart.setText(mOrder.locations.start.address);
		            	}
		            }else{
		            	tv_Orderstart.setText("未知");
		            }
		            if(mOrder.locations.end!=null&&mOrder.locations.end.address!=null){
		            	String[] sta = mOrder.locations.end.address.split(" ");
		            	if(sta.length>1){
			            	tv_Ordered.setText(sta[1]);
		            	}else{
		            		tv_Ordered.setText(mOrder.locations.end.address);
		            	}
		            }else{
		            	tv_Ordered.setText("未知");
		            }
		            
		            
		            // With a destination, the route between start and end is searched; without
		            // one, a single marker for the order is added and the map is zoomed to it.
		            if(mOrder.PushDestFlag==1){
		            	
		            		
		            	PlanNode stNode = PlanNode.withLocation(new LatLng(mOrder.locations.start.location.lat
		            			, mOrder.locations.start.location.lng));
	        	        PlanNode enNode = PlanNode.withLocation(new LatLng(mOrder.locations.end.location.lat
	        	        		, mOrder.locations.end.location.lng));
	        	        // drivingSearch returns at once; the route is drawn later, in
	        	        // onGetDrivingRouteResult.
	        	        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
	        	        
	        	        
	        	        
		            }else{
		            	
		        		List<OverlayOptions> allOrders = new ArrayList<OverlayOptions>();
		        		
		                
		        	    if (allOrders != null) {
		        	        allOrders.clear();
		        	    }
		        	    
		        	    // MarkerUtil builds the marker from the order with the arguments true and
		        	    // 100; MyOverlyManager then adds it and fits the map to it.
		        	    OverlayOptions option = MarkerUtil.get(mOrder, true, 100);
		        	    allOrders.add(option);
		        	    
		        	    MyOverlyManager manager = new MyOverlyManager(baidumap, allOrders);
		        	    manager.addToMap();
		        	    manager.zoomToSpan();
		            }

		        
	            }
	        }
	    }

	    
	    
		/**
		 * Transit, walking and biking results need no handling, since drivingSearch is the only
		 * search issued.
		 */
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
	        // A null result or any error shows a not-found toast and draws nothing.
	        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	        	ToastUtil.showToast(mContext, "抱歉，未找到结果");
	        	return;
	        }
	        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	            //起终点或途经点地址有岐义
	            return;
	        }
	        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
	        	DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baidumap);
	        	baidumap.setOnMarkerClickListener(overlay);
	            // Only the first returned route line is drawn, and the overlay also becomes
	            // baidumap's marker-click listener.
	            overlay.setData(result.getRouteLines().get(0));
	            overlay.addToMap();
	            overlay.zoomToSpan();
	        }
	        
	        
		}

		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}



	    //拦截返回键
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Consumes the back key's down event so back cannot dismiss the offer; every other key
			// goes to the base class.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
	    }


		//查看百度地图
		public void lookBaiduMap() {
			
			//禁用按钮
			tv_lookBaiduMap.setEnabled(false);
			
	        //初始化状态
	        isLocation = false;

	        // Starts location updates and applies the cached location right away if there is one;
	        // with none, the map keeps its current position.
	        BaseApplication.mInstance.startLocation();
			MyLocationData locationdata = BaseApplication.mInstance.getLocationData();
			if(locationdata!=null){
				refreshMapViewLocation(locationdata);
			}

			// The panel is made visible before the slide-in starts, so the animation has something
			// to draw.
			baidumapLinear.setVisibility(View.VISIBLE);
			baidumapLinear.startAnimation(mModalInAnim);
			mModalInAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {
					
				}

				@Override public void onAnimationRepeat(Animation animation) {
					
				}

				@Override public void onAnimationEnd(Animation animation) {
				}
			});
		}

		/**
		 * Reverses lookBaiduMap: re-enables its button and slides the panel out, hiding it with
		 * GONE only when the animation ends so it stays visible while sliding.
		 */
		public void lookorder() {
			
			//打开按钮
			tv_lookBaiduMap.setEnabled(true);
			
			baidumapLinear.startAnimation(mModalOutAnim);
			mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {
					
				}

				@Override public void onAnimationRepeat(Animation animation) {
					
				}

				@Override public void onAnimationEnd(Animation animation) {
					baidumapLinear.setVisibility(View.GONE);
				}
			});
		}



	    
		
		
		
	    /**
	     * Moves the location marker on every call but recentres the map, animated over 1000 ms,
	     * only on the first call after isLocation is cleared; exceptions are logged and skipped.
	     */
	    private void refreshMapViewLocation(MyLocationData locationData) {
	  		try {
	  			baidumap.setMyLocationData(locationData);

	  			LatLng latLng = new LatLng(locationData.latitude, locationData.longitude);
	  			if (isLocation) {
	  			} else {
	  				MapStatusUpdate refreshloc = MapStatusUpdateFactory.newLatLng(latLng);
	  		        baidumap.animateMapStatus(refreshloc,1000);
	  		        isLocation = true;
	  			}
	  			
	  		
	  		} catch (Exception e) {
	  			e.printStackTrace();
	  		}
	  	}
		
	    
	    
		
		
		
		//开启倒计时任务
		public void startCountTask() {
			
			// Cancelling an existing timer first keeps two CountDownTasks from ticking and
			// finishing independently.
			if(countDownTask!=null) stopCountTask();
			
			countDownTask = new CountDownTask();
			countDownTask.start();
		}
		
		//停止倒计时任务
		public void stopCountTask() {
			// Calling this when no timer exists does nothing.
			try{
				if(countDownTask!=null) {
					countDownTask.cancel();
					countDownTask = null;
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		

	    /**
	     * Runs 21000 ms with a tick every 1000 ms, writing the remaining seconds into tv_timer and
	     * closing the offer when time runs out.
	     */
	    private class CountDownTask extends CountDownTimer {  
		    public CountDownTask() {
		    	super(21000,1000);
		    }

	        @Override  
	        public void onFinish() {  
	            //结束  
	        	tv_timer.setText("0秒");
	        	
				defaultFinish();
				if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
	        	
	        }  
	  
	        @Override  
	        public void onTick(long millisUntilFinished) { 
	        	// Integer division truncates, e.g. 20999 ms left shows as 20.
	        	int times = (int)(millisUntilFinished/1000);

	        	tv_timer.setText(times+"秒");
	        	
	        	
				// A cancel flagged while the offer is up is caught on the next tick, within a
				// second.
				if(MainActivity.isCancelReport){
					defaultFinish(); 
					stopCountTask();
					if(MainActivity.instance!=null) MainActivity.instance.seQiangdanVISIBLE();
				}
	        	
	        	
	        }  
	    }  
	    

		
		/**
		 * The page end is logged before super.onPause, mirroring the onPageStart call in onResume.
		 */
		@Override protected void onPause() {
			MobclickAgent.onPageEnd("MyDailogActivity"); // 保证在onResume和onPause方法中调用
			super.onPause();
		}

		
		@Override protected void onResume() {
			MobclickAgent.onPageStart("MyDailogActivity");
			super.onResume();
		}

		/**
		 * Releases the route search before the map view, then lets the base class finish
		 * destruction.
		 */
		@Override protected void onDestroy() {
			if(mSearch!=null) {
				mSearch.destroy();
				mSearch = null;
			}
			if(mMapView!=null) mMapView.onDestroy();
			super.onDestroy();
		}
}
