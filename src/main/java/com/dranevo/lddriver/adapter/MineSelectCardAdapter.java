/*
 * Builds its list once, at construction, from the bank info cached in the application under
 * key_bank_info. Each entry is drawn with a bank icon, the bank name and a card number formatted
 * by MineGetBalanceActivity.getCardNo. If the cache has no entry or the entry's bankNo is empty,
 * the list is empty and no rows are drawn.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranevo.api.sdk.model.driver_account.BankInfoBuild;
import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.MineGetBalanceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现选卡列表：司机已绑定的银行卡（缓存的 key_bank_info，最多一张）
 */
public class MineSelectCardAdapter extends BaseAdapter {

	public MineSelectCardAdapter(Context context) {
		super(context, boundCards());
	}

	/**
	 * The cache is read only here, so a later change to the cached card shows only after a new
	 * adapter is built.
	 */
	private static List<BankInfoBuild> boundCards() {
		List<BankInfoBuild> cards = new ArrayList<BankInfoBuild>();
		BankInfoBuild card = (BankInfoBuild) BaseApplication.mInstance.get("key_bank_info");
		if (card != null && !TextUtils.isEmpty(card.bankNo)) {
			cards.add(card);
		}
		return cards;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_listview_select_card, parent, false);
		}
		BankInfoBuild card = (BankInfoBuild) getItem(position);
		// getinstName returns -1 when it has no icon for the bank. The image is then made
		// INVISIBLE, which keeps its space in the layout, and no resource is set.
		int icon = MineGetBalanceActivity.getinstName(card.instName);
		ImageView yhIV = (ImageView) convertView.findViewById(R.id.yhIV);
		yhIV.setVisibility(icon == -1 ? View.INVISIBLE : View.VISIBLE);
		if (icon != -1) {
			yhIV.setImageResource(icon);
		}
		((TextView) convertView.findViewById(R.id.yhName)).setText(card.instName);
		((TextView) convertView.findViewById(R.id.yhNum)).setText(MineGetBalanceActivity.getCardNo(card.bankNo));
		return convertView;
	}
}
