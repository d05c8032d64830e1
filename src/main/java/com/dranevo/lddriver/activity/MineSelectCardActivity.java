/*
 * Shows a list of cards inside a pull-to-refresh layout, where each row can be swiped to reveal a
 * single delete button. The header reads "余额提现" with a "添加新卡" action; its top-right view opens
 * MineAddCardActivity and its back area finishes the screen. Tapping the delete button opens a
 * confirmation dialog. Either answer dismisses the dialog and closes the swipe menu 200 ms later,
 * using the handler field. onResume and onPause bracket Umeng page timing under the activity's
 * name.
 */
package com.dranevo.lddriver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.DensityUtil;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MineSelectCardAdapter;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.view.dialog.MyAlertDailog;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;
import com.umeng.analytics.MobclickAgent;

public class MineSelectCardActivity extends BaseActivity implements PullableListView.OnLoadListener,
        PullToRefreshLayout.OnRefreshListener {

    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    @InjectView(R.id.nodata)
    View nodata;
    private MineSelectCardAdapter mMineSelectCardAdapter;
    /**
     * A Handler built without arguments binds to the constructing thread's Looper, so the delayed
     * closeMenu calls run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this, true, R.color.white);
        // The layout is set before super.onCreate; the injected fields and header views used in
        // initView come from this layout.
        setContentView(R.layout.activity_select_card);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRelativeLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.VISIBLE);
        tx_more.setTextColor(getResources().getColor(R.color.maincolor));
        tx_more.setText("添加新卡");
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setTextColor(getResources().getColor(R.color.contentcolor));
        tx_title.setText("余额提现");

        // This activity registers itself for both callbacks: a pull-down goes to onRefresh and
        // loading more goes to onLoad.
        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setOnLoadListener(this);
        // A divider height of zero removes the lines between rows, leaving the bgcolor background
        // around them.
        mMyListView.setDividerHeight(0);
        mMyListView.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        initswipe();
    }

    @Override
    protected void initData() {
        // The adapter gets only the context here; this class passes it no card list.
        mMineSelectCardAdapter = new MineSelectCardAdapter(mContext);
        mMyListView.setAdapter(mMineSelectCardAdapter);
    }

    public void initswipe() {

        // The list calls this creator to build a row's menu, and each menu gets exactly one item.
        final SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackgroundColor(getResources().getColor(R.color.maincolor));
                // 65 is given in dp and converted through DensityUtil.dip2px, so the button width
                // follows the screen density.
                openItem.setWidth(DensityUtil.dip2px(mContext, 65));
                openItem.setIcon(getResources().getDrawable(R.drawable.btn_delete));
                // Because this is the only item added, it has index 0, which is the only case the
                // click listener handles.
                menu.addMenuItem(openItem);
            }
        };
        mMyListView.setMenuCreator(creator);
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
        mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the menu item's position in the row menu, not the row position.
                switch (index) {
                    case 0:
                        final MyAlertDailog dialog = new MyAlertDailog(mContext);
                        dialog.setTitle(mContext.getResources().getString(R.string.mydailog_title));
                        dialog.setContent("是否确认删除此卡？");
                        dialog.setLeftButtonText("取消");
                        dialog.setRightButtonText("确定");

                        // The dialog is shown only if it is not already visible.
                        if (null != dialog && !dialog.isShowing()) {
                            dialog.show();
                        }

                        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {

                            @Override
                            public void onClickLeft() {
                                // 执行 滑动菜单 回弹效果
                                dialog.dismiss();
                                // The dialog closes at once, and the swipe menu closes 200 ms
                                // later from the activity's handler.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMyListView.closeMenu();
                                    }
                                }, 200);
                            }
                        });

                        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
                            @Override
                            public void onClickRight() {

                                dialog.dismiss();
                                // Confirming follows the same steps as cancelling: dismiss the
                                // dialog, then close the menu after 200 ms.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMyListView.closeMenu(); // 执行 滑动菜单 回弹效果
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
     * 点击事件集合
     *
     * @param view
     */
    @Override
    @OnClick({R.id.top_left_layout, R.id.top_right})
    public void onClick(View view) {
        // The injector binds only top_left_layout and top_right to this method, so other ids reach
        // it only through other callers.
        switch (view.getId()) {
            case R.id.top_left_layout:
                finish();
                break;
            case R.id.top_right:
                startActivity(MineAddCardActivity.class);
                break;
            default:
                // Any other id is passed to BaseActivity's handler.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
    }

    @Override
    protected void onPause() {
        // onPageEnd uses the same page name as onPageStart in onResume, so the two calls pair up
        // for one visit.
        MobclickAgent.onPageEnd("MineSelectCardActivity"); // 统计页面
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume, mirroring onPause, where it ends before
        // super.onPause.
        MobclickAgent.onPageStart("MineSelectCardActivity"); // 统计页面
        super.onResume();
    }
}
