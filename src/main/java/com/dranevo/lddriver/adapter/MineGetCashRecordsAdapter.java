/*
 * Shows BankOrder records as withdrawal-history rows: card number through
 * MineGetBalanceActivity.getCardNo, amount with a minus when positive, a status label for two
 * orderStat values, and a formatted order time. The adapter keeps the caller's list itself, and
 * setmDatas swaps in another list and refreshes. changeTimeFormat works the same as the one in
 * MineBalanceListViewAdapter and reads raw times of 14 characters.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.port.BankOrder;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineGetBalanceActivity;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineGetCashRecordsAdapter extends BaseAdapter{
	protected Context mContext;
	/**
	 * Input pattern for raw orderTime values; TIME_FORMAT_FULL1 is the display pattern, to the
	 * minute.
	 */
	final static public String TIME_FORMAT_FULL = "yyyyMMddHHmmss";
	final static public String TIME_FORMAT_FULL1 = "yyyy-MM-dd HH:mm";
	protected LayoutInflater mInflater;
	/**
	 * Replaced by the constructor's list, so changes the caller makes to that list appear after
	 * notifyDataSetChanged.
	 */
	protected List<BankOrder> mDatas = new ArrayList<BankOrder>();
	public MineGetCashRecordsAdapter(Context context,List<BankOrder> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas=datas;
	}
	
	public List<BankOrder> getmDatas() {
		return mDatas;
	}
	
	public void setmDatas(List<BankOrder> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView item_day,item_card,item_getmoney,item_status;
	}
	/**
	 * Null or empty gives an empty string. Longer values are cut to 14 characters before parsing,
	 * and a parse failure returns the cut text.
	 */
	public static String changeTimeFormat(String time, final String objectFormat) {
		time = null == time ? "" : time;
		String ret = "";

		try {
			if("".equals(time)) {
				ret = "";
			}else {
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
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			// Views are looked up once per inflated row and reused through the tag.
			convertView = mInflater.inflate(R.layout.item_listview_withdrawal_record, null);
			holder = new ViewHolder();
			holder.item_day = (TextView)convertView.findViewById(R.id.item_day);
			holder.item_card = (TextView)convertView.findViewById(R.id.item_card);
			holder.item_getmoney = (TextView)convertView.findViewById(R.id.item_getmoney);
			holder.item_status = (TextView)convertView.findViewById(R.id.item_status);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		BankOrder mBankOrder = (BankOrder) getItem(position);
		if(mBankOrder!=null){		
			holder.item_card.setText(""+MineGetBalanceActivity.getCardNo(mBankOrder.bankNo));
			// Float.toString keeps the float's short decimal form before rounding half up to two
			// places. Example: 100.5 shows as "-100.50", while zero or negative amounts show
			// without the added minus.
			BigDecimal bd = new BigDecimal(Float.toString(mBankOrder.orderAmt));
			bd=bd.setScale(2,BigDecimal.ROUND_HALF_UP);
			if(mBankOrder.orderAmt>0){
				holder.item_getmoney.setText("-"+bd.toString());
			}else{
				holder.item_getmoney.setText(""+bd.toString());
			}
			// Only orderStat 0 and 11 set the status text and color. Other values leave
			// item_status empty.
			holder.item_status.setText("");
			if(!TextUtils.isEmpty(mBankOrder.orderStat)){
				// A non-empty orderStat must parse as an integer. The text color is set only in
				// the two matching branches, so other values keep the color the recycled view had.
				if(Integer.parseInt(mBankOrder.orderStat)==0){
					holder.item_status.setText("已打款");
					holder.item_status.setTextColor(mContext.getResources().getColor(R.color.notecolor1));
					
				}else if(Integer.parseInt(mBankOrder.orderStat)==11){
					holder.item_status.setText("审核中");
					holder.item_status.setTextColor(mContext.getResources().getColor(R.color.maincolor));
				}
				
			}
			// The raw time goes to "yyyy-MM-dd HH:mm:ss" through the local changeTimeFormat, then
			// to TIME_FORMAT_FULL1 through TimeUtil. An empty orderTime leaves item_day as the
			// recycled view had it.
			if(!TextUtils.isEmpty(mBankOrder.orderTime)){
				String mTime1=changeTimeFormat(mBankOrder.orderTime, "yyyy-MM-dd HH:mm:ss");
				String mTime2 = TimeUtil.getTodayTime();
				TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", mTime1, mTime2);
				String mTime3 = TimeUtil.getYestTime();
				TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", mTime1, mTime3);
				holder.item_day.setText(""+TimeUtil.changeTimeFormat(mTime1, TIME_FORMAT_FULL1));
			}
		}
		return convertView;
	}	
}
