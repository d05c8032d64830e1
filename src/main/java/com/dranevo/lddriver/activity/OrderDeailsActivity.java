/*
 * Shows the details of one order taken from the application's shared store: its type icon, price,
 * schedule fee, payment method, appointment time, addresses and a fee breakdown. The base class
 * supplies the title bar views and calls initView and initData. initData does all the rendering in
 * one pass. Money fields are mostly integer cents, turned into yuan strings with two decimals
 * rounded half up. Some order kinds instead show prices rounded up to whole yuan. Several branches
 * write the same views, so the last write wins. The back layout and the back key both close the
 * screen, and resume/pause bracket an analytics page timing.
 */
package com.dranevo.lddriver.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * Shows one order's details; view fields are filled by the generated injector, and order is filled
 * by initData.
 */
@SuppressLint("NewApi")
public class OrderDeailsActivity extends BaseActivity{
	
	@InjectView(R.id.tv_fromaddress)
	TextView tv_fromaddress;
	@InjectView(R.id.tv_toaddress)
	TextView tv_toaddress;
	@InjectView(R.id.price)
	TextView price;
	/**
	 * Despite its name this is an ImageView; only its background is set, to the order type icon.
	 */
	@InjectView(R.id.tv_type)
	ImageView tv_type;
	@InjectView(R.id.mile_price)
	TextView mile_price;
	@InjectView(R.id.time_price)
	TextView time_price;
	@InjectView(R.id.base_price)
	TextView base_price;
	
	@InjectView(R.id.child_fee)
	TextView child_fee;
	@InjectView(R.id.over_distance)
	TextView over_distance;
	@InjectView(R.id.package_fee)
	TextView package_fee;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.height_price)
	TextView height_price;
	@InjectView(R.id.discountAmt)
	TextView discountAmt;
	@InjectView(R.id.m_btnPay)
	TextView m_btnPay;
	@InjectView(R.id.tv_pay)
	TextView tv_pay;
	/**
	 * The row holding the schedule fee; it is shown only when that fee is non-zero.
	 */
	@InjectView(R.id.mSchedule_fee)
	LinearLayout mSchedule_fee;
	@InjectView(R.id.schedule_fee)
	TextView schedule_fee;
	
	@InjectView(R.id.tv_time)
	TextView tv_time;
	
	/**
	 * Order being shown, read from the application store in initData; while it is null, initData
	 * leaves every view untouched.
	 */
	private Order order =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar is made translucent with a white color before any content is set.
		StatusBar.setTranslucentStatus(this, true,R.color.white);//全局设置沉浸栏
		setContentView(R.layout.activity_order_deails);
		// The content view is set before super.onCreate runs, so whatever the base class does
		// there already sees this layout.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// Sets up the shared title bar: back arrow shown, the other header items hidden, and the
		// title fixed to "order details".
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_more.setVisibility(View.GONE);

		tx_title.setText("订单详情");
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));

	}

	@Override
	protected void initData() {
		// The order must have been put under this key by the screen that opens this one; a missing
		// entry means nothing below runs.
		order = (Order)BaseApplication.mInstance.get("key_order_deails");
		if(order!=null){
		new JsonBuild().setModel(order).getJsonString1();
		// Types 0 to 2 get their own icon; type 3 and any unknown type share icon_s.
		if(order.order_type==0){
			tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_p));
		}else if(order.order_type==1){
			tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_b));
		}else if(order.order_type==2){
			tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_h));
		}else if(order.order_type==3){
			tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_s));
		}else {
			tv_type.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_s));
		}
		//价格
		if(!TextUtils.isEmpty(order.actual_price)){
		// actual_price is a string of integer cents, so "1234" becomes 12.34. A non-integer string
		// makes parseInt throw.
		BigDecimal bds= new BigDecimal(Integer.parseInt(order.actual_price)/100.0+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
		/**  如果是司机抢送订单（发货类型为按次）或者预约代驾订单（合约类型为全天预约代驾）ceil 取整*/
		if((order.order_type==3&&order.calc_type==1)||(order.getOrder_type()==1&&(order.business_type==1||order.business_type==2))){
			price.setText(""+Math.ceil(bds.doubleValue()));
		}else{
		price.setText(""+bds.toString());
		}
		}else if(order.getOrder_status()==10&&order.price_detail!=null){
		BigDecimal bds= new BigDecimal((order.price_detail.actual_price/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
		/**  如果是司机抢送订单（发货类型为按次）或者预约代驾订单（合约类型为全天预约代驾）ceil 取整*/
		if((order.order_type==3&&order.calc_type==1)||(order.getOrder_type()==1&&(order.business_type==1||order.business_type==2))){
			price.setText(""+Math.ceil(bds.doubleValue()));
		}else{
		price.setText(""+bds.toString());
		}
		}
		/*价格详情*/
		 
	if(order.price_detail!=null){

	 // A schedule fee of 500 cents shows "5.00元"; zero hides the whole row.
	 if(order.price_detail.schedule_fee!=0){
		 mSchedule_fee.setVisibility(View.VISIBLE);
		  //预约金
		  BigDecimal bd= new BigDecimal((order.price_detail.schedule_fee/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
		  schedule_fee.setText(bd.toString()+"元");
	 }else{
		 mSchedule_fee.setVisibility(View.GONE); 
	 }
	 
	// Each WeChat gate, Alipay and offline payment get a label. Offline payment, a null gate and a
	// missing breakdown hide the button but keep its space, because INVISIBLE is used. Any other
	// gate leaves the button as it is.
	if(order.price_detail.pay_gate!=null){/**线下支付不显示*/
		 if(order.price_detail.pay_gate.equals(OrderPayOnline.WEIXIN)||
					order.price_detail.pay_gate.equals(OrderPayOnline.WEIXIN_JSAPI)/* 微信JSAPI支付 */||
					 order.price_detail.pay_gate.equals(OrderPayOnline.WEIXIN_NATIVE)/*微信native支付*/){
		 m_btnPay.setText("微信支付");
		 }else if(order.price_detail.pay_gate.equals(OrderPayOnline.ALIPAY)){
			 m_btnPay.setText("支付宝支付");
		 }else if(order.price_detail.pay_gate.equals(OrderPayOnline.LINE)){
			 m_btnPay.setText("线下支付");
			 m_btnPay.setVisibility(View.INVISIBLE);
     }
		
	 }else{/*不可支付*/
		 m_btnPay.setVisibility(View.INVISIBLE);
	 }
	 
	}else{
		m_btnPay.setVisibility(View.INVISIBLE);
	}
	tv_time.setText(TimeUtil.changeTimeFormat(order.appoint_time,"yyyy-MM-dd HH:mm"));
	
	if(order.locations!=null){
		if(order.locations.start!=null){
		tv_name.setText(order.getStartName(true));
		tv_fromaddress.setText(order.locations.start.address);
		}
		if(order.locations.end!=null){
		tv_toaddress.setText(order.locations.end.address);
		}

	}
	/*元*/
	if(order.price_detail!=null){
	 // The base price comes from metered_fee unless calc_type is 1, when the package price
	 // combo_price is used. Later steps may overwrite it.
	 if(order.calc_type!=1){
	  BigDecimal bd= new BigDecimal((order.price_detail.metered_fee/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	  base_price.setText(bd.toString()+"元");
	 }else{
	  BigDecimal bd= new BigDecimal((order.price_detail.combo_price/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	  base_price.setText(bd.toString()+"元");
	 }
	 // In status 100, discountAmt is already in yuan (it is divided by 1.0, not 100). Only when it
	 // is not positive does the code fall back to sale_amount in cents. For sale_type 2 the
	 // fallback is skipped when payment is offline.
	 if(order.getOrder_status()==100){
		  if(order.price_detail.discountAmt>0.00){
			  BigDecimal bd= new BigDecimal((order.price_detail.discountAmt/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
			  discountAmt.setText("-"+bd.toString()+"元");
		  }else {
			if(order.price_detail!=null&&(order.price_detail.sale_type==1||order.price_detail.sale_type==2)&&order.price_detail.pay_gate!=null){/*线下折扣*/
				if(!(order.price_detail.sale_type==2&&order.price_detail.pay_gate.equals(OrderPayOnline.LINE))){
				// sale_amount is divided by 100.0 without rounding, so 150 cents prints "-1.5元",
				// not "-1.50元".
				discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
				}
			}
		}
	 
	}else if(order.price_detail.discount_paymode==1){
		if(order.price_detail.pay_gate!=null){
			if(!order.price_detail.pay_gate.equals(OrderPayOnline.LINE)&&order.getOrder_status()==100){
				if(order.price_detail.discount_type==0){
					if(order.price_detail.discountAmt>0.00){
						  BigDecimal bd= new BigDecimal((order.price_detail.discountAmt/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
						  discountAmt.setText("-"+bd.toString()+"元");
					  }else if(order.price_detail!=null&&order.price_detail.sale_type==1){
							discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
					}
				}else if(order.price_detail.discount_type==1||order.price_detail.discount_type==2){
					
				}else if(order.price_detail.discount_type==3){
					if(order.price_detail.discountAmt>0.00){
						  BigDecimal bd= new BigDecimal((order.price_detail.discountAmt/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
						  discountAmt.setText("-"+bd.toString()+"元");
					  }else if(order.price_detail!=null&&order.price_detail.sale_type==1){
							discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
					}
				}
			}
		}else if(order.getOrder_status()==10){/*未抢单的订单  根据优惠规则重新计算价格*/
  		  if(order.price_detail.discount_type==0){
				BigDecimal bds= new BigDecimal((order.price_detail.total/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
				/**  如果是司机抢送订单（发货类型为按次）或者预约代驾订单（合约类型为全天预约代驾）ceil 取整*/
				if((order.order_type==3&&order.calc_type==1)||(order.getOrder_type()==1&&(order.business_type==1||order.business_type==2))){
					price.setText(""+Math.ceil(bds.doubleValue()));
				}else{
				price.setText(""+bds.toString());
				}
		  }else if(order.price_detail.discount_type==1||order.price_detail.discount_type==2){
					
		  }else if(order.price_detail.discount_type==3){
			BigDecimal bds= new BigDecimal((order.price_detail.total/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
			/**  如果是司机抢送订单（发货类型为按次）或者预约代驾订单（合约类型为全天预约代驾）ceil 取整*/
			if((order.order_type==3&&order.calc_type==1)||(order.getOrder_type()==1&&(order.business_type==1||order.business_type==2))){
				price.setText(""+Math.ceil(bds.doubleValue()));
			}else{
			price.setText(""+bds.toString());
			}
		  } 
		}
	}else if(order.price_detail.discount_type==0){
		if(order.price_detail.discountAmt>0.00){
			  BigDecimal bd= new BigDecimal((order.price_detail.discountAmt/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
			  discountAmt.setText("-"+bd.toString()+"元");
		  }else if(order.price_detail!=null&&order.price_detail.sale_type==1){
				discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
		}
	}else if(order.price_detail.discount_type==1||order.price_detail.discount_type==2){
	
	}else if(order.price_detail.discount_type==3){
		if(order.price_detail.discountAmt>0.00){
			  BigDecimal bd= new BigDecimal((order.price_detail.discountAmt/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
			  discountAmt.setText("-"+bd.toString()+"元");
		  }else if(order.price_detail!=null&&order.price_detail.sale_type==1){
				discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
		}
	}
	
	// The highway, package, child and over-distance fees are all cents shown as yuan with two
	// decimals; 1250 gives "12.50元".
	BigDecimal bd= new BigDecimal((order.price_detail.highwey_fee/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	height_price.setText(bd.toString()+"元");
	
	BigDecimal bd1= new BigDecimal((order.price_detail.package_fee/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	package_fee.setText(bd1.toString()+"元");
	BigDecimal bd2= new BigDecimal((order.price_detail.child_fee/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	child_fee.setText(bd2.toString()+"元");
	BigDecimal bd3= new BigDecimal((order.price_detail.over_distance/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	over_distance.setText(bd3.toString()+"元");
	
	}else{/*历史订单不存在   明细    取订单的优惠价格*/
		// Without a breakdown, a coupon's coupon_sum is already in yuan and shows as a negative
		// amount when positive.
		if(order.coupon_id!=null){/*优惠券*/
		  if(order.coupon_sum>0.00){
			  BigDecimal bd= new BigDecimal((order.coupon_sum/1.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
			  discountAmt.setText("-"+bd.toString()+"元");
		  }else if(order.price_detail!=null&&order.price_detail.sale_type==1){
			  discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
			}
		}else if(order.price_detail!=null&&order.price_detail.sale_type==1){
			discountAmt.setText("-"+order.price_detail.sale_amount/100.0+"元");
			}
	}
	/*历史订单的的价格*/
	if(order.getOrder_type()!=3){
		BigDecimal bd= new BigDecimal((order.price/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
		base_price.setText(bd.toString()+"元");
		}
	/*金额向上取整*/
	if(order.price_detail!=null&&((order.order_type==3&&order.calc_type==1)||(order.getOrder_type()==1&&(order.business_type==1||order.business_type==2)))){
		// The factor stays 1 when base_discount is empty, exactly 100, or zero and below.
		// Otherwise it is base_discount/100 to two places, so "85" gives 0.85.
		double num=1;
	if(!TextUtils.isEmpty(order.price_detail.base_discount)){
		if(Double.parseDouble(order.price_detail.base_discount)>100){
			BigDecimal b001=new BigDecimal(Double.parseDouble(order.price_detail.base_discount+""));
			BigDecimal b002=new BigDecimal(Double.parseDouble("100.0"));
			num=b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}else if(Double.parseDouble(order.price_detail.base_discount)>0&&Double.parseDouble(order.price_detail.base_discount)<100.0){
			BigDecimal b001=new BigDecimal(Double.parseDouble(order.price_detail.base_discount+""));
			BigDecimal b002=new BigDecimal(Double.parseDouble("100.0"));
			num=b001.divide(b002, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
	}
	// The sum is cast to long, which drops any fraction. For example, 3000+1000+6000 = 10000 cents
	// at factor 0.85 gives 85.00, shown as "85.0元".
	long total=(long)(order.price_detail.mile_price+order.price_detail.time_price+order.price_detail.combo_price);
	BigDecimal bd= new BigDecimal(((total*num)/100.0)+"").setScale(2,BigDecimal.ROUND_HALF_UP); 
	base_price.setText(Math.ceil(bd.doubleValue())+"元");
	}
	}
	}
  
	@Override
	@OnClick({R.id.top_left_layout})
	public void onClick(View v) {
		// The back layout closes the screen; any other id is passed to the base class handler.
		switch (v.getId()) {
		case R.id.top_left_layout:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
		
	}
	@Override
	protected void onPause() {
		// Ends the analytics page timing begun in onResume; both calls use the same page name, so
		// the pair matches.
		MobclickAgent.onPageEnd("OrderDeailsActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("OrderDeailsActivity");
		super.onResume();
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {  
	 // A back key press closes the screen and is consumed; other keys go to the default handling.
	 if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
	   finish();
	  return true;  
	 }  
	    return super.onKeyDown(keyCode, event);  
	  }
}
