/*
 * Runs a Baidu POI keyword search as the driver types and lists each hit's name and address.
 * initData creates the PoiSearch object and registers this activity as its result listener.
 * afterTextChanged sends a city search for each non-empty trimmed keyword, and onGetPoiResult
 * refills mList with the hits. Tapping a hit that has a location hands the PoiInfo on and closes
 * the screen. desotryItems releases the search object.
 */
package com.dranevo.lddriver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索：按输入的关键字在当前城市搜索地点；选中一项后放入 key_poisearch 并发
 * action_poisearch_data（地图界面据此导航到该点），然后关闭。
 */
public class PoiSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener {

	@InjectView(R.id.mEditText)
	EditText mEditText;
	@InjectView(R.id.imgDelete)
	View imgDelete;
	@InjectView(R.id.mListView)
	ListView mListView;

	private PoiSearch mPoiSearch;
	/**
	 * This list is handed to PoiAdapter's constructor. It is cleared and refilled rather than
	 * replaced, and each change is followed by notifyDataSetChanged.
	 */
	private List<PoiInfo> mList = new ArrayList<PoiInfo>();
	private PoiAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_poisearch);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mAdapter = new PoiAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PoiInfo info = mList.get(position);
				// A hit without a location is ignored: the screen stays open and nothing is stored
				// or broadcast.
				if (info.location == null) {
					return;
				}
				// The PoiInfo is stored before the broadcast, so a receiver that reads
				// key_poisearch finds it.
				BaseApplication.mInstance.put("key_poisearch", info);
				sendBroadcast(new Intent("action_poisearch_data"));
				finish();
			}
		});
		imgDelete.setVisibility(View.GONE);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed, so text of only spaces counts as empty: the clear icon
				// hides and the list empties without a search.
				String key = s.toString().trim();
				imgDelete.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
				if (TextUtils.isEmpty(key)) {
					mList.clear();
					mAdapter.notifyDataSetChanged();
					return;
				}
				// Each change starts a new search for page 0 only. The city comes from the saved
				// last_city and falls back to 厦门市 when none is saved. Results arrive later in
				// onGetPoiResult.
				mPoiSearch.searchInCity(new PoiCitySearchOption()
						.city(SharedPreUtil.getStringValue(mContext, "last_city", "厦门市"))
						.keyword(key).pageNum(0));
			}
		});
	}

	@Override
	protected void initData() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// The list is cleared on every answer, so an error, a null result or an empty box leaves
		// an empty list rather than the previous hits.
		mList.clear();
		// An answer for an older keyword may still arrive after the text was cleared.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
				&& result.getAllPoi() != null && mEditText.getText().toString().trim().length() > 0) {
			mList.addAll(result.getAllPoi());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	@OnClick({ R.id.imgDelete, R.id.tvCancle })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDelete:
			// Setting empty text fires afterTextChanged, which hides the icon and empties the
			// list.
			mEditText.setText("");
			break;
		case R.id.tvCancle:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void desotryItems() {
		// mPoiSearch is set only in initData, so it is checked before destroy is called.
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		super.desotryItems();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("PoiSearchActivity");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("PoiSearchActivity");
		super.onResume();
	}

	/**
	 * Draws one hit per row. A recycled row is filled again with findViewById each time, without a
	 * holder.
	 */
	private class PoiAdapter extends BaseAdapter {
		PoiAdapter() {
			super(PoiSearchActivity.this, mList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_listview_poisearch, parent, false);
			}
			PoiInfo info = (PoiInfo) getItem(position);
			((TextView) convertView.findViewById(R.id.name)).setText(info.name);
			((TextView) convertView.findViewById(R.id.address)).setText(info.address);
			return convertView;
		}
	}
}
