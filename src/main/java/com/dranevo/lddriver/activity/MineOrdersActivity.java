/*
 * Shows a driver's past orders for a chosen period (today, yesterday, this or last week, this or
 * last month), with pull-to-refresh, load-more paging, the period's total amount and the unpaid
 * amount of the loaded rows. initData builds the order comparator, takes today's range and fires
 * the first list and total requests. The period dialog and the refresh and load callbacks reset
 * the shared state (type, order_id, time_start, time_end) and call getHistoryList and getMoneyAll
 * again. Each history page is requested from the last order_id received, merged into mList, sorted
 * by appoint_time and handed to the adapter. Money totals are integers divided by 100 and shown
 * with two decimals.
 */
package com.dranevo.lddriver.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.driver.HistoryOrderBuild;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.port.OrderPriceAllBuild;
import com.dranevo.api.sdk.model.driver.port.OrderPriceAllList;
import com.dranevo.api.sdk.model.driver.returns.DispatchOrder;
import com.dranevo.lddriver.BaseActivity;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.adapter.MineOrderHistoriesAdapter;
import com.dranevo.lddriver.net.base.BaseBBXTask;
import com.dranevo.lddriver.net.task.HistoryOrderTask;
import com.dranevo.lddriver.net.task.OrderPriceAllTask;
import com.dranevo.lddriver.statusbar.StatusBar;
import com.dranevo.lddriver.util.OrderUtil;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description 司机历史订单
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineOrdersActivity extends BaseActivity implements PullableListView.OnLoadListener,PullToRefreshLayout.OnRefreshListener{

    @InjectView(R.id.orderhistories_mTextView)
    TextView orderhistories_mTextView;//最上面的日期
    @InjectView(R.id.nodata)
    View nodata;
    @InjectView(R.id.unPayMoney)
    TextView unPayMoney;
    @InjectView(R.id.top_title)
    TextView tx_title;
    @InjectView(R.id.orderNum)
    TextView orderNum;
    @InjectView(R.id.top_right)
    TextView tx_more;
    @InjectView(R.id.top_left)
    TextView tx_mine;
    @InjectView(R.id.orderMoney)
    TextView orderMoney;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;//内容
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Raw Comparator over Order values, built in initData and applied to mList after every history
     * response.
     */
    private Comparator comp;
    /**
     * The same list is given to the adapter's constructor and to every setmDatas call. It holds
     * all pages loaded for the current period. A period switch clears it, and a refresh that
     * returns rows replaces it.
     */
    private List<Order> mList = new ArrayList<Order>();//装载实体数据
    private MineOrderHistoriesAdapter mOrderHistoriesAdapter;
    /**
     * The selected period. It drives which option the dialog highlights and which empty-period
     * toast is shown. It starts at Today to match the range set in initData. refresh and load
     * reuse time_start and time_end rather than this value.
     */
    private MainActivity.Count stauts_current = MainActivity.Count.Today;
    /**
     * Bounds of the current period as returned by OrderUtil.getTimes. They change only when
     * getTimes returns exactly two strings, so a failed lookup keeps the old range, or null on
     * first load.
     */
    public String time_start, time_end;
    /**
     * Page size sent with each request. A refresh page with at least this many rows turns
     * load-more on.
     */
    private int num = 10;
    /**
     * Paging cursor sent as start_order_id. "" asks for the first page, and after each non-empty
     * page it becomes the last order_id in that page.
     */
    private String order_id = "";
    /**
     * Says how the next history response is applied. 0 replaces mList and ends the
     * pull-to-refresh; 1 appends to mList. It is set before each request, and the response uses
     * the value captured when its request started.
     */
    private int type = 0;//0表示列表刷新获取,1表示上拉获取

    /**
     * The layout is set before super.onCreate, so the views are already in place when the base
     * class continues its creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBar.setTranslucentStatus(this,false,R.color.contentcolor_third_p);
        setContentView(R.layout.activity_order_histories);
        super.onCreate(savedInstanceState);
    }

    /**
     * The injector sends clicks on both the date label and the back area here. Any other id goes
     * to BaseActivity.onClick.
     */
    @Override
    @OnClick({R.id.top_left_layout, R.id.orderhistories_mTextView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderhistories_mTextView:
                createSelectDialog(mContext);
                break;
            case R.id.top_left_layout:
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Turns the shared header into a back bar with a title, then connects the list to the
     * pull-to-refresh and load-more callbacks of this class.
     */
    @Override
    protected void initView() {
        top_left_back.setVisibility(View.VISIBLE);
        tx_mine.setVisibility(View.GONE);
        top_logo.setVisibility(View.GONE);
        tx_more.setVisibility(View.GONE);
        tx_title.setText("历史订单");
        tx_title.setVisibility(View.VISIBLE);

        pullToRefreshLayout.setOnRefreshListener(this);
        mMyListView.setDividerHeight(0);
        mMyListView.setOnLoadListener(this);//加载更多
        mMyListView.hideStateTextView(true);//默认隐藏
        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // 侧滑开始, 禁用PullToRefreshLayout的下拉
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int position) {
                // 侧滑结束, 启用PullToRefreshLayout的下拉
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header view added in initData, so the headers are
                // subtracted. Example: with one header, a tap at position 3 opens mList index 2.
                int index = mMyListView.getHeaderViewsCount();
                int tempPostion = position - index;
                // The chosen order goes to the details screen through BaseApplication.mInstance
                // under the key "key_order_deails". The reader must use that exact string.
                BaseApplication.mInstance.put("key_order_deails", mList.get(tempPostion));
                startActivity(OrderDeailsActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

        // Orders are compared on their appoint_time strings, both parsed with the pattern
        // "yyyy-MM-dd HH:mm:ss".
        comp = new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Order item_l = (Order) lhs;
                Order item_r = (Order) rhs;
                int result = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss", item_l.appoint_time, item_r.appoint_time);
                // TimeUtil.parserTime results are mapped as 2 to 0, 1 to -1 and -1 to 1. Any other
                // value is returned unchanged. Example: a result of 1 places lhs before rhs.
                if(result == 2) {
                    result = 0;
                } else if(result == 1) {
                    result = -1;
                } else if(result == -1) {
                    result = 1;
                }
                return result;
            }
        };

        // Today's range is used on first load. If getTimes does not return exactly two strings,
        // time_start and time_end stay null and both requests go out with null bounds.
        String [] times = OrderUtil.getTimes(mContext,MainActivity.Count.Today);
        if(times!=null&&times.length==2){
            time_start=times[0];
            time_end=times[1];
        }
        mOrderHistoriesAdapter = new MineOrderHistoriesAdapter(this, mList);

        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header is added before setAdapter, because ListView before API 19 accepts headers
        // only at that point. Passing false makes it non-selectable.
        View headerview = inflater.inflate(R.layout.headerview, null);
        mMyListView.addHeaderView(headerview, null, false);
        mMyListView.setAdapter(mOrderHistoriesAdapter);

        // The two requests are independent, and their callbacks may arrive in either order.
        getHistoryList(time_start, time_end);
        getMoneyAll(time_start, time_end);
    }

    @Override
    protected void desotryItems() {

        super.desotryItems();
    }

    /**
     *
     * 获取全部金额
     */
    public void getMoneyAll(String start_time, String end_time){

        // The total comes from the server's per-item prices for the whole range, not from mList,
        // so it does not depend on how many pages are loaded. A success with a null list leaves
        // the old text, and a failure shows "--" and the server message.
        OrderPriceAllBuild allBuild=new OrderPriceAllBuild(mContext);
        allBuild.start_time=start_time;
        allBuild.end_time=end_time;
        new OrderPriceAllTask(MineOrdersActivity.this,allBuild,new BaseBBXTask.Back(){
            @Override
            public void success(Object obj) {
                if(obj!=null&&obj instanceof OrderPriceAllList){
                    OrderPriceAllList list = (OrderPriceAllList) obj;
                    if(list.list!=null){
                        orderMoney.setText("总金额： "+GetMoney1(list.list));
                    }
                }
            }
            @Override
            public void fail(int code, String msg, Object obj) {
                orderMoney.setText("总金额： --");
                ToastUtil.showToast(mContext, msg);
            }
        }).start();
    }

    /**
     *
     * 获取历史订单
     */
    public void getHistoryList(String start_time, String end_time) {

        // start_order_id carries the paging cursor, which is "" for a first page.
        HistoryOrderBuild build = new HistoryOrderBuild(mContext);
        build.start_order_id = order_id;
        build.start_time = start_time;
        build.end_time = end_time;
        build.count = num;//显示数量
        build.direction = 0;//获取时间段,获取正序方向
        // Captured so that each callback uses the mode and cursor of its own request, even if a
        // period switch or refresh changes type or order_id while the request is in flight.
        final int reqType = type;
        final String reqOrderId = order_id;
        new HistoryOrderTask(MineOrdersActivity.this, build, new BaseBBXTask.Back() {
            @Override
            public void success(Object ob) {
                if(ob!=null&&ob instanceof DispatchOrder){
                    DispatchOrder d = (DispatchOrder) ob;
                    if(reqType == 0){
                        if(d.list!=null&&d.list.size()!=0){
                            mList.clear();
                            mList.addAll(d.list);
                            // Example with num 10: a page of 10 rows assumes more may follow,
                            // while 7 rows turns load-more off.
                            if(d.list.size()>=num){
                                mMyListView.setHasMoreData(true);
                            }else{
                                mMyListView.setHasMoreData(false);
                            }
                            // The cursor is taken from the last row as received, before mList is
                            // sorted.
                            Order order = d.list.get(d.list.size() - 1);
                            order_id = order.order_id;
                        }
                        // all_count is the server's count for the period, shown whatever number of
                        // rows is loaded.
                        orderNum.setText("订单： " + d.all_count);

                        // Recomputed from the whole of mList. The sum does not depend on the sort
                        // that follows.
                        unPayMoney.setText( GetUnPayMoney(mList) );
                        Collections.sort(mList, comp);
                        mOrderHistoriesAdapter.setmDatas(mList);
                        mOrderHistoriesAdapter.notifyDataSetChanged();
                        // The success path ends the pull with 0, and the failure path below uses
                        // 1.
                        pullToRefreshLayout.refreshFinish(0);
                    }else{
                        //type == 1,上拉加载更多数据
                        // A page that no longer follows the rows shown is dropped.
                        if(!reqOrderId.equals(order_id)){
                            return;
                        }
                        // Any non-empty page keeps load-more on. Only an empty page turns it off
                        // and shows the end-of-list toast, so the end is found one request after
                        // the last partial page.
                        if(d.list!=null&&d.list.size()!=0){
                            mList.addAll(d.list);
                            mMyListView.setHasMoreData(true);
                            Order order = d.list.get(d.list.size()-1);
                            order_id = order.order_id;
                        }else{
                            mMyListView.setHasMoreData(false);
                            ToastUtil.showToast(mContext, "已经到底了");
                        }
                        orderNum.setText("订单： " + d.all_count);

                        unPayMoney.setText( GetUnPayMoney(mList) );
                        Collections.sort(mList, comp);
                        mOrderHistoriesAdapter.setmDatas(mList);
                        mOrderHistoriesAdapter.notifyDataSetChanged();
                    }
                    // Runs for both modes. An empty list shows a toast for the current period and
                    // a transparent background, while a non-empty list shows the state text and a
                    // gray background.
                    if(mList.size() == 0){
                        if(stauts_current == MainActivity.Count.Today){
                            ToastUtil.showToast(mContext,"今日暂无订单~");
                        }else if(stauts_current == MainActivity.Count.Yesterday){
                            ToastUtil.showToast(mContext,"昨日暂无订单~");
                        }else if(stauts_current == MainActivity.Count.Week){
                            ToastUtil.showToast(mContext,"本周暂无订单~");
                        }else if(stauts_current == MainActivity.Count.Month){
                            ToastUtil.showToast(mContext,"本月暂无订单~");
                        }else if(stauts_current == MainActivity.Count.LastMonth){
                            ToastUtil.showToast(mContext,"上月暂无订单~");
                        } else if(stauts_current == MainActivity.Count.LastWeek){
                            ToastUtil.showToast(mContext,"上周暂无订单~");
                        }
                        mMyListView.hideStateTextView(true);
                        mMyListView.setBackgroundLoadingRelative(android.R.color.transparent);
                    }else{
                        mMyListView.hideStateTextView(false);
                        mMyListView.setBackgroundLoadingRelative(R.color.gray);
                    }
                }
            }

            @Override
            public void fail(int code, String msg, Object ob) {
                // On failure, mList and order_id are left as they were, so the next load retries
                // the same cursor. A refresh also stops the pull with 1 and shows the server
                // message.
                if(reqType == 0){
                    pullToRefreshLayout.refreshFinish(1);
                    ToastUtil.showToast(mContext,msg);
                }else if(reqType == 1){
                    ToastUtil.showToast(mContext,"获取历史订单失败~");
                }
            }
        }).start();
    }

    /**
     * Shows a full-width bottom dialog with six period options. Touching outside it does not close
     * it. The fourth view is LastWeek and the fifth is Month, so the views are not in period
     * order.
     */
    public void createSelectDialog(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select, null);
        final TextView tv_time1 = (TextView)view.findViewById(R.id.tv_time1);
        final TextView tv_time2 = (TextView)view.findViewById(R.id.tv_time2);
        final TextView tv_time3 = (TextView)view.findViewById(R.id.tv_time3);
        final TextView tv_time4 = (TextView)view.findViewById(R.id.tv_time4);
        final TextView tv_time5 = (TextView)view.findViewById(R.id.tv_time5);
        final TextView tv_time6 = (TextView)view.findViewById(R.id.tv_time6);
        TextView btnCancle = (TextView) view.findViewById(R.id.tv_cancle);

        // Highlights the option matching stauts_current when the dialog opens.
        if (stauts_current == MainActivity.Count.Today) {
            tv_time1.setSelected(true);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Yesterday) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(true);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Week) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(true);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.Month) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(true);
            tv_time6.setSelected(false);
        } else if (stauts_current == MainActivity.Count.LastMonth) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(false);
            tv_time5.setSelected(false);
            tv_time6.setSelected(true);
        }else if (stauts_current == MainActivity.Count.LastWeek) {
            tv_time1.setSelected(false);
            tv_time2.setSelected(false);
            tv_time3.setSelected(false);
            tv_time4.setSelected(true);
            tv_time5.setSelected(false);
            tv_time6.setSelected(false);
        }

        // 定义Dialog布局和参数
        final Dialog dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The cast requires context to be an Activity. It is used only to read the screen width.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Display.getWidth gives the full screen width, so the dialog spans the screen.
        lp.width = display.getWidth(); // 设置宽度
        window.setAttributes(lp);

        // Every option follows the same steps. It sets the period, moves the highlight, closes the
        // dialog, relabels the header and clears the list at once so old rows disappear. Only when
        // getTimes yields two bounds does it reset type and the cursor and request the new range's
        // list and total.
        tv_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Today;
                tv_time1.setSelected(true);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("今天");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.Today);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Same steps for Yesterday.
        tv_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Yesterday;
                tv_time1.setSelected(false);
                tv_time2.setSelected(true);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("昨天");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.Yesterday);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Same steps for this week.
        tv_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Week;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(true);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("本周");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.Week);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Same steps for last week.
        tv_time4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.LastWeek;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(true);
                tv_time5.setSelected(false);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("上周");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.LastWeek);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Same steps for this month.
        tv_time5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.Month;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(true);
                tv_time6.setSelected(false);
                dialog.dismiss();
                orderhistories_mTextView.setText("本月");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.Month);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Same steps for last month.
        tv_time6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stauts_current = MainActivity.Count.LastMonth;
                tv_time1.setSelected(false);
                tv_time2.setSelected(false);
                tv_time3.setSelected(false);
                tv_time4.setSelected(false);
                tv_time5.setSelected(false);
                tv_time6.setSelected(true);
                dialog.dismiss();
                orderhistories_mTextView.setText("上月");

                mList.clear();
                mOrderHistoriesAdapter.setmDatas(mList);
                mOrderHistoriesAdapter.notifyDataSetChanged();

                String [] times = OrderUtil.getTimes(context,MainActivity.Count.LastMonth);
                if(times!=null&&times.length==2){
                    time_start = times[0];
                    time_end = times[1];
                    type = 0;
                    order_id = "";
                    getHistoryList(time_start, time_end);
                    getMoneyAll(time_start, time_end);
                }
            }
        });
        // Cancel closes the dialog without changing the period or the list.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Adds price_detail.actual_price over orders that have a price_detail, divides by 100 and
     * rounds half-up (mode 4) to two decimals. Example: 1999 and 1 give "20.00".
     */
    public String GetMoney(List<Order> mList){
        long temp = 0;
        for(Order order : mList){
            if(order.price_detail != null){
                temp += order.price_detail.actual_price;
            }
        }
        BigDecimal bb = new BigDecimal(temp / 100.0 + "");
        return bb.setScale(2, 4).toString();
    }

    /**
     * Same formatting over the server's price items. An empty list gives "0.00", and 12345 gives
     * "123.45".
     */
    public String GetMoney1(List<OrderPriceAllList.OrderPriceAll> mList){
        long temp = 0;
        for(OrderPriceAllList.OrderPriceAll order : mList){
            temp+=order.price;
        }
        BigDecimal bb = new BigDecimal(temp / 100.0 + "");
        return bb.setScale(2, 4).toString();
    }

    /**
     * Unpaid amount of the loaded orders. Orders without price_detail add nothing, and each added
     * amount is floored at 0. With pay_gate set, only status 100 adds actual_price minus the paid
     * amount. Without pay_gate, status 10 adds total when discount_paymode is 1 and discount_type
     * is 0, adds nothing when discount_paymode is 1 with any other discount_type, and adds
     * actual_price otherwise. Status 100 adds actual_price. Example: status 100, actual_price
     * 3000, paid "1000" gives "20.00".
     */
    public String GetUnPayMoney(List<Order> mList){
        long temp = 0;
        for(Order order : mList){
            long pay_actual = 0;//已支付金额
            // The paid amount is read only when order_status is above 10. At status 10 it is
            // always 0. Integer.parseInt throws on a non-numeric string.
            if(order.order_status>10){
                //大于接单后才用改动与计算，添加司机不能先到终点后，没完成支持，可能得不到actual_price
                if(order.actual_price!=null&&!order.actual_price.equals("")){
                    pay_actual=Integer.parseInt(order.actual_price);
                }else{
                    pay_actual=0;
                }
            }
            if(order.price_detail != null) {
                if (order.price_detail.pay_gate != null) {
                     //完成来的直接返回结果
                    if(order.getOrder_status()==100) {
                        long temp11 = order.price_detail.actual_price - pay_actual;//减去已支付金额
                        if(temp11<0){//防止计算负数
                            temp11=0;
                        }
                        temp += temp11;
                    }
                } else {

                    if (order.getOrder_status() == 10) {
                        if (order.price_detail.discount_paymode == 1) {
                            if (order.price_detail.discount_type == 0) {
                                long temp11 = order.price_detail.total-pay_actual;//减去已支付金额
                                if(temp11<0){//防止计算负数
                                    temp11=0;
                                }
                                temp += temp11;
                            }
                        } else {
                           long temp11= order.price_detail.actual_price-pay_actual;//减去已支付金额
                            if(temp11<0){//防止计算负数
                                temp11=0;
                            }
                            temp += temp11;
                        }
                        // Status 10 is fully handled, so the check for status 100 is skipped for
                        // this order.
                        continue;
                    }
                    if (order.getOrder_status() == 100) {
                        long temp11 = order.price_detail.actual_price - pay_actual;//减去已支付金额
                        if(temp11<0){//防止计算负数
                            temp11=0;
                        }
                        temp += temp11;
                    }
                }
            }

        }

        //运算并且格式化
        BigDecimal b1 = new BigDecimal(temp / 100.0 + "");
        return b1.setScale(2, 4).toString();
    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    //上拉加载
    @Override
    public void onLoad(PullableListView pullableListView) {
        load();
    }

    /**
     * Setting type to 0 and clearing the cursor makes the first page replace mList. The period
     * total is also fetched again.
     */
    private void refresh(){
        type = 0;
        order_id = "";
        getHistoryList(time_start, time_end);
        getMoneyAll(time_start, time_end);
    }

    /**
     * The cursor is kept, so the request continues after the last row received. The total is not
     * fetched again because it already covers the whole period.
     */
    private void load(){//上拉加载更多
        type = 1;
        getHistoryList(time_start, time_end);
    }

    @Override
    protected void onPause() {
        // Umeng page tracking. It pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("MineOrdersActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("MineOrdersActivity");
        super.onResume();
    }
}
