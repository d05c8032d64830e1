/*
 * Lists Baidu offline-map cities and lets the user start, pause, resume and delete their
 * downloads, keeping each row's progress and status in step with MKOfflineMap callbacks. initData
 * creates and inits the offline map, builds sortDataList from its city list and saved update info
 * through inits, and binds it to the adapter. Clicks and callbacks then read and change rows
 * through the adapter's list. mCityCodes remembers which city ids were queued here and decides
 * whether a row tap toggles an existing task or starts a new one. Search text and side-bar letters
 * only filter or scroll the list, while removeQueue rebuilds it.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.Config;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MoreDownloadOffBdMapListAdapter;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.model.SortModel;
import com.dranevo.lddriver.model.SortModel.Flag;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.dranevo.lddriver.view.sort.CharacterParser;
import com.dranevo.lddriver.view.sort.CustomEditText;
import com.dranevo.lddriver.view.sort.PinyinComparator;
import com.dranevo.lddriver.view.sort.SideBar;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 离线地图下载 activity
 */
@TargetApi(16)
public class DownloadOffBdMapActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, TextWatcher,
		MKOfflineMapListener {
	@InjectView(R.id.top_right)
	TextView tx_more;
	@InjectView(R.id.top_title)
	TextView tx_title;
	@InjectView(R.id.top_left)
	TextView tx_mine;
	@InjectView(R.id.school_friend_dialog)
	TextView mSearchInput;
	@InjectView(R.id.school_friend_member)
	MyListView mListView;
	@InjectView(R.id.school_friend_member_search_input)
	CustomEditText mEditText;
	@InjectView(R.id.school_friend_sidrbar)
	SideBar mSideBar;
	@InjectView(R.id.imgSearch)
	ImageView imgSearch;
	@InjectView(R.id.lv_search)
	ListView lv_search;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	private MoreDownloadOffBdMapListAdapter mAdapter;
	protected static final String TAG = "DownloadOfflinemapsActivity";
	private Handler handler = new Handler();
	/**
	 * Full, pinyin-sorted city list; filterData derives each shown list from it, so it is never
	 * narrowed by a search.
	 */
	private List<SortModel> sortDataList = new ArrayList<SortModel>();
	/**
	 * Created and initialised in initData with this activity as listener, and released in
	 * desotryItems.
	 */
	private MKOfflineMap mOffline = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBar.setTranslucentStatus(this, true, R.color.white);
		setContentView(R.layout.activity_download_offlinemaps);
		super.onCreate(savedInstanceState);
	}

	@OnClick(R.id.top_left_layout)
	public void onClick(View v) {
		switch (v.getId()) {
		// top左返回 点击事件
		case R.id.top_left_layout:
			finish();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	protected void initView() {
		receiver = new BaseBroadcast(this) {

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// 网络状态
				if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					// Every connectivity change reaches this, but a toast appears only when
					// getNetworkStatus reports no network; a reconnect is silent.
					if (!SystemUtil.getNetworkStatus(context)) {
						ToastUtil.showToast(context, "网络已断开");
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		// 网络状态
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);
		mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		// top左返回
		top_left_back.setVisibility(View.VISIBLE);
		tx_mine.setVisibility(View.GONE);
		top_logo.setVisibility(View.GONE);
		tx_title.setVisibility(View.VISIBLE);
		tx_more.setVisibility(View.GONE);
		tx_title.setText("离线地图");
		tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
		mSideBar.setTextView(mSearchInput);
		mSideBar.setOnTouchingLetterChangedListener(this);
		mEditText.addTextChangedListener(this);
		imgSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterData(mEditText.getText().toString(),
						sortDataList);
			}
		});
		mListView.setDividerHeight(0);
		initswipe();
	}
    /**
     * Rebuilds sortDataList from scratch. A city record with a child list contributes one row per
     * child and is not added itself; a record with a null child list becomes one row. Each row
     * takes progress and status from the update entry with the same city id.
     */
    private void inits(){
		sortDataList.clear();
		ArrayList<MKOLSearchRecord> records = mOffline.getOfflineCityList();
        ArrayList<MKOLUpdateElement> allUpdateInfo = mOffline.getAllUpdateInfo();
		if (records != null) {
			for (MKOLSearchRecord r : records) {
				if (r.childCities != null) {
					for (int i = 0; i < r.childCities.size(); i++) {
						SortModel mSortModel = new SortModel();
						mSortModel.cityType = r.childCities.get(i).cityType;
						mSortModel.cityName = r.childCities.get(i).cityName;
						mSortModel.cityID = r.childCities.get(i).cityID;
						mSortModel.size = r.childCities.get(i).size;
						mSortModel.childCities = r.childCities.get(i).childCities;
                        // Ratio mapping: 100 gives FINISH, 0 gives NO_STATUS, anything between,
                        // such as 42, gives PAUSE. A row with no matching entry keeps the flag
                        // SortModel starts with.
                        if(allUpdateInfo!=null)
                        for(MKOLUpdateElement ele : allUpdateInfo){
                            if(ele.cityID == r.childCities.get(i).cityID){
                                mSortModel.setProgress(ele.ratio);
                               if(ele.ratio == 100){
                            	   mSortModel.setFlag(Flag.FINISH);
                               }else if(ele.ratio == 0){
                            	   mSortModel.setFlag(Flag.NO_STATUS);
                               }else{
                            	   mSortModel.setFlag(Flag.PAUSE);
                               }
                            }
                        }
						sortDataList.add(mSortModel);
					}
				} else {
					SortModel mSortModel = new SortModel();
					mSortModel.cityType = r.cityType;
					mSortModel.cityName = r.cityName;
					mSortModel.cityID = r.cityID;
					mSortModel.size = r.size;
					mSortModel.childCities = r.childCities;
	                if(allUpdateInfo!=null)
	                for(MKOLUpdateElement ele : allUpdateInfo){
	                    if(ele.cityID == r.cityID){
	                        mSortModel.setProgress(ele.ratio);
                            if(ele.ratio == 100){
                         	   mSortModel.setFlag(Flag.FINISH);
                            }else if(ele.ratio == 0){
                         	   mSortModel.setFlag(Flag.NO_STATUS);
                            }else{
                         	   mSortModel.setFlag(Flag.PAUSE);
                            }
	                    }
	                }
					sortDataList.add(mSortModel);
				}
			}
		}
		// fillData returns the list it was given; characterParser and pinyinComparator must
		// already exist, so initData creates them before calling inits.
		sortDataList = fillData(sortDataList);
		Collections.sort(sortDataList, pinyinComparator);
    }
	protected void initData() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mOffline = new MKOfflineMap();
		mOffline.init(this);
		inits();
		mAdapter = new MoreDownloadOffBdMapListAdapter(this,
				sortDataList);
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerview = mInflater.inflate(R.layout.headerview, null);
		// The header is added as not selectable, and onItemClick subtracts the header count so
		// that, with one header, a tap on list position 3 reads adapter row 2.
		mListView.addHeaderView(headerview, null, false);
		mListView.setHasMoreData(false);
		mListView.setAdapter(mAdapter);
		mSearchInput.addTextChangedListener(this);
		mListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickedPosition,
					long id) {
				int headerViewsCount = mListView.getHeaderViewsCount();
				int position = clickedPosition - headerViewsCount;
				int cityId = mAdapter.getList().get(position).cityID;
					// A city already in mCityCodes has its task toggled; otherwise a new download
					// starts unless the row is FINISH, in which case the tap does nothing.
					if (mCityCodes.contains(cityId))
						removeTaskFromQueue(position, cityId, mAdapter.getList().get(position).getFlag());
					else if (mAdapter.getList().get(position).getFlag() != Flag.FINISH)
						addToDownloadQueue(position, cityId);
				if (Config.getInstance().DEBUG_FLAG)
					if (Config.getInstance().DEBUG_FLAG)
						Log.e("xxsdaasd", "dsasadds") ;
			}
		});
	}

	/**
	 * 初始化滑动事件
	 */
	public void initswipe() {
		// Each row gets one red "delete" item 65 dp wide, so onMenuItemClick handles only index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(R.color.red));
				// set item width
				openItem.setWidth(DensityUtil.dip2px(mContext,65));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};

		// set creator
		mListView.setMenuCreator(creator);
		mListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});
		mListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					final MyAlertDailog dialog = new MyAlertDailog(mContext);
					dialog.setTitle(mContext.getResources().getString(
							R.string.mydailog_title));
					dialog.setContent("是否确认删除此条记录？");
					dialog.setLeftButtonText("取消");
					dialog.setRightButtonText("确定");
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
						@Override
						public void onClickLeft() {
							dialog.dismiss();
							handler.postDelayed(new Runnable() {
								public void run() {
									mListView.closeMenu();
								}
							}, 200);
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {

						@Override
						public void onClickRight() {
							dialog.dismiss();
							// After removeQueue rebuilds sortDataList, filterData re-applies the
							// current search text so the shown list stays filtered.
							int cityId = mAdapter.getList().get(position).cityID;
							removeQueue(cityId);
							filterData(mEditText.getText().toString(),
									sortDataList);
							handler.postDelayed(new Runnable() {
								public void run() {
									mListView.closeMenu();
								}
							}, 200);
						}
					});
					break;
				}
			}
		});
	}
	/**
	 * 暂停或继续下载任务
	 * @param position
	 * @param cityId
	 */
	public void removeTaskFromQueue(int position, int cityId ,Flag flag) {

        // Every DOWNLOADING row, the tapped one included, is paused first. The branch below uses
        // the flag passed in before this loop ran: DOWNLOADING pauses, PAUSE resumes so that the
        // tapped city becomes the only DOWNLOADING row, FINISH stays FINISH, and any other flag
        // gets no further task change.
        for(int i=0;i<mAdapter.getList().size();i++){
        	if(mAdapter.getList().get(i).getFlag()==Flag.DOWNLOADING ){
				int cityIda = mAdapter.getList().get(i).cityID;
                mOffline.pause(cityIda);
                mAdapter.getList().get(i).setFlag(Flag.PAUSE);
        	}
        }
         if(flag==Flag.DOWNLOADING){
        	 mOffline.pause(cityId);
       	   mAdapter.getList().get(position).setFlag(Flag.PAUSE);
         }else if(flag==Flag.PAUSE){
        	 mOffline.start(cityId);
        	   mAdapter.getList().get(position).setFlag(Flag.DOWNLOADING);
         }else if(flag == Flag.FINISH){
        	 mOffline.pause(cityId);
       	   mAdapter.getList().get(position).setFlag(Flag.FINISH);
         }
	 	mAdapter.notifyDataSetChanged();
	}
	/**
	 * Before the rebuild, ids of other DOWNLOADING rows are saved and then re-marked, because
	 * inits maps any part-done ratio to PAUSE and would otherwise show running tasks as paused.
	 */
	public void removeQueue(int cityId) {
		// Only the first matching id is removed; the Integer is unboxed, so == compares values.
		for (int i = 0; i < mCityCodes.size(); i++) {
			if (mCityCodes.get(i) == cityId) {
				mCityCodes.remove(i);
				break;
			}
		}
		List<Integer> running = new ArrayList<Integer>();
		for (SortModel m : sortDataList) {
			if (m.getFlag() == Flag.DOWNLOADING && m.cityID != cityId)
				running.add(m.cityID);
		}
		mOffline.remove(cityId);
	    inits();
		for (SortModel m : sortDataList) {
			if (running.contains(m.cityID))
				m.setFlag(Flag.DOWNLOADING);
		}
		mAdapter.updateListView(sortDataList);
	}
	/**
	 * Ids started through addToDownloadQueue. Entries leave only through removeQueue, so taps on a
	 * paused or finished city go to removeTaskFromQueue.
	 */
	private List<Integer> mCityCodes = new ArrayList<Integer>();

	/**
	 * Marks the row DOWNLOADING at once; progress arrives later through onGetOfflineMapState.
	 * Other running downloads are not paused here, so several rows can be DOWNLOADING together.
	 */
	public void addToDownloadQueue(int position, int cityId) {
		mCityCodes.add(cityId);
		mOffline.start(cityId);
        mAdapter.getList().get(position).setFlag(Flag.DOWNLOADING);
 	   mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void desotryItems() {
		super.desotryItems();
		mOffline.destroy();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Registered on both the search box and mSearchInput, so text changes on either filter the
	 * list. An empty changed text filters with that empty string and shows the full list;
	 * otherwise the search box's text is used, even when the change came from mSearchInput.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s.toString())) {
			filterData(s.toString(), sortDataList);
		} else {
			filterData(mEditText.getText().toString(),
					sortDataList);
		}
	}

	public void afterTextChanged(Editable s) {
	}

	/**
	 * The position from the adapter is offset by the header count because setSelection counts the
	 * header. A result of -1 leaves the list where it is; with a null adapter, position stays 0
	 * and the list goes to the first row after the header.
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = 0;
		if (mAdapter != null) {
			position = mAdapter.getPositionForSection(s.charAt(0));
		}
		if (position != -1) {
			mListView.setSelection(position + mListView.getHeaderViewsCount());
		}
	}

	// 搜索框 筛选 List 项
	private void filterData(String filterStr, List<SortModel> list) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = list;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : list) {
				String name = sortModel.cityName;
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mAdapter.updateListView(filterDateList);
	}
	// 给汉字加拼音
	private List<SortModel> fillData(List<SortModel> list) {

		// Rows with no city name are left unchanged. Otherwise the upper-cased first character of
		// getSelling's result becomes the sort letter when it is A to Z, and "#" otherwise; a
		// result starting with "s" gives "S", one starting with a digit gives "#".
		for (SortModel sortModel : list) {
			if (sortModel == null||sortModel.cityName == null)
				continue;
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.cityName);
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString);
			} else {
				sortModel.setSortLetters("#");
			}
		}
		return list;
	}

	/**
	 * 离线地图各个类型状态监听
	 */
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			MKOLUpdateElement update = mOffline.getUpdateInfo(state);
			// 处理下载进度更新提示
			if (Config.getInstance().DEBUG_FLAG)
				if (Config.getInstance().DEBUG_FLAG)
					Log.e(TAG, update.cityName + " ," + update.ratio);
			for (SortModel bean : mAdapter.getList()) {
				if (bean.cityID == state) {
					bean.setProgress(update.ratio);
					if (update.ratio == 100)
						bean.setFlag(Flag.FINISH);
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
			if (Config.getInstance().DEBUG_FLAG)
				if (Config.getInstance().DEBUG_FLAG)
					Log.e(TAG, "TYPE_DOWNLOAD_UPDATE");
		}
			break;
		case MKOfflineMap.TYPE_NEW_OFFLINE:
			// 有新离线地图安装
			if (Config.getInstance().DEBUG_FLAG)
				if (Config.getInstance().DEBUG_FLAG)
					Log.e(TAG, String.format("add offlinemap num:%d", state));
			break;
		case MKOfflineMap.TYPE_VER_UPDATE:
			// 版本更新提示
			if (Config.getInstance().DEBUG_FLAG)
				if (Config.getInstance().DEBUG_FLAG)
					Log.e(TAG,
							String.format(" TYPE_VER_UPDATE add offlinemap num:%d",
									state));
			break;
		}
	}

	@Override
	protected void onPause() {
		// onPageEnd here pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("DownloadOffBdMapActivity");
		super.onPause();
	}

	@Override

	protected void onResume() {
		MobclickAgent.onPageStart("DownloadOffBdMapActivity");
		super.onResume();
	}

}
