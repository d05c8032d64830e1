/*
 * Builds and shows the driver app's order dialogs: boarding confirmation, order reassignment,
 * offline cash collection, shift line and area selection, bank card confirmation, a recharge
 * notice and a title-and-text dialog, plus a dp-to-pixel helper. Each dialog method builds its
 * view, wires click listeners and shows the dialog only when
 * OrderNotifyUtils.isRunningAct(context) passes. Confirm buttons start a BaseBBXTask subclass
 * whose Back callback speaks the outcome through BaiduTTSUtil, shows a toast and sends broadcasts
 * that other screens listen for. For reassignment and cash collection the local order row is
 * changed through OrderListManager before the request and restored with reBackCar if it fails. The
 * shift and bank card flows cast context to BaseActivity, so those need an activity context.
 */
package com.dranevo.lddriver.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.comm.returns.Area;
import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.LineDownCashFinishBuild;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.MeteredFee;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.ForSDk;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineAddCardFailActivity;
import com.dranevo.lddriver.activity.RechargeActivity;
import com.dranevo.lddriver.adapter.LinesAdapter2;
import com.dranevo.lddriver.db.manager.OrderListManager;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.BankAddCardTask;
import com.dranevo.lddriver.net.task.BankInfoTak;
import com.dranevo.lddriver.net.task.ChangeOrderTask;
import com.dranevo.lddriver.net.task.CurDispatchIdTask;
import com.dranevo.lddriver.net.task.LineDownCashFinishTask;
import com.dranevo.lddriver.net.task.OnCarTask;
import com.dranevo.lddriver.net.task.SubmitStandByTask;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; each dialog keeps its state in final locals captured by its listeners, so calls
 * do not affect each other.
 */
public class OrderOperateUtil implements CommValues{

	// 确认上车
	public static void createOnCarDialog(final Context context,final Order order,int isFrom) {
		// On confirm, OnCarTask reports boarding for this order; only on success is the local row
		// marked on-car, a refresh broadcast sent and, for metered orders, a fare meter record
		// started.
		String content = "";
		String title = "";
		// The count unit and title depend on order_type: 0 counts riders, 1 vehicles, 2 goods
		// items with a loading title, 3 in-city riders, and any other value a bare rider count.
		// With locations null, content stays empty and only the start name and addresses appear.
		if(order.order_type == 0){
			if (order.locations != null) {
				content += "拼车" + order.locations.count + "人";
			}
			title = "上车确认";
		}else if(order.order_type == 1) {
			if (order.locations != null) {
				content += "包车" + order.locations.count + "辆";
			}
			title = "上车确认";
		}else if(order.order_type == 2) {
			if (order.locations != null) {
				content += "货物" + order.locations.count + "件";
			}
			title = "上货确认";
		}else if(order.order_type == 3) {
			if (order.locations != null) {
				content += "市内" + order.locations.count + "人";
			}
			title = "上车确认";
		}else{
			if (order.locations != null) {
				content += order.locations.count + "人";
			}
			title = "上车确认";
		}
		
		 // The message is the start name followed by the count text, then the start and end
		 // addresses on their own lines.
		 String msg = order.getStartName(true) + content
		 			+ "\n" + "起点："+order.getStartAddress()
		 			+ "\n" + "终点："+order.getEndAddress();
		    final MyAlertDailog dialog= new MyAlertDailog(context);
	        dialog.setTitle(title);
	        dialog.setContent1(msg);
	        dialog.setLeftButtonText("取消");
	        dialog.setRightButtonText("确认");	

	        // If the activity check fails the dialog is never shown, so neither button can be
	        // pressed and no task runs.
	        if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
	        	dialog.show();
	        }
	       
	        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
	            @Override
	            public void onClickLeft() {
	                // Cancel only closes the dialog; nothing is sent and the local database is
	                // untouched.
	                dialog.dismiss();
	            }
	        });

	        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
	            @Override
	            public void onClickRight() {
	            	dialog.dismiss();
	            	// The request carries line_id, order_id and uid from the order captured when
	            	// the dialog was built.
	            	new OnCarTask(context,new BaseBBXTask.Back() {
					
						@Override
						public void success(Object model) {
							BaiduTTSUtil.play(context,"已上车");
							ToastUtil.showToast(context, "已上车");
							
							//上车-->更新本地数据库
							OrderListManager.getInstance(context).onCar(order.order_id);
							// 发送通知
		                	if(isFrom == 0){
			                	// isFrom selects the broadcast: 0 refreshes the order list
			                	// adapter, 1 sends the on-car action, any other value sends
			                	// nothing.
			                	Intent intent = new Intent("action_notify_adapter_bbx");
			                	context.sendBroadcast(intent);
		                	}else if(isFrom == 1){
		                		Intent intent = new Intent("action_notify_oncar");
			                	context.sendBroadcast(intent);
		                	}
		                	
		                	//上车后立即计费
		                	if(
		                			(order.getOrder_type() == 3 && order.calc_type == 1)
		                			|| 
		                			(order.getOrder_type() == 1 && (order.business_type == 1
		                																|| order.business_type == 2))
		                	){
		                		// Metering starts at boarding only for order_type 3 with calc_type
		                		// 1, or order_type 1 with business_type 1 or 2; for example a type
		                		// 1 order with business_type 3 skips this block entirely.
		                		MeteredFee mMeteredFee = new MeteredFee();
		                		mMeteredFee.order_status = order.getOrder_status();
		                		mMeteredFee.order_type = order.getOrder_type();
		                		mMeteredFee.calc_type = order.calc_type; 
		                		mMeteredFee.line_id = order.line_id;
		                		mMeteredFee.order_id = order.order_id;
		                		// With price_detail null, base_discount and price_id keep the
		                		// MeteredFee defaults instead of failing.
		                		if(order.price_detail != null){
		                			mMeteredFee.base_discount = order.price_detail.base_discount;
		                		}
		                		mMeteredFee.business_type = order.business_type;
		                		mMeteredFee.appoint_time = order.appoint_time;
		                		if(order.price_detail != null){
		                			mMeteredFee.price_id = order.price_detail.price_id;
		                		}
		                		mMeteredFee.car_class_id = order.car_class_id;
		                		//GPS
		                		GpsInfo currentGpsLocation = new GpsInfo();
		            			// When isOpenGPS1 is set and its fix is effective, the position
		            			// comes from getLocationGps and is cached under the "_baidu" keys.
		            			// Otherwise the device GPS is used, and cached under the "_gps"
		            			// keys only when isOpenGPS1 is off. Each source keeps its own
		            			// last-known pair.
		            			if(BaseApplication.mInstance.isOpenGPS1 && BaseApplication.mInstance.isGPSEffective){
		            				GpsInfo gps = ForSDk.getLocationGps(BaseApplication.mInstance.context);
		        					currentGpsLocation.lat = gps.lat;
		        	    			currentGpsLocation.lng = gps.lng;
		        					// 更新到sharedPreference中
		        					SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_baidu", new StringBuilder().append(gps.lat).toString());
		        					SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_baidu", new StringBuilder().append(gps.lng).toString());
		            			}else if(BaseApplication.mInstance.isOpenGPS1 && !BaseApplication.mInstance.isGPSEffective){
		            				//百度GPS无效时，启动手机自带GPS
		            				GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
		    						currentGpsLocation.lat = gps.lat;
		    		    			currentGpsLocation.lng = gps.lng;
		            			}else{
		            				GpsInfo gps = ForSDk.getGps(BaseApplication.mInstance.context);
		    						currentGpsLocation.lat = gps.lat;
		    		    			currentGpsLocation.lng = gps.lng;
		    						// 更新到sharedPreference中
		    						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lat_gps", new StringBuilder().append(gps.lat).toString());
		    						SharedPreUtil.putStringValue(BaseApplication.mInstance.context, "last_lng_gps", new StringBuilder().append(gps.lng).toString());
		            			}
		            			// The start time is the current time passed through TimeUtil's
		            			// conversions and turned into a string by concatenation.
		            			mMeteredFee.start_time = ""+TimeUtil.getStringToDate(TimeUtil.getTime()); // 开始时间
		            			mMeteredFee.location = currentGpsLocation;
		            			
		            			// Distance, duration and all price parts start at zero so the
		            			// meter begins from nothing at boarding.
		            			mMeteredFee.combo_price = "0";
		            			mMeteredFee.miles = 0L;
		            			mMeteredFee.mile_price = "0";
		            			mMeteredFee.minutes = "0";
		            			mMeteredFee.time_price ="0";
		            			mMeteredFee.total_price ="0";
		            			
		            			// jsonData is cleared before building the JSON so any earlier
		            			// snapshot is not part of the new one; the result is then stored
		            			// back on the same object.
		            			mMeteredFee.jsonData = null;
		            			String jsons = new JsonBuild().setModel(mMeteredFee).getJsonString1();
		            			
		            			mMeteredFee.jsonData= jsons;
		            			
		            			// 存储到数据库
		                		BaseApplication.mInstance.put("key_faremeter", mMeteredFee);
		                		OrderListManager.getInstance(context).insert(mMeteredFee);
		                		FareMeterUtil.fareMeter(order.order_id);
		                	}
						}
						
						@Override
						public void fail(int status, String msg, Object object) {
							// On failure the server message is spoken and shown; since onCar only
							// runs on success, the local row is unchanged.
							BaiduTTSUtil.play(context,msg);
							ToastUtil.showToast(context, msg);
						}
					},order.line_id,order.order_id,order.uid).start();
	            }
	        });
	}
	
	/**
	 * Shows a reassignment dialog whose seven reason views act as one radio group, with the first
	 * chosen by default. OK marks the order cancelled locally, sends the chosen reason to
	 * ChangeOrderTask and restores the row if the request fails; the close icon only dismisses.
	 */
	public static void createChangeOrderDialog(final Context context,final Order order) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_orderchange_layout, null);
		
		final TextView tv_reason1 = (TextView) layout.findViewById(R.id.tv_reason1);
		final TextView tv_reason2 = (TextView) layout.findViewById(R.id.tv_reason2);
		final TextView tv_reason3 = (TextView) layout.findViewById(R.id.tv_reason3);
		final TextView tv_reason4 = (TextView) layout.findViewById(R.id.tv_reason4);
		final TextView tv_reason5 = (TextView) layout.findViewById(R.id.tv_reason5);
		final TextView tv_reason6 = (TextView) layout.findViewById(R.id.tv_reason6);
		final TextView tv_reason7 = (TextView) layout.findViewById(R.id.tv_reason7);
		ImageView closeDialog = (ImageView) layout.findViewById(R.id.closeDialog);
		TextView btnOK = (TextView) layout.findViewById(R.id.btn_ok);
		
		// The starting selection and colours must agree, because each click handler does nothing
		// when its view is already selected.
		tv_reason1.setSelected(true);
		tv_reason2.setSelected(false);
		tv_reason3.setSelected(false);
		tv_reason4.setSelected(false);
		tv_reason5.setSelected(false);
		tv_reason6.setSelected(false);
		tv_reason7.setSelected(false);
		
		tv_reason1.setTextColor(context.getResources().getColor(R.color.maincolor));
		tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
		tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
		tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
		tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
		tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
		tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
		
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		
		tv_reason1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking an unselected reason highlights it and clears the other six, so exactly
				// one reason stays selected; clicking the selected one changes nothing.
				if(!v.isSelected()){
					tv_reason1.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(true);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason2.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(true);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason3.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(true);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason4.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(true);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason5.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(true);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason6.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason7.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(true);
					tv_reason7.setSelected(false);
				}
			}
		});
		
		tv_reason7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!v.isSelected()){
					tv_reason7.setTextColor(context.getResources().getColor(R.color.maincolor));
					tv_reason2.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason3.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason1.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason4.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason5.setTextColor(context.getResources().getColor(R.color.contentcolor));
					tv_reason6.setTextColor(context.getResources().getColor(R.color.contentcolor));
					
					tv_reason1.setSelected(false);
					tv_reason2.setSelected(false);
					tv_reason3.setSelected(false);
					tv_reason4.setSelected(false);
					tv_reason5.setSelected(false);
					tv_reason6.setSelected(false);
					tv_reason7.setSelected(true);
				}
			}
		});
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The local row is cancelled before the request so the list can reflect it at
				// once; the failure callback undoes it.
				dialog.dismiss();
				//改派
				//1.更新本地数据库
				OrderListManager.getInstance(context).cancelCar(order.order_id);
				//改派 
				int reasonInt = 1;
				String reason = "";
				if(tv_reason1.isSelected()){
					reason = tv_reason1.getText().toString();
					reasonInt = 1;
				}
				if(tv_reason2.isSelected()){
					reason = tv_reason2.getText().toString();
					reasonInt = 2;
				}
				if(tv_reason3.isSelected()){
					reason = tv_reason3.getText().toString();
					reasonInt = 3;
				}
				if(tv_reason4.isSelected()){
					reason = tv_reason4.getText().toString();
					reasonInt = 7;
				}
				if(tv_reason5.isSelected()){
					reason = tv_reason5.getText().toString();
					reasonInt = 8;
				}
				if(tv_reason6.isSelected()){
					reason = tv_reason6.getText().toString();
					reasonInt = 9;
				}
				if(tv_reason7.isSelected()){
					reason = tv_reason7.getText().toString();
					reasonInt = 10;
				}
				new ChangeOrderTask(context,reason,reasonInt,order.order_id,order.uid,new BaseBBXTask.Back() {
					
					@Override
					public void success(Object object) {
						// Both outcomes send the adapter refresh broadcast, so after a failure the
						// list shows the restored row.
						BaiduTTSUtil.play(context, "改派成功！");
						ToastUtil.showToast(context, "改派成功");
						Intent intent = new Intent("action_notify_adapter_bbx");
						context.sendBroadcast(intent);
					}
					
					@Override
					public void fail(int statue, String msg, Object object) {
						//2.如果改派失败，恢复本地数据库
						OrderListManager.getInstance(context).reBackCar(order.order_id,order.order_status);
						Intent intent = new Intent("action_notify_adapter_bbx");
						context.sendBroadcast(intent);
						BaiduTTSUtil.play(context, msg);
						ToastUtil.showToast(context,msg);
					}
				}).start();
			}
		});
		
		closeDialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing with the icon dismisses only; the database and server are untouched.
				dialog.dismiss();
			}
		});
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
	}
	
	// 确认线下收款
	public static void createPayDialog(final Context context, Order morder,
			final int isFrom) {
		// Shows the amounts due for offline cash collection. OK marks the order paid locally,
		// reports it through LineDownCashFinishTask and restores the row if the request fails.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dailog_payoff_layout, null);

		final TextView total = (TextView) layout.findViewById(R.id.total);
		final TextView carmoney = (TextView) layout.findViewById(R.id.carmoney);
		final TextView coupon = (TextView) layout.findViewById(R.id.coupon);
		final TextView money = (TextView) layout.findViewById(R.id.money);

		ImageView btnCall = (ImageView) layout.findViewById(R.id.btnCall);
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		TextView btnCancle = (TextView) layout.findViewById(R.id.btnCancle);

		// Only order_id is used from morder; amounts, phone and status come from the copy loaded
		// from the local database.
		final Order order = OrderListManager.getInstance(context).getOrder(
				morder.order_id);
		
		// With price_detail null the four amount views keep their layout text.
		if(order.price_detail != null){
			// 实收
			BigDecimal bd = new BigDecimal(order.price_detail.actual_price / 100d + "").setScale(2, BigDecimal.ROUND_HALF_UP);
			total.setText(bd.toString() + "");
			money.setText(bd.toString() + "");
	
			// 车费
			BigDecimal bd1 = new BigDecimal(order.price_detail.total / 100d + "").setScale(2, BigDecimal.ROUND_HALF_UP);
			// The car fare comes from price_detail.total, converted and rounded the same way.
			carmoney.setText(bd1.toString() + "");
	
			// 优惠券
			coupon.setText(order.price_detail.discountAmt + "");
		}

		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);

		// 设置监听
		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is the start location's phone; null gives a toast instead of a dial
				// screen.
				String number = order.locations.start.phone;
				if (number != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + number));
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					ToastUtil.showToast(context, "电话号码不存在！");
				}
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//线下收款后，更新本地数据库
				OrderListManager.getInstance(context).payOutlineCar(order.order_id);
				// 调用线下收款接口
				LineDownCashFinishBuild build = new LineDownCashFinishBuild(
						context);
				build.line_id = order.line_id;
				build.order_id = order.order_id;
				// The order's uid is sent as passenger_id.
				build.passenger_id = order.uid;
				new LineDownCashFinishTask(context, build, new BaseBBXTask.Back() {

					@Override
					public void success(Object object) {
						// 发送通知
						BaiduTTSUtil.play(context, "线下收款成功！");
						ToastUtil.showToast(context, "线下收款成功");
						// As in the boarding dialog, isFrom 0 refreshes the adapter, 1 sends the
						// offline-payment action and other values send nothing.
						if(isFrom == 0){
							Intent intent = new Intent(
									"action_notify_adapter_bbx");
							context.sendBroadcast(intent);
						}else if(isFrom == 1){
							Intent intent1 = new Intent(
									"action_notify_payline");
							context.sendBroadcast(intent1);
						}
					}

					@Override
					public void fail(int statue, String msg, Object object) {
						//如果线下收款失败，恢复本地数据库
						OrderListManager.getInstance(context).reBackCar(order.order_id,order.order_status);
						BaiduTTSUtil.play(context, msg);
						ToastUtil.showToast(context, msg);
					}
				}).start();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
	}
	
	//切换班次
	public static void createLinesDialog2(final Context context) {
		// Lets the driver pick a line and an area and submits a standby request through
		// SubmitStandByTask.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_lines2, null);

		ListView mListView = (ListView) layout.findViewById(R.id.mListView);
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		
		final List<DriverLineInfo> datas = new ArrayList<>();
		final LinesAdapter2 mLinesAdapter = new LinesAdapter2(context, datas);
		mListView.setAdapter(mLinesAdapter);
		
		// The line list comes from the application map under "key_driver_lines"; if absent the
		// adapter stays empty and OK can only show the selection prompt.
		List<DriverLineInfo> list = (List<DriverLineInfo>)BaseApplication.mInstance.get("key_driver_lines");
		if(list != null){
			datas.clear();
			datas.addAll(list);
			mLinesAdapter.setmDatas(datas);
		}
		
		
		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);

		// 设置监听
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter rows are read as maps holding a "sel" flag and a "DriverLineInfo"
				// entry; the first row whose flag equals 1 is used. Both a line and an area from
				// getSelArea are required before submitting.
				DriverLineInfo line = null;
				Area mArea = mLinesAdapter.getSelArea();
				for(int i = 0 ;i<mLinesAdapter.getmDatas().size() ; i++){
					if((Integer)((Map)mLinesAdapter.getmDatas().get(i)).get("sel") == 1){
						line = (DriverLineInfo)((Map)mLinesAdapter.getmDatas().get(i)).get("DriverLineInfo");
						break;
					}
				}
				
				if(line != null && mArea != null){
					// The selection dialog is dismissed only once a valid choice is made, so an
					// incomplete choice leaves it open with a spoken prompt.
					dialog.dismiss();
					//提交班次请求
					new SubmitStandByTask(context , line, mArea,new BaseBBXTask.Back() {
						
						@Override
						public void success(Object object) {
							BaiduTTSUtil.play(context, "您已出车！");
							ToastUtil.showToast(context, "您已出车");
							// After a successful standby, CurDispatchIdTask runs with false and a
							// broadcast announces the success.
							new CurDispatchIdTask(context, false).start();
							
							//通知报班成功
							Intent intent = new Intent("action_submitstandby_successed");
							context.sendBroadcast(intent);
						}
						
						@Override
						public void fail(int statue, String msg, Object object) {
							BaiduTTSUtil.play(context, msg);
							// Status -10125 opens a reminder dialog whose left button opens
							// RechargeActivity through BaseActivity; any other failure only shows
							// the message.
							if(statue == -10125){
								//弹出对话框，提示充值
								final MyAlertDailog dialog= new MyAlertDailog(context);
								dialog.setTitle("提醒");
						        dialog.setContent("您已欠费，请充值后再报班");
						        dialog.setLeftButtonText("前往充值");
						        dialog.setRightButtonText("知道了");	
	
						        if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
						        	dialog.show();
						        }
						       
						        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
						            @Override
						            public void onClickLeft() {
						                dialog.dismiss();
						                //前往充值
						                ((BaseActivity)context).startActivity(RechargeActivity.class);
						            }
						        });
	
						        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
						            @Override
						            public void onClickRight() {
						            	dialog.dismiss();
						            }
						        });
							}else{
								ToastUtil.showToast(context, msg);
							}
						}
					}).start();
				}else{
					BaiduTTSUtil.play(context, "请选择线路和区域 后报班！");
					ToastUtil.showToast(context, "请选择线路和区域后报班");
				}
			}
		});
		
		
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
	}
	
	/**
	 * Shows the entered bank card details for a final check. Cancel broadcasts
	 * "action_mine_AddCard_fail"; OK submits acctName, bankNo and bankCode through
	 * BankAddCardTask. bankNoStr is display text only and never sent. Neither back nor an outside
	 * touch closes the dialog, so the user must pick a button.
	 */
	public static void createCheckDialog(final Context context, final String acctName ,final String ccard ,final String bankNo 
			,String bankNoStr ,final String bankCode 
			,final boolean isRemodify) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_cardok_layout, null);

		TextView btnCancle = (TextView) layout.findViewById(R.id.btnCancle);
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView card = (TextView) layout.findViewById(R.id.card);
		TextView cardno = (TextView) layout.findViewById(R.id.cardno);
		
		name.setText(acctName);
		card.setText(ccard);
		cardno.setText(bankNoStr);

		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((BaseActivity)context).sendBroadcast(new Intent("action_mine_AddCard_fail"));
			}
		});
		
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//发起添加银行卡的请求
				BankAddCardTask task =  new BankAddCardTask(context,acctName,bankNo,bankCode,
						new BaseBBXTask.Back() {
				            
				            @Override
				            public void success(Object model) {	
				                //关闭绑卡失败页面
				            	((BaseActivity)context).finishSingleActivityByClass(MineAddCardFailActivity.class,null);
				                //刷新
								new BankInfoTak(context, false, 2).start();
				            }
				            
				            @Override
				            public void fail(int status, String msg, Object object) {
	
				            	// Status -1 broadcasts failure and shows the message. Any other
				            	// nonzero status closes the current activity, also closes an
				            	// earlier failure screen when isRemodify is true, and opens
				            	// MineAddCardFailActivity with the message under "MSG". Status 0
				            	// does nothing.
				            	if(status == -1){
				            		((BaseActivity)context).sendBroadcast(new Intent("action_mine_AddCard_fail"));
				    				ToastUtil.showToast(context, msg);
				    				BaiduTTSUtil.play(context, msg);
				            	}else if(status != 0){
				            		//关闭旧的绑卡失败页面
				            		if(isRemodify){
				            			((BaseActivity)context).finishSingleActivityByClass(MineAddCardFailActivity.class,null);
				            		}
				            		((BaseActivity)context).finish();
				    				//跳转到绑卡失败页面
				    				Bundle bundle = new Bundle();
				    				bundle.putString("MSG", msg);
				    				((BaseActivity)context).startActivity(MineAddCardFailActivity.class, bundle);
				            	}
				            }         
				        });
				task.start();
			}
		});
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
		// The prompt is spoken even when the activity check stops the dialog from showing, since
		// it sits outside that check.
		BaiduTTSUtil.play(context, "为确保成功提现，请再次核对您的银行卡信息！");
	}
	
	/**
	 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before the int
	 * cast truncates, which rounds positive results to the nearest pixel: 3dp at density 1.5 gives
	 * 4.5 + 0.5 = 5. Negative inputs truncate toward zero after the 0.5 is added, so -3dp at 1.5
	 * gives -4.
	 */
	public static int dip2px(Context context,float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Shows the recharge layout as a dialog that neither back nor an outside touch can close; this
	 * method wires no buttons, so any dismissal must come from the layout or its caller.
	 */
	public static void createReChargeDialog(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_recharge, null);

		final Dialog dialog = new Dialog(context,R.style.style_dialog_s);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
	}
	
	/**
	 * Shows the given title and text with one OK button that dismisses. Back can cancel it but an
	 * outside touch cannot.
	 */
	public static void createIMEIDialog(final Context context, final String title ,final String imeiStr) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_show_imei, null);

		TextView tv_tag = (TextView) layout.findViewById(R.id.tv_tag);
		TextView tv_notify = (TextView) layout.findViewById(R.id.tv_notify);
		TextView btnOK = (TextView) layout.findViewById(R.id.btnOK);
		
		tv_tag.setText(title);
		tv_notify.setText(imeiStr);

		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		if(OrderNotifyUtils.isRunningAct(context) && dialog != null && !dialog.isShowing()){
			dialog.show();
        }
	}
}
