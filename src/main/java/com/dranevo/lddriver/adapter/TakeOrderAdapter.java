/*
 * Lists orders for selection: each entry is a map holding an Order under "order" and an Integer
 * flag under "sel", where 1 means selected. getView recycles rows through an OrderItem2 holder
 * that ButterKnife fills, and setOrder paints the selection state and order details. getSelCount
 * and getSelListOrder read the same flags to count selected entries and turn them into AddOrders.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranevo.api.sdk.model.driver.order.AddOrders;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.util.OrderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TakeOrderAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

    public TakeOrderAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        init(list);
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it show after
     * notifyDataSetChanged or setLists with that same list.
     */
    public List<Map<String, Object>> getOrders() {
        return orders;
    }

    public void setLists(List<Map<String, Object>> infos) {
        init(infos);
        notifyDataSetChanged();
    }

    private void init(List<Map<String, Object>> infos) {
        // Passing the adapter's own list back copies nothing, since clearing first would empty the
        // source too; setLists still notifies, refreshing rows after a caller edited the list from
        // getOrders.
        if (infos == orders) return;
        orders.clear();
        orders.addAll(infos);
    }

    //获取列表中所有的被选择项的个数
    public int getSelCount() {
        int count = 0;
        if (orders == null || orders.isEmpty())
            return count;
        for (Map<String, Object> map : orders) {
            // Unboxing assumes every map has a non-null Integer under "sel"; a missing flag throws
            // NullPointerException.
            int isSel = (Integer) map.get("sel");
            if (isSel == 1)
                count++;
        }
        return count;
    }

    //把已经被点击的item加入list中
    public List<AddOrders> getSelListOrder() {
        List<AddOrders> mOrder = new ArrayList<AddOrders>();
        // Skips the scan when nothing is selected; the result is then an empty list, never null.
        if (getSelCount() == 0) return mOrder;
        for (Map<String, Object> map : orders) {
            int isSel = (Integer) map.get("sel");
            if (isSel == 1) {
                AddOrders add = new AddOrders();
                // Each selected entry's Order supplies the id, the type and the count of its
                // locations; results keep the list's order.
                add.order_id = ((Order) map.get("order")).order_id;
                add.order_type = ((Order) map.get("order")).order_type;
                add.count = ((Order) map.get("order")).locations.count;
                mOrder.add(add);
            }
        }
        return mOrder;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItem2 holder;
        if (convertView == null) {
            // A new row is inflated only when there is nothing to recycle; the holder goes in the
            // tag so a reused row skips the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_takeorder, null);
            holder = new OrderItem2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItem2) convertView.getTag();
        }

        Map<String, Object> order = getItem(position);
        holder.setOrder(order, position);
        return convertView;
    }

    class OrderItem2 {

        /**
         * Filled by the generated injector, which assigns these fields directly, so they must stay
         * non-private.
         */
        @InjectView(R.id.tv_msgfrom)
        public TextView tv_msgfrom;
        @InjectView(R.id.ItemL)
        public LinearLayout ItemL;
        @InjectView(R.id.icon_IM)
        public ImageView icon_IM;
        @InjectView(R.id.order_type)
        public TextView order_type;
        @InjectView(R.id.order_peoplenum2)
        public TextView order_peoplenum2;
        @InjectView(R.id.tv_msgto)
        public TextView tv_msgto;
        @InjectView(R.id.btn_sel)
        public Button btn_sel;
        @InjectView(R.id.tv_dist)
        public TextView tv_dist;

        public OrderItem2(View v) {
            ButterKnife.inject(this, v);
        }

        public void setOrderType(Order order) {
        }

        /**
         * Selection state is rebound on every call, so a recycled row never keeps the previous
         * entry's colour or icon; text fields are left unchanged when the order is null.
         */
        public void setOrder(Map<String, Object> m, int position) {

            Order order = (Order) m.get("order");
            int isSel = (Integer) m.get("sel");

            if (isSel == 1) {
                btn_sel.setSelected(true);
                ItemL.setBackgroundColor(context.getResources()
                        .getColor(R.color.item_takeorder_sel));
                icon_IM.setImageDrawable(context.getResources()
                        .getDrawable(getImg(position, true)));
            } else {
                btn_sel.setSelected(false);
                ItemL.setBackgroundColor(context.getResources()
                        .getColor(R.color.white_sex_p));
                icon_IM.setImageDrawable(context.getResources()
                        .getDrawable(getImg(position, false)));
            }

            if (order != null) {
                order_peoplenum2.setText(OrderUtil.getCount(context, order));
                order_type.setText(context.getString(getType(order)));
                // Concatenating with an empty string turns a null address into the text "null"
                // instead of failing.
                tv_msgfrom.setText(order.getStartAddress() + "");
                tv_msgto.setText(order.getEndAddress() + "");

                // Distances of 100 or more are shown in kilometres, lower ones in metres, both
                // rounded half up to two places: 150 becomes "0.15km", 1234 becomes "1.23km", 99
                // becomes "99.00m".
                if (order.distance >= 100) {
                    BigDecimal bd = new BigDecimal(order.distance / 1000.0 + "");
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    tv_dist.setText(bd.toString() + "km");
                } else {
                    BigDecimal bd = new BigDecimal(order.distance + "");
                    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                    tv_dist.setText(bd.toString() + "m");
                }
            }
        }

        public int getType(Order order) {
            // Order type 2 maps to type_huo, 0 to type_pin, 3 or 333 to type_shi, and any other
            // value to type_bao; a null order yields 0, not a resource id.
            return order == null ? 0 : order.getOrder_type() == 2 ? R.string.type_huo
                    : order.getOrder_type() == 0 ? R.string.type_pin
                    : (order.getOrder_type() == 3 || order.getOrder_type() == 333) ? R.string.type_shi
                    : R.string.type_bao;
        }

        public int getImg(int position, boolean isSel) {
            // Rows 0 to 6 get numbered icons 1 to 7 and every later row shares the unnumbered
            // icon; isSel picks the down variant over nor, e.g. position 2 selected gives
            // icon_map_add3_down.
            return position == 0 ? (isSel ? R.drawable.icon_map_add1_down
                    : R.drawable.icon_map_add1_nor)
                    : position == 1 ? (isSel ? R.drawable.icon_map_add2_down
                    : R.drawable.icon_map_add2_nor)
                    : position == 2 ? (isSel ? R.drawable.icon_map_add3_down
                    : R.drawable.icon_map_add3_nor)
                    : position == 3 ? (isSel ? R.drawable.icon_map_add4_down
                    : R.drawable.icon_map_add4_nor)
                    : position == 4 ? (isSel ? R.drawable.icon_map_add5_down
                    : R.drawable.icon_map_add5_nor)
                    : position == 5 ? (isSel ? R.drawable.icon_map_add6_down
                    : R.drawable.icon_map_add6_nor)
                    : position == 6 ? (isSel ? R.drawable.icon_map_add7_down
                    : R.drawable.icon_map_add7_nor)
                    : (isSel ? R.drawable.icon_map_add_down
                    : R.drawable.icon_map_add_nor);
        }

    }

}
