/*
 * Shows a list of Area items in a GridView inside a full-width popup with the AnimTools animation
 * and a transparent background. The adapter is created once on an empty list. setAreasList passes
 * new data to it, and setListener attaches the item click handler.
 */
package com.dranevo.lddriver.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dranevo.api.sdk.model.comm.returns.Area;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.AreasAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopWin extends PopupWindow{
	private View mainView;
	private GridView mGridView;
	private List<Area> areas = new ArrayList<>();
	private AreasAdapter mAreasAdapter;

	public PopWin(Activity mContext,int width,int height) {
		super(mContext);
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.popwin, null);
		mGridView = (GridView) mainView.findViewById(R.id.lv_places_areas);
		mAreasAdapter = new AreasAdapter(mContext,areas);
		mGridView.setAdapter(mAreasAdapter);
		this.setContentView(mainView);
		// -1 is MATCH_PARENT, so the width argument is not used.
		this.setWidth(-1);
		this.setHeight(height);
		this.setAnimationStyle(R.style.AnimTools);
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		
	}
	
	/**
	 * 设置条目点击事件监听
	 * @param mOnItemClickListener
	 */
	public void setListener(AdapterView.OnItemClickListener mOnItemClickListener){
		// A null listener is ignored, which leaves any earlier listener in place.
		if(mOnItemClickListener != null)
			mGridView.setOnItemClickListener(mOnItemClickListener);
	}
	
	public void setAreasList(List<Area> areas){
		mAreasAdapter.setmDatas(areas);
	}
	
	public AreasAdapter getAreasAdapter(){
		return mAreasAdapter;
	}

}
