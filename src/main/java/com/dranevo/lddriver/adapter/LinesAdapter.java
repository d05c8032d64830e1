/*
 * Lists a driver's lines by name, wrapping each DriverLineInfo in a map with a "sel" flag.
 * initDatas rebuilds the list in place, setmDatas follows that with notifyDataSetChanged, and
 * getView reuses ViewHolder rows to color selected names (sel 1) in maincolor and others in
 * notecolor1. Nothing in this class sets a flag to 1, so that color change depends on a caller
 * editing the maps returned by getmDatas.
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

import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.lddriver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinesAdapter extends BaseAdapter {

	protected Context mContext;

	protected LayoutInflater mInflater;

	/**
	 * The same list instance lives as long as the adapter; getmDatas hands it out for outside
	 * edits.
	 */
	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();

	public LinesAdapter(Context context, List<DriverLineInfo> datas) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);

		initDatas(datas);
	}

	public List<Map<String, Object>> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<DriverLineInfo> datas) {
		initDatas(datas);
		notifyDataSetChanged();
	}

	private List<Map<String, Object>> initDatas(List<DriverLineInfo> datas) {

		mDatas.clear();

		if (datas != null && !datas.isEmpty()) {
			for (DriverLineInfo mLineInfo : datas) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("DriverLineInfo", mLineInfo);
				map.put("sel", 0);
				mDatas.add(map);
			}
			// Row 0 already holds 0 here, so every line starts unselected.
			mDatas.get(0).put("sel", 0);
		}

		return mDatas;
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

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_listview_lines, null);

			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Map<String, Object> map = mDatas.get(position);
		DriverLineInfo mLineInfo = (DriverLineInfo) map.get("DriverLineInfo");
		int sel = (Integer) map.get("sel");
		if (sel == 1) {
			holder.line_name.setTextColor(mContext.getResources().getColor(R.color.maincolor));
		}else {
			holder.line_name.setTextColor(mContext.getResources().getColor(R.color.notecolor1));
		}
		// A null entry in the source list keeps whatever text the reused row last showed; only its
		// color is reset.
		if (mLineInfo != null) {
			holder.line_name.setText(mLineInfo.line_name + "");
		}
		return view;
	}

	class ViewHolder {

		@InjectView(R.id.line_name)
		TextView line_name;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
