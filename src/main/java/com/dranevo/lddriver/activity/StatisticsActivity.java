/*
 * Shows scan-code and recommendation counts on two tabs, with the selected tab held in key (0 for
 * scan, 1 for recommend). initData reads the starting key from the intent, registers a
 * connectivity receiver, may prefetch scan counts, and calls setViews. setViews restyles the tabs
 * and, on the scan tab, starts a SacnListTask whose success callback writes the today, month and
 * total counts into the scan labels. Tab clicks change key and call setViews again, and the back
 * layout finishes the activity. onResume and onPause mark the page for Umeng analytics.
 */
package com.dranevo.lddriver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.SystemUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.returns.SacnList;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.broadcast.BaseBroadcast;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.SacnListTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description 统计
 */
public class StatisticsActivity extends BaseActivity {
    @InjectView(R.id.tv_scancode)
    TextView tv_scancode;//扫码统计
    @InjectView(R.id.tv_recommend)
    TextView tv_recommend;//推荐统计
    @InjectView(R.id.tv_todayScancodeNum)
    TextView tv_todayScancodeNum;//今日扫码数
    @InjectView(R.id.tv_monthScancodeNum)
    TextView tv_monthScancodeNum;//本月扫码数
    @InjectView(R.id.tv_totalScancodeNum)
    TextView tv_totalScancodeNum;//总的扫码数
    @InjectView(R.id.tv_todayRecmomendNum)
    TextView tv_todayRecmomendNum;//今日推荐数
    @InjectView(R.id.tv_monthRecmomendNum)
    TextView tv_monthRecmomendNum;//本月推荐数
    @InjectView(R.id.tv_totalRecmomendNum)
    TextView tv_totalRecmomendNum;//总的推荐数
    @InjectView(R.id.mLinear_ScancodeNum)
    LinearLayout mLinear_ScancodeNum;//扫码layout
    @InjectView(R.id.mLinear_RecmomendNum)
    LinearLayout mLinear_RecmomendNum;//推荐layout

    /**
     * Set from the intent in initData and by tab clicks; setViews acts only on 0 or 1, so any
     * other value leaves the tabs as the layout defines them.
     */
    int key = 0;//0 扫码统计  1推荐统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate so the layout is already in place when the
        // base class's onCreate runs.
        StatusBar.setTranslucentStatus(this, true, R.color.shenlan);
        setContentView(R.layout.activity_statistics);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // Reuses the BaseActivity header: only the back button and the title stay visible, on a
        // background matching the status-bar color.
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.shenlan));
        tx_mine.setVisibility(View.GONE);
        top_left_back.setVisibility(View.VISIBLE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("统计");
        tx_title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The receiver reacts only to losing connectivity, by showing the no-network toast;
        // regaining a connection shows nothing.
        receiver = new BaseBroadcast(this) {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String net = intent.getAction();
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(net) && !(SystemUtil.getNetworkStatus(context)))
                    ToastUtil.showToast(context, StatisticsActivity.this.getResources().getString(R.string.no_network));
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
        // A missing "key" extra defaults to 0. For key 0 the fetch happens in setViews, so only a
        // nonzero key starts a task here. For example, key=1 makes one request from here, and
        // key=0 makes one from setViews.
        key = getIntent().getIntExtra("key", 0);
        if (key != 0) {
            SacnListTask mSacnListTask = new SacnListTask(mContext, new BaseBBXTask.Back() {
                @Override
                public void success(Object object) {
                    // Only a SacnList with a non-null list updates the labels; any other result,
                    // and the fail callback, leave the previous text in place.
                    if (object != null && object instanceof SacnList) {
                        SacnList mSacnList = (SacnList) object;
                        if (mSacnList.list != null) {
                            //今日扫码数
                            tv_todayScancodeNum.setText(mSacnList.list.today + "");
                            //本月扫码数
                            tv_monthScancodeNum.setText(mSacnList.list.month + "");
                            //总的扫码数
                            tv_totalScancodeNum.setText(mSacnList.list.total + "");
                        }
                    }
                }

                @Override
                public void fail(int resultCode, String msg, Object object) {

                }
            });
            mSacnListTask.start();
        }

        setViews();
    }

    /**
     * @Name onClick(点击事件)
     * @param view
     */
    @OnClick({R.id.top_left_layout, R.id.tv_scancode, R.id.tv_recommend})
    @Override
    public void onClick(View view) {
        // A tab click only sets key and redraws, so picking the scan tab starts a fresh
        // SacnListTask every time, even when it is already selected. Ids not handled here go to
        // BaseActivity.onClick.
        switch (view.getId()) {
            //扫码数
            case R.id.tv_scancode:
                key = 0;
                setViews();
                break;
            //推荐数
            case R.id.tv_recommend:
                key = 1;
                setViews();
                break;
            //返回
            case R.id.top_left_layout:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * @Name setViews(设置Views)
     */
    public void setViews() {
        //扫码数
        if (key == 0) {
            SacnListTask mSacnListTask = new SacnListTask(mContext, new BaseBBXTask.Back() {
                @Override
                public void success(Object object) {
                    if (object != null && object instanceof SacnList) {
                        SacnList mSacnList = (SacnList) object;
                        // Concatenating each count into a String makes setText show the number as
                        // text.
                        if (mSacnList.list != null) {
                            //今日扫码数
                            tv_todayScancodeNum.setText(mSacnList.list.today + "");
                            //本月扫码数
                            tv_monthScancodeNum.setText(mSacnList.list.month + "");
                            //总的扫码数
                            tv_totalScancodeNum.setText(mSacnList.list.total + "");
                        }
                    }
                }

                @Override
                public void fail(int resultCode, String msg, Object object) {

                }
            });
            mSacnListTask.start();
            // The selected tab gets the statistics_shape_pre background and the main color, while
            // the other tab loses its background and turns white.
            tv_scancode.setBackgroundDrawable(getResources().getDrawable(R.drawable.statistics_shape_pre));
            tv_scancode.setTextColor(getResources().getColor(R.color.maincolor));
            tv_recommend.setBackgroundDrawable(null);
            tv_recommend.setTextColor(getResources().getColor(R.color.white));
            mLinear_ScancodeNum.setVisibility(View.VISIBLE);
            mLinear_RecmomendNum.setVisibility(View.GONE);
            //推荐数
        } else if (key == 1) {
            // Same styling as the scan branch with the two tabs swapped.
            tv_scancode.setBackgroundDrawable(null);
            tv_scancode.setTextColor(getResources().getColor(R.color.white));
            tv_recommend.setBackgroundDrawable(getResources().getDrawable(R.drawable.statistics_shape_pre));
            tv_recommend.setTextColor(getResources().getColor(R.color.maincolor));
            mLinear_ScancodeNum.setVisibility(View.GONE);
            mLinear_RecmomendNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // onPageEnd here and onPageStart in onResume use the same page name so Umeng can pair them
        // into one page visit; renaming one without the other breaks that pairing.
        MobclickAgent.onPageEnd("StatisticsActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("StatisticsActivity");
        super.onResume();
    }

    @Override
    protected void desotryItems() {
        super.desotryItems();
    }

}
