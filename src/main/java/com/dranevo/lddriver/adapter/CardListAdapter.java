/*
 * Draws each CardModel as a bank row, with the icon resource taken from mIcon and the label from
 * bankName. It inflates item_listview_cardlist only when no recycled view is passed in.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.model.CardModel;

import java.util.List;

/**
 * 开户银行列表：银行图标与名称
 */
public class CardListAdapter extends BaseAdapter {

	public CardListAdapter(Context context, List<CardModel> datas) {
		super(context, datas);
	}

	/**
	 * Returns the list held by the base adapter, typed loosely, so callers must cast its items to
	 * CardModel.
	 */
	public List<?> getmDatas() {
		return mDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_cardlist, parent, false);
		}
		CardModel card = (CardModel) getItem(position);
		((ImageView) convertView.findViewById(R.id.mIcon)).setImageResource(card.mIcon);
		((TextView) convertView.findViewById(R.id.mName)).setText(card.bankName);
		return convertView;
	}
}
