/*
 * Supplies the count, item and id methods of Android's BaseAdapter from that list, and leaves
 * getView to each subclass.
 */
package com.dranevo.lddriver;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list the caller owns (held by reference); getItem returns its elements.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<?> mDatas;

	public BaseAdapter(Context context, List<?> datas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		setmDatas(datas);
	}

	public void setmDatas(List<?> datas) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.mDatas = datas != null ? datas : new ArrayList<Object>();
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
		// Ids are the row positions themselves, so row 3 has id 3.
		return position;
	}
}
