/*
 * Runs a turn-by-turn navigation screen for a driver and, beside the map, shows call, on-car,
 * off-car and pay buttons for one order. onCreate gets the navigation view from either
 * BaiduNaviCommonModule or BNRouteGuideManager. useCommonInterface then decides which of the two
 * receives every later lifecycle, back and configuration call. initData picks the current order
 * from the order ids in the intent. setBtnView chooses the visible buttons by ranking all stored
 * orders with comp1 and comp. A broadcast receiver re-reads the order after status changes and
 * runs that choice again, and a main-thread handler adds a marker layer on each resume.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.OrderOperateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 诱导界面
 */
public class BNDemoGuideActivity extends BaseActivity{

	/**
	 * Log tag used by the navigation listener's callbacks.
	 */
	private final String TAG = BNDemoGuideActivity.class.getName();
	/**
	 * Container that receives the navigation view in onCreate and is emptied again in onDestroy.
	 */
	@InjectView(R.id.layout_mapview)
	FrameLayout layout;
	/**
	 * Read from the "routePlanNode" extra; when it is null, addCustomizedLayerItems adds no
	 * marker.
	 */
	private BNRoutePlanNode mBNRoutePlanNode = null;
    /**
     * Stays null when the common path is not taken or the factory returns nothing, so every
     * forwarding method checks it before use.
     */
    private BaiduNaviCommonModule mBaiduNaviCommonModule = null;
    private boolean useCommonInterface = true; // 是否使用通用接口，设为false后需使用BNRouteGuideManager接口
    /**
     * Set from the "isOrder" extra in initData; while false, the three order buttons are hidden
     * whatever setBtnView chose.
     */
    private boolean isOrder = false;
    /**
     * The order the buttons act on. The receiver, off-car and pay paths replace it with a fresh
     * copy from OrderListManager, so it becomes null if the stored order is gone.
     */
    public Order order;

    /**
     * Made visible only by setBtnView, and only when order_status is 2 or less.
     */
    @InjectView(R.id.m_btnOncar)
    TextView m_btnOncar;
    /**
     * Made visible only by setBtnView, and only when order_status equals 4.
     */
    @InjectView(R.id.m_btnOffcar)
    TextView m_btnOffcar;
    @InjectView(R.id.m_btnPayLine)
    TextView m_btnPayLine;
    @InjectView(R.id.telImg)
    ImageView telImg;
    @InjectView(R.id.m_btnNavi)
    TextView m_btnNavi;
    
    /**
     * Sorts orders with order_status below 10 ahead of all others; every other pair
     * compares as equal. setBtnView sorts with comp1 first and this second. Collections.sort is
     * stable, so the result is grouped by this rule and keeps comp1's order within each group.
     */
    @SuppressWarnings("rawtypes")
    public Comparator comp = new Comparator() {
        @SuppressWarnings("unused")
        @Override
        public int compare(Object lhs, Object rhs) {
        	int result = 0;
            Order p1 = (Order) lhs;
            Order p2 = (Order) rhs;
            if ((p1.order_status<10) && p2.order_status>=10){
            	result = -1;
            }else if ((p2.order_status<10) && p1.order_status>=10){
            	result = 1;
            } else if ((p2.order_status<10) && p1.order_status<10){
            	
            }
            return result;
        }
    };
    /**
     * Puts order_type 3 ahead of all other types. Two type-3 orders are compared by create_time,
     * and two other orders by appoint_time, both parsed as "yyyy-MM-dd HH:mm:ss" by
     * TimeUtil.parserTime. A parserTime result of -1 or 1 is returned unchanged, 2 becomes 0
     * (equal), and any other value passes through as it is. Example: a type-3 order compared with
     * a type-1 order returns -1 without reading any time.
     */
    Comparator comp1 = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
          Order p1 = (Order) lhs;
          Order p2 = (Order) rhs;
          if (p1.getOrder_type()==3&&p2.getOrder_type()==3){
          	int status = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", p1.create_time, p2.create_time);
          	switch(status){
          		case -1:
          			return -1;
          		case 1:
          			return 1;
          		case 2:
          			return 0;
          		default:
          			return status;
          	}
          }else if (p1.getOrder_type()==3 && p2.getOrder_type()!=3){
          	return -1;
          }else if (p1.getOrder_type()!=3 && p2.getOrder_type()==3){
          	return 1;
          }else if (p1.getOrder_type()!=3&&p2.getOrder_type()!=3){
          	int status = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", p1.appoint_time, p2.appoint_time);
          	switch(status){
          		case -1:
          			return -1;
          		case 1:
          			return 1;
          		case 2:
          			return 0;
          		default:
          			return status;
          	}
          }
          return 0;
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar style and the keep-screen-on flag are set on the window before any
		// content view exists.
		StatusBar.setTranslucentStatus(this,true,R.color.white);
	    //保持屏幕常亮
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
	    		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The handler has to exist before onResume, which posts MSG_SHOW to it.
        createHandler();

        View view = null;
 
        if (Build.VERSION.SDK_INT < 18) {
            if (useCommonInterface) {
            	// mOnNavigationListener receives the guide-end and other-action callbacks,
            	// whichever interface supplies the view.
            	mBaiduNaviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(0, BNDemoGuideActivity.this, 5, mOnNavigationListener);
                if (mBaiduNaviCommonModule != null) {
                    mBaiduNaviCommonModule.onCreate();
                    view = mBaiduNaviCommonModule.getView();
                }
            } else {
                view = BNRouteGuideManager.getInstance().onCreate(BNDemoGuideActivity.this, mOnNavigationListener);
            }
        }else {
            if (useCommonInterface) {
            	mBaiduNaviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(0, BNDemoGuideActivity.this, 5, mOnNavigationListener);
                if (mBaiduNaviCommonModule != null) {
                    mBaiduNaviCommonModule.onCreate();
                    view = mBaiduNaviCommonModule.getView();
                }
            }else {
            	view = BNRouteGuideManager.getInstance().onCreate(BNDemoGuideActivity.this, mOnNavigationListener);
            }
        }
        // The navigation view is built before setContentView and super.onCreate. layout is read
        // only after both calls, once the content view exists.
        setContentView(R.layout.activity_baidunavi);
        
        super.onCreate(savedInstanceState);
        // If the first attempt gives no view, the same interface is tried once more. If that also
        // fails, BNRouteGuideManager is used and useCommonInterface is cleared.
        layout.removeAllViews();
        if (view != null) {
        	layout.addView(view);
        } else {
            // 获取的view为null时重试
            if (useCommonInterface) {
            	mBaiduNaviCommonModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(0, BNDemoGuideActivity.this, 5, mOnNavigationListener);
                if (mBaiduNaviCommonModule != null) {
                    mBaiduNaviCommonModule.onCreate();
                    view = mBaiduNaviCommonModule.getView();
                }
            } else {
                view = BNRouteGuideManager.getInstance().onCreate(BNDemoGuideActivity.this, mOnNavigationListener);
            }
            if (view != null) {
            	layout.addView(view);
            } else {
                //仍失败时改用BNRouteGuideManager创建
            	useCommonInterface = false;
            	// From here on, every forwarding method calls BNRouteGuideManager because
            	// useCommonInterface is now false. If this also returns null, the container stays
            	// empty.
            	view = BNRouteGuideManager.getInstance().onCreate(BNDemoGuideActivity.this, mOnNavigationListener);
            	if (view != null) {
            		layout.addView(view);
                }
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
            	// The extra is absent when the caller passes no route node; mBNRoutePlanNode then
            	// stays null.
            	mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
	    // A dialog held in a static field of HavedGotOrderActivity is closed if it is still
	    // showing when this screen opens.
	    if ((HavedGotOrderActivity.dialog!=null)&&(HavedGotOrderActivity.dialog.isShowing())){
    	  	HavedGotOrderActivity.dialog.dismiss();
        }
	}
	
	/**
	 * Registers a receiver that keeps the order buttons in step with order changes, then sets up
	 * the inherited title bar so that only the back arrow and the "导航" title show.
	 */
	@Override
	protected void initView() {
		/**接收网络变化和订单状态变化*/
		receiver = new BaseBroadcast(BNDemoGuideActivity.this){
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// A connectivity change only shows a toast when the network is down; the order and
				// buttons are left alone.
				if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
					//判断网络是否使用
					if(!SystemUtil.getNetworkStatus(context)){
		    			ToastUtil.showToast(context,getResources().getString(R.string.no_network));
					}
				}else if ("action_notify_oncar".equals(intent.getAction())){
 					if (order!=null){
						// order itself is reassigned, so a failed lookup leaves it null and later
						// button clicks show "订单不存在".
						order = OrderListManager.getInstance(context).getOrder(order.order_id);
						if (order!=null){
							setBtnView();
						}else{
							m_btnOncar.setVisibility(View.GONE);
							m_btnOffcar.setVisibility(View.GONE);
							m_btnPayLine.setVisibility(View.GONE);
						}
						
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
				} else if ("action_notify_offcar1".equals(intent.getAction())){
					if (order != null){
						order = OrderListManager.getInstance(context).getOrder(order.order_id);
						if (order!=null){
							setBtnView();
						}else{
							m_btnOncar.setVisibility(View.GONE);
							m_btnOffcar.setVisibility(View.GONE);
							m_btnPayLine.setVisibility(View.GONE);
						}
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
 				}else if ("action_notify_payline".equals(intent.getAction())){
					if (order!=null){
						order = OrderListManager.getInstance(context).getOrder(order.order_id);
						if (order!=null){
							setBtnView();
						}else{
							m_btnOncar.setVisibility(View.GONE);
							m_btnOffcar.setVisibility(View.GONE);
							m_btnPayLine.setVisibility(View.GONE);
						}
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
				}else if ("action_notify_adapter_bbx".equals(intent.getAction())){
					if (order!=null){
						order = OrderListManager.getInstance(context).getOrder(order.order_id);
						if (order!=null){
							setBtnView();
						}else{
							m_btnOncar.setVisibility(View.GONE);
							m_btnOffcar.setVisibility(View.GONE);
							m_btnPayLine.setVisibility(View.GONE);
						}
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
					
				}
			}
		};
		
		//注册广播
		IntentFilter filter = new IntentFilter();
		// These five actions match the branches in onReceive; a new action needs both a filter
		// entry and a branch.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("action_notify_oncar");
		filter.addAction("action_notify_offcar1");
		filter.addAction("action_notify_payline");
		filter.addAction("action_notify_adapter_bbx");
		registerReceiver(receiver, filter);
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		tx_mine.setVisibility(View.GONE);
		top_left_back.setVisibility(View.VISIBLE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("导航");
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		tx_title.setVisibility(View.VISIBLE);
	}
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null){
			// Defaults to false when the extra is missing, so the order buttons stay hidden unless
			// the caller sets it.
			this.isOrder  = bundle.getBoolean("isOrder", false);
		}
		// 重新绑定数据
		String[] value = getIntent().getStringArrayExtra("key_order_list_ids");
		// Each id is looked up in OrderListManager, ids with no stored order are skipped, and the
		// first order found becomes the current one. Example: ids {"a","b"} with only "b" stored
		// makes order the "b" order. A null array or no matches hides the three buttons.
		if (value != null) {
			List<Order> orders = new ArrayList<Order>();
			for (int i = 0; i < value.length; i++) {
				Order mOrder = OrderListManager.getInstance(mContext).getOrder(
						value[i]);
				if (mOrder != null) {
					orders.add(mOrder);
				}
			}
			if (orders != null && !orders.isEmpty()) {
			   	if (orders.size()>0){
			    	order= orders.get(0);
					if (order!=null){
						setBtnView();
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
				}
			} else {
				m_btnOncar.setVisibility(View.GONE);
				m_btnOffcar.setVisibility(View.GONE);
				m_btnPayLine.setVisibility(View.GONE);
			}
		} else {
			m_btnOncar.setVisibility(View.GONE);
			m_btnOffcar.setVisibility(View.GONE);
			m_btnPayLine.setVisibility(View.GONE);
		}
		// This check runs last, so it overrides anything setBtnView made visible.
		if (!this.isOrder) {
			m_btnOncar.setVisibility(View.GONE);
			m_btnOffcar.setVisibility(View.GONE);
			m_btnPayLine.setVisibility(View.GONE);
		}
	}
	@Override
	@OnClick({R.id.telImg, R.id.m_btnOncar, R.id.m_btnOffcar, R.id.m_btnPayLine, R.id.m_btnNavi, R.id.top_left_layout})
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the dialer with the passenger's start-location phone filled in; ACTION_DIAL does
		// not place the call itself.
		case R.id.telImg:
			if (order!=null){
				String phoneNumber = order.locations.start.phone;
				if (!TextUtils.isEmpty(phoneNumber)) {
					Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ phoneNumber));
					dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(dialIntent);
				}else{
					ToastUtil.showToast(mContext, "乘客联系方式不存在");
				}
			}else{
				ToastUtil.showToast(mContext, "订单不存在");
			}
			break;
		case R.id.m_btnOncar :
			if (order!=null){
				// Only opens the on-car dialog; the order is not re-read first, unlike the off-car
				// and pay paths.
				OrderOperateUtil.createOnCarDialog(mContext, order,1);
			}else{
				ToastUtil.showToast(mContext, "订单不存在");
			}
			break;
		case R.id.m_btnOffcar:
			if (order!=null){
				// Re-reading the order ensures the payment screen gets an order that still exists
				// in OrderListManager. The "isBaiduNavi" flag tells that screen it was opened from
				// navigation.
				order = OrderListManager.getInstance(mContext).getOrder(order.order_id);
				if (order == null) {
					ToastUtil.showToast(mContext, "订单不存在");
					break;
				}
				Bundle bundle = new Bundle();
				bundle.putString("key_order_id", order.order_id);
				bundle.putBoolean("isBaiduNavi", true);
				startActivity(OffCarPayMoneyActivity.class, bundle);
			}else{
				ToastUtil.showToast(mContext, "订单不存在");
			}
			break;
		case R.id.m_btnPayLine:
			if (order!=null){
				order = OrderListManager.getInstance(mContext).getOrder(order.order_id);
				OrderOperateUtil.createPayDialog(mContext, order,1);
			}else{
				ToastUtil.showToast(mContext, "订单不存在");
			}
			break;
		// Both this button and the top-left back area go through onBackPressed, which passes the
		// back press to the navigation module instead of closing the screen.
		case R.id.m_btnNavi:
			onBackPressed();
			break;
		case R.id.top_left_layout:
			onBackPressed();
			break;
		default:
			// Ids not handled here fall through to BaseActivity's click handling.
			super.onClick(view);
		}
	}
	 /**
	  * Chooses between the on-car and off-car buttons for order, using its status and its rank
	  * among all stored orders.
	  */
	 private void setBtnView(){
		List<Order> orderL = OrderListManager.getInstance(mContext).getOrders();
		Collections.sort(orderL, comp1);
    	// The order of the two sorts matters. comp runs last and is stable, so the status-below-10
    	// split is the main key and comp1's type and time order applies within each group.
    	// Swapping the two sorts would make time the main key.
    	Collections.sort(orderL, comp);
    	if (order!=null){
    		// tag stays 0 when order is not found in the list, which leads to the status-only
    		// branch below.
    		int tag = 0;
    		for(int i = 0 ;i<orderL.size();i++){
    			if (orderL.get(i).order_id.equals(order.order_id)){
    				tag = i;
    				break;
    			}
    		}
    		// Special case: order is type 3 and ranked second, while the first order is a
    		// different type-3 order still below status 10; then all three buttons hide. Example:
    		// sorted [A type 3 status 2, B type 3 status 1] with order B gives tag 1, so the
    		// buttons hide. With order A, tag is 0, and status 2 shows on-car.
    		if (tag == 1&&order.order_type==3){
    			if (orderL.size()>0&&orderL.get(0).getOrder_type()==3&&!orderL.get(0).order_id.equals(order.order_id)
    					&&orderL.get(0).getOrder_status()<10){
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.GONE);
					m_btnPayLine.setVisibility(View.GONE);
    			}else{
    				// Status 2 or less shows on-car, status 4 shows off-car, and any other status,
    				// such as 3 or 5 and up, hides all three.
    				if (order.order_status<= 2){
						m_btnOncar.setVisibility(View.VISIBLE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}else if (order.order_status == 4){
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.VISIBLE);
						m_btnPayLine.setVisibility(View.GONE);
					}else{
						m_btnOncar.setVisibility(View.GONE);
						m_btnOffcar.setVisibility(View.GONE);
						m_btnPayLine.setVisibility(View.GONE);
					}
    			}
    		}else{
				// Same status rule as above, applied when the second-rank case does not hold.
				if (order.order_status<= 2){
					m_btnOncar.setVisibility(View.VISIBLE);
					m_btnOffcar.setVisibility(View.GONE);
					m_btnPayLine.setVisibility(View.GONE);
				}else if (order.order_status == 4){
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.VISIBLE);
					m_btnPayLine.setVisibility(View.GONE);
				}else{
					m_btnOncar.setVisibility(View.GONE);
					m_btnOffcar.setVisibility(View.GONE);
					m_btnPayLine.setVisibility(View.GONE);
				}
    		}
    	}else{
			m_btnOncar.setVisibility(View.GONE);
			m_btnOffcar.setVisibility(View.GONE);
			m_btnPayLine.setVisibility(View.GONE);
		}
	 }
    @Override
    protected void onResume() {
        // Each lifecycle method forwards to the interface chosen in onCreate; a null common module
        // means nothing is forwarded.
        if (useCommonInterface) {
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onResume();
            }
        } else {
            BNRouteGuideManager.getInstance().onResume();
        }
        if (hd != null) {
            // MSG_SHOW makes the handler add the route-node marker layer again on each resume.
            hd.sendEmptyMessageAtTime(MSG_SHOW, 200);
        }
        super.onResume();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        if (useCommonInterface) {
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onPause();
            }
        } else {
            BNRouteGuideManager.getInstance().onPause();
        }
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
        if (useCommonInterface) {
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onDestroy();
            }
        } else {
            BNRouteGuideManager.getInstance().onDestroy();
        }
        // The container is emptied after the navigation module has been told to destroy itself.
        layout.removeAllViews();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (useCommonInterface) {
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onStop();
            }
        } else {
            BNRouteGuideManager.getInstance().onStop();
        }
    }
    
    /**
     * super.onBackPressed is not called, so the back key alone does not finish this screen. The
     * activity is finished in onNaviGuideEnd.
     */
    @Override
    public void onBackPressed() {
        if (useCommonInterface) {  
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onBackPressed(false);
            }
        } else {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useCommonInterface) {
        	if (mBaiduNaviCommonModule != null) {
        		mBaiduNaviCommonModule.onConfigurationChanged(newConfig);
            }
        } else {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }
    
    /**
     * Callbacks from whichever navigation interface is in use; they are registered in every
     * creation path of onCreate.
     */
    private BNRouteGuideManager.OnNavigationListener mOnNavigationListener = new BNRouteGuideManager.OnNavigationListener() {
        @Override
        public void onNaviGuideEnd() {
        	// After the screen finishes, the "action_back_from_BaiduRount" broadcast lets other
        	// registered screens react to the end of navigation.
        	finish();//导航启动类页面退出
        	sendBroadcast(new Intent("action_back_from_BaiduRount"));
        }
        
        @Override
        public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
            // actionType 0 is treated as arrival at the destination and shows a toast. Every
            // callback is also logged below, including obj's text.
            if (actionType == 0) {
                Log.e(TAG, "notifyOtherAction actionType = " + actionType + ",导航到达目的地！");
            	ToastUtil.showToast(mContext, "导航到达目的地！");
            }
            
            Log.e(TAG, "actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
        }
    };
    
    // 动态添加图层操作示例
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_RESET_NODE = 3;
    /**
     * Main-thread handler for the MSG_ codes above; onResume sends MSG_SHOW, and MSG_HIDE and
     * MSG_RESET_NODE are also handled here.
     */
    private Handler hd = null;
    
    private void createHandler() {
        // Creates the handler only once, on the main looper, so the layer calls it makes run on
        // the UI thread.
        if (hd == null) {
            hd = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_SHOW) {
                        // 添加图层开关使用
                    	addCustomizedLayerItems();
                    } else if (msg.what == MSG_HIDE) {
                        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                    } else if (msg.what == MSG_RESET_NODE) {
                        // Replaces the end node of the running navigation with a fixed node built
                        // from literal BD09LL coordinates.
                        BNRouteGuideManager.getInstance().resetEndNodeInNavi(
                                new BNRoutePlanNode(116.21142, 40.85087, "百度大厦11", null, BNRoutePlanNode.CoordinateType.BD09LL));
                    }
                }
            };
        }
    }
    
    /**
     * Builds at most one layer item, placed at the route node's position with the launcher icon,
     * and hands the list to BNRouteGuideManager. The layer is switched on even when the node is
     * null and no items were set here.
     */
    private void addCustomizedLayerItems() {
    	List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
        BNRouteGuideManager.CustomizedLayerItem item1 = null;
        if (mBNRoutePlanNode != null) {
            item1 = new BNRouteGuideManager.CustomizedLayerItem(mBNRoutePlanNode.getLongitude(), mBNRoutePlanNode.getLatitude(),
            		mBNRoutePlanNode.getCoordinateType(), getResources().getDrawable(R.drawable.ic_launcher), 1);
            items.add(item1);
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }
}
