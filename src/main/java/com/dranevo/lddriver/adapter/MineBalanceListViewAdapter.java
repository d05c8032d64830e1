/*
 * Binds a list of BankOrder records to balance-history rows in an Android list, one row per order.
 * Each order is wrapped in a map that holds the order under "BankOrder" and an expand flag under
 * "sel", and getView reads that map to fill a recycled ViewHolder. The transaction type decides
 * the row label, the signed amount, its color and whether a detail panel can open. The
 * constructor's tag further changes which fields and which net amount a type-2004 row shows. A tap
 * rewrites the "sel" flags and refreshes the list, so at most one row is expanded at a time.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.StringUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.port.BankOrder;
import com.dranevo.lddriver.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineBalanceListViewAdapter extends BaseAdapter{
	
	/**
	 * Pattern of the raw order timestamps; changeTimeFormat parses with it, so raw times are read
	 * from year down to second in 14 characters.
	 */
	final static public String TIME_FORMAT_FULL = "yyyyMMddHHmmss";
	/**
	 * Display pattern for the row time, to the minute.
	 */
	final static public String TIME_FORMAT_FULL1 = "yyyy-MM-dd HH:mm";
	
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Backing rows. Each map carries "BankOrder" and an Integer "sel" of 0 or 1, and getView casts
	 * both, so any other value types would fail there.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String,Object>>();
	/**
	 * Set only in the constructor. getView compares it with 1 and 2 for type-2004 rows, and any
	 * other value keeps the full net amount and the fields set before the tag check.
	 */
	private int tag = 0;
	public MineBalanceListViewAdapter(Context context,List<BankOrder> datas,int tag) {
		this.tag=tag;	
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		initDatas(datas);
	}
	
	/**
	 * Returns the live list of row maps, not the BankOrder list passed in, so edits through it
	 * change what the adapter shows after the next refresh.
	 */
	public List<Map<String, Object>> getmDatas() {
		return mDatas;
	}
	
	/**
	 * Accepted data rebuilds every row with "sel" at 0, so any expanded row collapses after the
	 * refresh.
	 */
	public void setmDatas(List<BankOrder> datas) {
		
		initDatas(datas);
		notifyDataSetChanged();
	}
	/**
	 * A null or empty input keeps the rows already shown; otherwise rows are replaced in input
	 * order, each starting collapsed.
	 */
	private List<Map<String, Object>> initDatas(List<BankOrder> datas){
		if(datas != null && !datas.isEmpty()){
			mDatas.clear();
			for(BankOrder m : datas){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("BankOrder", m);
				map.put("sel", 0);
				mDatas.add(map);
			}
		}
		return mDatas;
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * Returns the row map rather than the BankOrder; getView unwraps it under the "BankOrder" key.
	 */
	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Caches the row's child views on the view's tag, so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder{
		TextView item_car_fare,item_time,item_money;
		TextView tv_fromaddress;
		TextView tv_toaddress;
		TextView tv_name;
		TextView tv_orderPrice;
		TextView tv_poundage;
		TextView tv_cash;
		TextView tv_cashTitle,tv_poundageTitle,tv_orderPriceTitle;
		LinearLayout mDeailLayout;
		View mLine;
		View mLine1;
		LinearLayout pLayout;
	}
	/**
	 * Reformats a TIME_FORMAT_FULL timestamp into objectFormat. Null or empty input gives an empty
	 * string, and text that fails to parse comes back unchanged apart from the truncation below.
	 */
	public static String changeTimeFormat(String time, final String objectFormat) {
		time = null == time ? "" : time;
		String ret = "";

		try {
			if("".equals(time)) {
				ret = "";
			}else {
				// Only the first 14 characters are parsed, so a 17-character value loses its last
				// 3 before SimpleDateFormat sees it.
				if(time.length() > 14) {
					time = time.substring(0,14);
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_FULL);
				Date date = simpleDateFormat.parse(time);
				SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat(objectFormat);
				ret = newSimpleDateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// unparseable input is returned as is
			ret = time;
		}
		return ret;
	}

	/**
	 * Fills one row in four steps: clear the texts a recycled view may still hold, fill label,
	 * amounts and panel visibility by transaction type, format the time, then bind a click
	 * listener for this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_listview_balance, null);
			holder = new ViewHolder();
			holder.item_car_fare = (TextView)convertView.findViewById(R.id.item_car_fare);
			holder.item_time = (TextView)convertView.findViewById(R.id.item_time);
			holder.item_money = (TextView)convertView.findViewById(R.id.item_money);
			holder.tv_fromaddress = (TextView)convertView.findViewById(R.id.tv_fromaddress);
			holder.tv_toaddress = (TextView)convertView.findViewById(R.id.tv_toaddress);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_orderPrice = (TextView)convertView.findViewById(R.id.tv_orderPrice);
			holder.tv_poundage = (TextView)convertView.findViewById(R.id.tv_poundage);
			holder.tv_cash = (TextView)convertView.findViewById(R.id.tv_cash);
			holder.tv_cashTitle = (TextView)convertView.findViewById(R.id.tv_cashTitle);
			holder.tv_poundageTitle = (TextView)convertView.findViewById(R.id.tv_poundageTitle);
			holder.tv_orderPriceTitle = (TextView)convertView.findViewById(R.id.tv_orderPriceTitle);
			holder.mDeailLayout = (LinearLayout)convertView.findViewById(R.id.mDeailLayout);
			holder.mLine = convertView.findViewById(R.id.mLine);
			holder.mLine1 = convertView.findViewById(R.id.mLine1);
			holder.pLayout = (LinearLayout)convertView.findViewById(R.id.pLayout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		final Map<String, Object> map = (Map<String, Object>) getItem(position);
		final int sel = (Integer) map.get("sel");
		// Every text the branches below may leave unset is reset here, so a recycled view never
		// shows a previous order's values.
		holder.tv_fromaddress.setText("");
		holder.tv_toaddress.setText("");
		holder.tv_name.setText("");
		holder.tv_orderPrice.setText("0");
		holder.tv_poundage.setText("0");
		holder.tv_cash.setText("0");
		holder.item_car_fare.setText("");
		holder.item_money.setText("");
		holder.item_time.setText("");
		final BankOrder mBalance = (BankOrder) map.get("BankOrder");
		if(mBalance!=null){
			// Only a non-empty transType is handled, and it must parse as an integer. Type 2004
			// gets the expandable panel and computed net amounts, while 2024, 2023, 2022 and 2009
			// get a fixed label and the order amount. Any other number keeps the cleared label and
			// amount.
			if(!TextUtils.isEmpty(mBalance.transType)){
				if(Integer.parseInt(mBalance.transType)==2004){
					// sel 1 marks the expanded row: the detail panel and mLine1 show and mLine
					// hides. sel 0 reverses all three.
					if(sel==1){
						holder.mDeailLayout.setVisibility(View.VISIBLE);
						holder.mLine.setVisibility(View.GONE);
						holder.mLine1.setVisibility(View.VISIBLE);
					}else {
						holder.mDeailLayout.setVisibility(View.GONE);
						holder.mLine.setVisibility(View.VISIBLE);
						holder.mLine1.setVisibility(View.GONE);
					}
					if(mBalance.orderDetail!=null){
						if(mBalance.orderDetail.getLocations()!=null){
							if(mBalance.orderDetail.getLocations().getStart()!=null){
								// The contact line is the masked name, two spaces, then the masked
								// phone.
								holder.tv_name.setText(getStartName(mBalance.orderDetail.getLocations().getStart().name, true)+"  "+getStartPhone(mBalance.orderDetail.getLocations().getStart().phone,true));
								holder.tv_fromaddress.setText(mBalance.orderDetail.getLocations().getStart().address);
							}
							if(mBalance.orderDetail.getLocations().getEnd()!=null){
								holder.tv_toaddress.setText(mBalance.orderDetail.getLocations().getEnd().address);
							}
						}
					}
					
					holder.item_car_fare.setText("订单完成");
					holder.tv_orderPrice.setText(mBalance.orderAmt+"");
					// Positive fee and cash values get a leading minus as deductions; zero or
					// negative values print as they are.
					if(mBalance.sysFeeAmt>0){
						holder.tv_poundage.setText("-"+mBalance.sysFeeAmt);
					} else {
						holder.tv_poundage.setText(mBalance.sysFeeAmt+"");
					}
					if(mBalance.cashAmt>0){
						holder.tv_cash.setText("-"+mBalance.cashAmt);
					} else {
						holder.tv_cash.setText(""+mBalance.cashAmt);
					}
					// Net = orderAmt - (sysFeeAmt + cashAmt). Each float goes through
					// Float.toString into BigDecimal, so the arithmetic uses the float's short
					// decimal form. Example: 50.0, 5.0 and 20.0 give 25.0, then 25.0 net, shown as
					// "+25.00".
					BigDecimal b1 = new BigDecimal(Float.toString(mBalance.orderAmt));
					BigDecimal b2 = new BigDecimal(Float.toString(mBalance.sysFeeAmt));
					BigDecimal b3 = new BigDecimal(Float.toString(mBalance.cashAmt));
					float ss=b2.add(b3).floatValue();
					BigDecimal b4 = new BigDecimal(Float.toString(ss));
					float ed=b1.subtract(b4).floatValue();
					BigDecimal bd = new BigDecimal(Float.toString(ed));
					// Rounded half up to two places for display. The sign of the unrounded float
					// ed alone picks the plus sign and color, so 0.004 shows as "+0.00" in
					// maincolor.
					bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
					if(ed>0){
						holder.item_money.setText("+"+bd.toString());
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.maincolor));
					}else {
						holder.item_money.setText(""+bd.toString());
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
					}
					// orderType must parse as an integer. 1 hides the cash title and value, still
					// taking space. 2 shows them with the cash label. Other values keep whatever
					// visibility the recycled view had.
					if(Integer.parseInt(mBalance.orderType)==1){
						holder.tv_cashTitle.setVisibility(View.INVISIBLE);
						holder.tv_cash.setVisibility(View.INVISIBLE);
					}else if(Integer.parseInt(mBalance.orderType)==2){
						holder.tv_cashTitle.setVisibility(View.VISIBLE);
						holder.tv_cashTitle.setText("现金：");
						holder.tv_cash.setVisibility(View.VISIBLE);
					}
					// tag 2 shows only the fee and replaces the net amount set above with the
					// negated fee. tag 1 hides the fee and uses orderAmt minus cashAmt.
					if(tag==2){
						holder.tv_orderPrice.setVisibility(View.INVISIBLE);
						holder.tv_orderPriceTitle.setVisibility(View.INVISIBLE);
						holder.tv_cashTitle.setVisibility(View.INVISIBLE);
						holder.tv_cash.setVisibility(View.INVISIBLE);
						holder.tv_poundageTitle.setVisibility(View.VISIBLE);
						holder.tv_poundage.setVisibility(View.VISIBLE);
						// Example: sysFeeAmt 5.0 becomes -5.0, shown as "-5.00" in yellow. A zero
						// fee gives "0.00", also in yellow.
						BigDecimal b12 = new BigDecimal(Float.toString(-mBalance.sysFeeAmt));
						b12=b12.setScale(2,BigDecimal.ROUND_HALF_UP);
						if(-mBalance.sysFeeAmt>0){
							holder.item_money.setText("+"+b12.toString());
							holder.item_money.setTextColor(mContext.getResources().getColor(R.color.maincolor));
						}else {
							holder.item_money.setText(""+b12.toString());
							holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
						}
					}else if(tag==1){
						holder.tv_orderPrice.setVisibility(View.VISIBLE);
						holder.tv_orderPriceTitle.setVisibility(View.VISIBLE);
						holder.tv_cashTitle.setVisibility(View.VISIBLE);
						holder.tv_cashTitle.setText("现金：");
						holder.tv_cash.setVisibility(View.VISIBLE);
						holder.tv_poundageTitle.setVisibility(View.GONE);
						holder.tv_poundage.setVisibility(View.GONE);
						
						// Example: orderAmt 50.0 and cashAmt 20.0 give "+30.00" in maincolor.
						BigDecimal b21 = new BigDecimal(Float.toString(mBalance.orderAmt));
						BigDecimal b22 = new BigDecimal(Float.toString(mBalance.cashAmt));
						float ed2=b21.subtract(b22).floatValue();
						BigDecimal bd2 = new BigDecimal(Float.toString(ed2));
						bd2=bd2.setScale(2,BigDecimal.ROUND_HALF_UP);
						if(ed2>0){
							holder.item_money.setText("+"+bd2.toString());
							holder.item_money.setTextColor(mContext.getResources().getColor(R.color.maincolor));
						}else {
							holder.item_money.setText(""+bd2.toString());
							holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
						}
					}
				} else {
					// These types show the order amount alone, rounded half up to two places.
					// 2024, 2023 and 2009 prefix a minus when it is positive and use yellow, while
					// 2022 always prefixes a plus and uses maincolor.
					if(Integer.parseInt(mBalance.transType)==2024){
						holder.item_car_fare.setText("公司现金结算");
						BigDecimal bd = new BigDecimal(Float.toString(mBalance.orderAmt));
						bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
						if(mBalance.orderAmt>0){
							holder.item_money.setText("-"+bd.toString());
						}else{
							holder.item_money.setText(""+bd.toString());
						}
						
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
					}else if(Integer.parseInt(mBalance.transType)==2023){
						holder.item_car_fare.setText("提现");
						BigDecimal bd = new BigDecimal(Float.toString(mBalance.orderAmt));
						bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
						if(mBalance.orderAmt>0){
							holder.item_money.setText("-"+bd.toString());
						}else{
							holder.item_money.setText(""+bd.toString());
						}
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
					}else if(Integer.parseInt(mBalance.transType)==2022){
						holder.item_car_fare.setText("冲正");
						// A non-empty remark replaces the fixed label.
						if (!TextUtils.isEmpty(mBalance.remark)) {
							holder.item_car_fare.setText(mBalance.remark);
						}
						BigDecimal bd = new BigDecimal(Float.toString(mBalance.orderAmt));
						bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
						holder.item_money.setText("+"+bd.toString());
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.maincolor));
					}else if(Integer.parseInt(mBalance.transType)==2009){
						holder.item_car_fare.setText("扣费");
						if (!TextUtils.isEmpty(mBalance.remark)) {
							holder.item_car_fare.setText(mBalance.remark);
						}
						BigDecimal bd = new BigDecimal(Float.toString(mBalance.orderAmt));
						bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
						if(mBalance.orderAmt>0){
							holder.item_money.setText("-"+bd.toString());
						}else{
							holder.item_money.setText(""+bd.toString());
						}
						
						holder.item_money.setTextColor(mContext.getResources().getColor(R.color.yellow));
					}
					// Rows outside type 2004 never open the panel, whatever their sel flag.
					holder.mDeailLayout.setVisibility(View.GONE);
					holder.mLine.setVisibility(View.VISIBLE);
					holder.mLine1.setVisibility(View.GONE);
				}
			}
			// Two steps: the raw value goes from TIME_FORMAT_FULL to "yyyy-MM-dd HH:mm:ss" here,
			// then TimeUtil.changeTimeFormat turns it into TIME_FORMAT_FULL1 for the view.
			if(!TextUtils.isEmpty(mBalance.orderTime)){
				String mTime1=changeTimeFormat(mBalance.orderTime, "yyyy-MM-dd HH:mm:ss");
				String mTime2 = TimeUtil.getTodayTime();
				TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", mTime1, mTime2);
				String mTime3 = TimeUtil.getYestTime();
				TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", mTime1, mTime3);
				holder.item_time.setText(""+TimeUtil.changeTimeFormat(mTime1, TIME_FORMAT_FULL1));
			}
		}
		// Rebound on every getView, so the listener holds this position and the sel value read at
		// bind time. A click on the expanded row collapses all rows, a click on any other row
		// expands only that one, and both refresh the list.
		holder.pLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(sel==1){
					for(int i=0;i<mDatas.size();i++){
						mDatas.get(i).put("sel", 0);
					}
					notifyDataSetChanged();
				}else {
					for(int i=0;i<mDatas.size();i++){
						mDatas.get(i).put("sel", 0);
						if(i==position){
							mDatas.get(i).put("sel", 1);
						}
					}
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
	/**
	 * 隐藏乘客姓名（显示姓）
	 * 
	 * @param name
	 * @param status
	 * @return
	 */
	public String getStartName(String name, boolean status) {
		// Null or empty gives an empty string; with status false the name comes back unmasked.
		if (name == null || TextUtils.isEmpty(name)) {
			return "";
		}
		String firstName="";
		if (status) {
			if (name.length() >= 2) {
				try {
					// If the first two characters contain an entry of StringUtil.fuXing, that
					// entry is kept and length minus 2 stars follow. Otherwise the first character
					// is kept and length minus 1 stars follow. Example: a three-character name
					// with no match becomes its first character plus "**".
					firstName = name.substring(0, 2);
					boolean isF = false;
					for(int i=0;i<StringUtil.fuXing.length;i++){
						if(firstName.contains(StringUtil.fuXing[i])){
							firstName=StringUtil.fuXing[i];
							isF=true;
							break;
						}
					}
					if(!isF){
						firstName = name.substring(0, 1);
					}
					String secondName="";
					for(int i=0;i<name.length()-(isF?2:1);i++){
						secondName+="*";
					}
					name = firstName + secondName;
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			} else if (name.length() >= 1) {
				try {
					firstName = name.substring(0, 1);
					String secondName="";
					for(int i=0;i<name.length()-1;i++)
						secondName+="*";
					name = firstName+secondName ;
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
		}
		return name;
	}
	/**
	 * 隐藏乘客电话
	 * 
	 * @param phone
	 * @param boo
	 * @return
	 */
	public String getStartPhone(String phone, boolean boo) {
		// Null becomes an empty string. Otherwise masking goes to StringUtil.getCodePhone only
		// when boo is true.
		if (phone == null) {
			phone = "";
		} else if (boo) {
			phone = StringUtil.getCodePhone(phone);
		}
		return phone;
	}
}
