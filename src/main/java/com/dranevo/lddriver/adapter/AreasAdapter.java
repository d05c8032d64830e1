/*
 * Feeds a list or grid with area rows, each kept as a map holding an "area" Area and a "sel" flag
 * of 1 or 0. The rows always begin with a built-in current-position entry, made from the saved
 * last_lat and last_lng values (default "0"), and that entry starts selected while the given areas
 * follow unselected. setmDatas rebuilds the maps in place and notifies the view. getView reuses
 * AreaItem holders, so setArea only restyles and relabels each row.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.Area;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreasAdapter extends BaseAdapter implements CommValues{

	protected Context mContext;

	protected LayoutInflater mInflater;

	/**
	 * This list is never reassigned, only cleared and refilled, so the list that getmDatas returns
	 * stays live: a caller can change its "sel" flags and then call notifyDataSetChanged to
	 * repaint.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();

	public AreasAdapter(Context context, List<Area> datas) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);

		initDatas(datas);
	}

	public List<Map<String, Object>> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<Area> datas) {
		initDatas(datas);
		notifyDataSetChanged();
	}

	private List<Map<String, Object>> initDatas(List<Area> datas) {

		// Clearing first keeps repeated setmDatas calls from stacking rows.
		mDatas.clear();

		String lat = SharedPreUtil.getStringValue(mContext, "last_lat", "0");
		String lng = SharedPreUtil.getStringValue(mContext, "last_lng", "0");
		Map<String, Object> mapA = new HashMap<String, Object>();
		Area mA = new Area();
		mA.area_name = "当前位置";
		mA.lat = lat;
		mA.lng = lng;
		mapA.put("area", mA);
		mapA.put("sel", 1);
		mDatas.add(mapA);
		if (datas != null && !datas.isEmpty()) {
			for (Area mArea : datas) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("area", mArea);
				map.put("sel", 0);
				mDatas.add(map);
			}
			// Row 0 is the current-position entry, so after a rebuild it is the one selected row.
			mDatas.get(0).put("sel", 1);
		}

		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		AreaItem holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_area, null);
			holder = new AreaItem(view);
			view.setTag(holder);
		} else {
			holder = (AreaItem) view.getTag();
		}

		Map<String, Object> map = getItem(position);
		holder.setArea(map);

		return view;
	}

	class AreaItem {

		@InjectView(R.id.tv_area)
		public TextView tv_area;

		public AreaItem(View view) {
			ButterKnife.inject(this, view);
		}

		public void setArea(Map<String, Object> map) {
			// The unboxing relies on every map carrying an Integer "sel", which initDatas always
			// puts.
			int sel = (Integer) map.get("sel");
			if (sel == 1) {
				tv_area.setTextColor(mContext.getResources().getColor(R.color.white));
				tv_area.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.oncar_btn_shape));
			} else {
				tv_area.setTextColor(mContext.getResources().getColor(R.color.notecolor1));
				tv_area.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.navi_btn_shape));
			}
			Area mArea = (Area) map.get("area");
			tv_area.setText(mArea.area_name + "");
		}

	}

}
