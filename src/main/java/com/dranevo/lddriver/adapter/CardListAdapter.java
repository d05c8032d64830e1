package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.lddriver.R;
import com.dranevo.lddriver.model.CardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户银行列表：银行图标与名称
 */
public class CardListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CardModel> mDatas = new ArrayList<CardModel>();

	public CardListAdapter(Context context, List<CardModel> datas) {
		this.mInflater = LayoutInflater.from(context);
		setmDatas(datas);
	}

	public List<CardModel> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<CardModel> datas) {
		this.mDatas = datas != null ? datas : new ArrayList<CardModel>();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_cardlist, parent, false);
		}
		CardModel card = mDatas.get(position);
		((ImageView) convertView.findViewById(R.id.mIcon)).setImageResource(card.mIcon);
		((TextView) convertView.findViewById(R.id.mName)).setText(card.bankName);
		return convertView;
	}
}
