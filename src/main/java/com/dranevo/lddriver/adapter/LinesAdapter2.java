/*
 * Shows driver lines as an accordion: a line marked sel 1 shows its areaLayout with a grid of that
 * line's areas, and tapping that line again collapses every line. Each bind gives the grid a fresh
 * AreasAdapter, so the grid always starts with a current-position entry selected. The outer
 * adapter keeps the chosen Area in mArea, set by area taps or by default from the first grid row
 * of an expanded line, and getSelArea returns it.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranevo.api.sdk.model.comm.returns.Area;
import com.dranevo.api.sdk.model.comm.returns.DriverLineInfo;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.view.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinesAdapter2 extends BaseAdapter {

	protected Context mContext;

	protected LayoutInflater mInflater;

	private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();

	public LinesAdapter2(Context context, List<DriverLineInfo> datas) {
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
			// Row 0 already holds 0 here, so after any setmDatas every line is collapsed.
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
	public View getView(final int position, View view, ViewGroup viewgroup) {

		ViewHolder holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_listview_lines2, null);

			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// init runs on every bind, for new and reused rows alike, and replaces the grid's adapter
		// and area list so that no areas from the row's previous line remain.
		holder.init();

		Map<String, Object> map = mDatas.get(position);
		DriverLineInfo mLineInfo = (DriverLineInfo) map.get("DriverLineInfo");
		// Final so the click listener below sees the flag as it was at bind time;
		// notifyDataSetChanged rebinds the rows and installs listeners holding the new values.
		final int sel = (Integer) map.get("sel");
		if (sel == 1) {
			holder.areaLayout.setVisibility(View.VISIBLE);
			holder.line_name.setTextColor(mContext.getResources().getColor(R.color.maincolor));
		} else {
			holder.areaLayout.setVisibility(View.GONE);
			holder.line_name.setTextColor(mContext.getResources().getColor(R.color.notecolor1));
		}
		if (mLineInfo != null) {
			holder.line_name.setText(mLineInfo.line_name + "");
			// setAreaList reads areaLayout's visibility, so it must run after the visibility
			// branch above.
			holder.setAreaList(mLineInfo.areas);
		}

		// Tapping a selected line collapses it; tapping another line selects only that one.
		holder.line_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the area choice on every line tap. The next bind of an expanded line
				// refills it through setAreaList.
				mArea = null;
				if (sel == 1) {
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).put("sel", 0);
					}
					notifyDataSetChanged();
				} else {
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(i).put("sel", 0);
						if (i == position) {
							mDatas.get(i).put("sel", 1);
						}
					}
					notifyDataSetChanged();
				}
			}
		});
		return view;
	}
	
	/**
	 * Shared by every row: only one area choice exists across the whole list, and getSelArea reads
	 * it.
	 */
	Area mArea;
	public Area getSelArea() {
		return mArea;
	}

	class ViewHolder {

		@InjectView(R.id.line_name)
		TextView line_name;
		@InjectView(R.id.areaLayout)
		LinearLayout areaLayout;
		@InjectView(R.id.lv_places_areas)
		NoScrollGridView lv_places_areas;
		List<Area> areas = new ArrayList<Area>();
		AreasAdapter mAreasAdapter;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void init() {
			areas = new ArrayList<Area>();

			mAreasAdapter = new AreasAdapter(mContext, areas);
			lv_places_areas.setAdapter(mAreasAdapter);
			lv_places_areas.setOnItemClickListener(paramOnClickListener);
		}

		/**
		 * AreasAdapter always adds a current-position row first, so after binding an expanded line
		 * with no area chosen, mArea is that row's Area.
		 */
		public void setAreaList(List<Area> areas) {
			mAreasAdapter.setmDatas(areas);
			// The visibility check limits this default to the expanded line; collapsed rows are
			// bound too but leave mArea unchanged.
			if (mArea == null && areaLayout.getVisibility() == View.VISIBLE
					&& mAreasAdapter.getmDatas().size() > 0) {
				mArea = (Area) mAreasAdapter.getmDatas().get(0).get("area");
			}
		}

		AdapterView.OnItemClickListener paramOnClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes the grid's own rows, so 0 is the current-position entry.
				Map<String, Object> map = mAreasAdapter.getItem(position);
				mArea = (Area) map.get("area");
				if (mArea.area_name != null && !mArea.area_name.contains("当前位置")) {
					String area_name = mArea.area_name;
				}
				int sel = (Integer) map.get("sel");
				// Tapping the area that is already selected changes nothing beyond mArea, which
				// was set above.
				if (sel == 1) {
					return;
				} else {
					// Clears every flag and then sets the tapped one, so exactly one area stays
					// selected; these maps are the AreasAdapter's live list, so the notify
					// repaints their colors.
					for (int i = 0; i < mAreasAdapter.getmDatas().size(); i++) {
						mAreasAdapter.getmDatas().get(i).put("sel", 0);
						if (i == position) {
							mAreasAdapter.getmDatas().get(i).put("sel", 1);
						}
					}
					mAreasAdapter.notifyDataSetChanged();
				}

			}
		};

	}

}
