/*
 * Static helpers for the driver app: storage path, resource lookup by name, date and weekday
 * strings, byte-size text, the Wi-Fi MAC address, and the bank list as CardModel items. StringData
 * and StringWeek keep their results in shared static fields (mMonth, mDay, mWay) rather than
 * locals. getCardList depends on the application object having stored a bank list under
 * key_bank_list beforehand.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import com.dranevo.api.sdk.model.driver_account.BankListBuild;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.model.CardModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 工具类
 * 
 */
public class Util implements CommValues {
	/**
	 * Resource type names passed as the kind argument of getResId.
	 */
	public static final String TAG_STRING = "string";
	public static final String TAG_ID = "id";
	public static String getSdcardDir() {

		// Null means external storage is not mounted.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED))
			return Environment.getExternalStorageDirectory().toString();
		return null;
	}
	
	/**
	 * Resources.getIdentifier returns 0 when no resource of that kind and name exists in the app's
	 * package.
	 */
	public static int getResId(Context context, String kind, String resName) {
		return context.getResources().getIdentifier(resName, 
					kind, context.getPackageName());
		
	}
	
	/**
	 * Shortcut that looks the name up among string resources.
	 */
	public static int getResId(Context context, String resName) {
		return getResId(context, TAG_STRING, resName);
	}
	
	private static String mMonth;
	private static String mDay;
	private static String mWay;

	private static String mYear;


	public static List<String> getMonthWork(int size){
		List<String> monthWork = new ArrayList<String>();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = null;
		// Each pass starts from a fresh Calendar at the current moment, so i counts months back
		// from the current month; size 0 gives an empty list.
		for(int i = 0; i < size; i++){
			calendar = Calendar.getInstance();
			// Setting day 1 before changing the month prevents overflow: from day 31, moving to a
			// 30-day month would otherwise roll forward into the following month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			int m = calendar.get(Calendar.MONTH);
			// A negative month is normalized by the lenient Calendar: in January (m = 0) with i =
			// 2 the value is -2, which becomes November of the previous year and formats with that
			// year.
			calendar.set(Calendar.MONTH, m - i);
			String y_m = sdf.format(calendar.getTime());
			monthWork.add(y_m);
		}
		
		if(calendar!= null){
			calendar.clear();
		}

		return monthWork;
	}

	public static String formatDataSize(int size) {
		String ret = "";
		// Below 1048576 the size is shown in whole kilobytes by integer division, e.g. 1500 gives
		// "1K" and 500 gives "0K"; from 1048576 up it shows megabytes with one decimal, e.g.
		// 1572864 gives "1.5M".
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}

		return ret;
	}
	public static String StringData() {  
		Calendar c = Calendar.getInstance();
		// The zone is fixed to GMT+8, so the date follows that zone regardless of device settings;
		// fields are computed in it when read.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Calendar.MONTH is zero-based, hence the +1; month 3, day 5 yields "3月5日".
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));

		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return mMonth + "月" + mDay + "日";
	}  
	public static String StringWeek() {  
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the chain below replaces the
		// number with its Chinese weekday character, and the result keeps a leading space, e.g. "
		// 星期一" on Monday.
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return " 星期" + mWay;
	}

	/**
	 * 根据时间得到星期几
	 * @param objectFormat  SimpleDateFormat时间格式 ，例如：yyyy-MM-dd
	 * @param pTime 时间，例如：2013-08-08
	 * @return
	 */
	public static String getWeek(String objectFormat,String pTime) {  
		String Week = "周";  
		String format = objectFormat;  
		SimpleDateFormat sdf = new SimpleDateFormat(format);  
		Calendar c = Calendar.getInstance();  
		// If pTime does not match objectFormat, the error is only printed and the calendar keeps
		// the current time, so today's weekday is returned.
		try {  
			c.setTime(sdf.parse(pTime));  
		} catch (ParseException e) {  
			e.printStackTrace();  
		}  
		// Sunday (1) appends 日, giving 周日; only one of the seven checks can match.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {  
			Week += "日";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {  
			Week += "一";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {  
			Week += "二";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {  
			Week += "三";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {  
			Week += "四";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {  
			Week += "五";  
		}  
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {  
			Week += "六";  
		}  
		return Week;  
	}

	/**
	 * 得到设备的物理地址
	 * @param context
	 * @return
	 */
	public static String getWifiManager(Context context) {
		String macAddress = null;
		try {
			// Any failure, such as a missing Wi-Fi service, is printed and leaves the result null.
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			macAddress = info.getMacAddress();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return macAddress;
	}
	
	/**
	 * 创建 开户银行列表
	 * @return
	 */
	public static List<CardModel> getCardList(){
		List<CardModel> datas = new ArrayList<CardModel>();
		
		// Returns an empty list, never null, when the application object or its stored bank list
		// is absent.
		if(BaseApplication.mInstance == null ||
				BaseApplication.mInstance.get("key_bank_list") == null){
			return datas;
		}
		
		
		List<BankListBuild.BankCode> mList = (List<BankListBuild.BankCode>)BaseApplication.mInstance.get("key_bank_list");
		if(mList == null || mList.isEmpty()){
			return datas;
		}
		
		CardModel m;
		// Every entry is kept in input order: known bank names get a matching small icon, and 邮政储蓄
		// and 邮政银行 share one.
		for(BankListBuild.BankCode mBank : mList){
			if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("中国银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_zg;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("农业银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_ny;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("建设银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_js;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("工商银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_gs;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("兴业银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_xy;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && (mBank.bankName.equals("邮政储蓄") || 
					mBank.bankName.equals("邮政银行"))){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_yzcx;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("农商银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_ns;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("浦发银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_pf;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("交通银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_jt;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else if(!TextUtils.isEmpty(mBank.bankName) && mBank.bankName.equals("招商银行")){
				m = new CardModel();
				m.mIcon = R.drawable.icon_small_zs;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}else{
				// Unrecognized or empty names still produce an entry, with icon -1 marking that no
				// icon was assigned.
				m = new CardModel();
				m.mIcon = -1;
				m.bankName = mBank.bankName;
				m.bankCode = mBank.bankCode;
				datas.add(m);
			}
		}
		return datas;
	}
	
}
