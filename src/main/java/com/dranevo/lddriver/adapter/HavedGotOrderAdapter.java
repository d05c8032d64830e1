/*
 * getView binds one Order to each row through a ViewHolder kept in the view's tag. It fills in
 * date, time, contact, order kind, addresses and price, then shows only the actions that the order
 * status allows. Each action button gets a new listener that captures that row's order, so a
 * recycled row acts on its current order. The actions lead to OrderOperateUtil dialogs, the
 * dialer, BaiduNaviUtil or the settlement screen.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.order.Address;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.HavedGotOrderActivity;
import com.dranevo.lddriver.activity.OffCarPayMoneyActivity;
import com.dranevo.lddriver.util.BaiduNaviUtil;
import com.dranevo.lddriver.util.BaiduTTSUtil;
import com.dranevo.lddriver.util.OrderOperateUtil;

import java.util.List;

/**
 * 已派订单列表的行：订单信息与操作（电话、导航、上车、下车、线下收款、改派）。
 * 状态 ≤2 可上车/改派并导航到起点；4 可下车并导航到终点；10（已下车未付款）可线下收款。
 */
public class HavedGotOrderAdapter extends BaseAdapter {

	public HavedGotOrderAdapter(Context context, List<Order> datas) {
		super(context, datas);
	}

	@Override
	public void setmDatas(List<?> datas) {
		// The list is refreshed here, so callers that replace the data need no separate notify
		// call.
		super.setmDatas(datas);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// The holder is built once per inflated view and stored as its tag, so recycled views
		// reuse it and skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_haved_got_order, parent, false);
			holder = new ViewHolder();
			holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.iv_heart = convertView.findViewById(R.id.iv_heart);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_fromaddress = (TextView) convertView.findViewById(R.id.tv_fromaddress);
			holder.tv_toaddress = (TextView) convertView.findViewById(R.id.tv_toaddress);
			holder.estimateMoney = (TextView) convertView.findViewById(R.id.estimateMoney);
			holder.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
			holder.tv_navti = (TextView) convertView.findViewById(R.id.tv_navti);
			holder.tv_passanger_oncar = (TextView) convertView.findViewById(R.id.tv_passanger_oncar);
			holder.tv_passanger_offcar = (TextView) convertView.findViewById(R.id.tv_passanger_offcar);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tv_change_order = (TextView) convertView.findViewById(R.id.tv_change_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Order order = (Order) getItem(position);

		holder.item_date.setText(TimeUtil.changeTimeFormat(order.appoint_time, "MM-dd"));
		holder.item_time.setText(order.getHourTime());
		holder.tv_name.setText(order.getStartName(true));
		holder.tv_phone.setText(order.getStartPhone(true));
		// The heart marker shows only when origin_type is exactly 99.
		holder.iv_heart.setVisibility(order.origin_type == 99 ? View.VISIBLE : View.GONE);
		// A null locations counts as 0, so the count reads "0人" or "0件" instead of failing.
		int count = order.locations == null ? 0 : order.locations.count;
		// order_type picks the badge and the count text. 0 gives 拼 with people and 2 gives 货 with
		// items. 1 gives 包 with the rental span from business_type: 1 is 半日租, 2 is 日租 and any
		// other value is 单程. Any other order_type gives 市 with people.
		if (order.order_type == 0) {
			holder.tv_type.setText("拼");
			holder.tv_count.setText(count + "人");
		} else if (order.order_type == 1) {
			holder.tv_type.setText("包");
			holder.tv_count.setText(order.business_type == 1 ? "半日租"
					: order.business_type == 2 ? "日租" : "单程");
		} else if (order.order_type == 2) {
			holder.tv_type.setText("货");
			holder.tv_count.setText(count + "件");
		} else {
			holder.tv_type.setText("市");
			holder.tv_count.setText(count + "人");
		}
		// The price below is divided by 100 and shown with two decimals, so 1234 shows as 12.34.
		holder.tv_fromaddress.setText(order.getStartAddress());
		holder.tv_toaddress.setText(order.getEndAddress());
		// price is in cents
		holder.estimateMoney.setText(String.format("%.2f", order.price / 100d));

		// Status gates the buttons. Status 2 shows 上车 and 改派 with 导航起点. Status 3 shows no action
		// button but still 导航起点. Status 4 shows 下车 with 导航终点, and status 10 shows 线下收款 with 导航终点.
		int status = order.order_status;
		holder.tv_passanger_oncar.setVisibility(status <= 2 ? View.VISIBLE : View.GONE);
		holder.tv_change_order.setVisibility(status <= 2 ? View.VISIBLE : View.GONE);
		holder.tv_passanger_offcar.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
		holder.tv_pay.setVisibility(status == 10 ? View.VISIBLE : View.GONE);
		holder.tv_navti.setText(status < 4 ? "导航起点" : "导航终点");
		// When isNaviPass is true the navigation button is hidden whatever the status.
		holder.tv_navti.setVisibility(order.isNaviPass() ? View.GONE : View.VISIBLE);

		holder.tv_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 电话
				// Only the start address's phone is used. A null start or an empty phone shows a
				// toast instead, and ACTION_DIAL opens the dialer without placing the call.
				String phone = order.getStart() == null ? null : order.getStart().phone;
				if (!TextUtils.isEmpty(phone)) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					// NEW_TASK lets the start succeed even when mContext is not an Activity
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					ToastUtil.showToast(mContext, "乘客联系方式不存在");
				}
			}
		});
		holder.tv_navti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 导航：未上车去起点，已上车去终点
				// Status is read when the button is tapped. Status 2 targets getStart, while 4 or
				// 10 targets getEnd. A missing address or location is announced by voice and by
				// toast, and nothing starts.
				boolean toStart = order.order_status < 4;
				Address add = toStart ? order.getStart() : order.getEnd();
				if (add == null || add.location == null) {
					BaiduTTSUtil.play(mContext, R.string.no_pos);
					ToastUtil.showToast(mContext, R.string.no_pos);
					return;
				}
				// The list's loading dialog stays up until the guide screen opens (or this screen
				// resumes).
				if (BaiduNaviManager.isNaviInited() && HavedGotOrderActivity.dialog != null
						&& !HavedGotOrderActivity.dialog.isShowing()) {
					HavedGotOrderActivity.dialog.show();
				}
				// isFrom is set on the result of Clone rather than on the order that is listed.
				Order cloneOrder = order.Clone();
				cloneOrder.isFrom = toStart;
				BaiduNaviUtil.startPointNavi(mContext, cloneOrder);
			}
		});
		holder.tv_passanger_oncar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 上车
				OrderOperateUtil.createOnCarDialog(mContext, order, 0);
			}
		});
		holder.tv_passanger_offcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 下车：结算页，完成后发 action_back_from_HavedGot
				// The settlement screen receives the order id and isFromHavedGot=true. mContext
				// must be a BaseActivity here, or the cast below fails.
				Bundle bundle = new Bundle();
				bundle.putString("key_order_id", order.order_id);
				bundle.putBoolean("isFromHavedGot", true);
				((BaseActivity) mContext).startActivity(OffCarPayMoneyActivity.class, bundle);
			}
		});
		holder.tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 线下收款
				OrderOperateUtil.createPayDialog(mContext, order, 0);
			}
		});
		holder.tv_change_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 改派
				OrderOperateUtil.createChangeOrderDialog(mContext, order);
			}
		});
		return convertView;
	}

	/**
	 * Row views are looked up once per inflated row. iv_heart is a plain View because only its
	 * visibility changes.
	 */
	class ViewHolder {
		TextView item_date, item_time, tv_name, tv_phone, tv_type, tv_count;
		TextView tv_fromaddress, tv_toaddress, estimateMoney;
		TextView tv_call, tv_navti, tv_passanger_oncar, tv_passanger_offcar, tv_pay, tv_change_order;
		View iv_heart;
	}
}
