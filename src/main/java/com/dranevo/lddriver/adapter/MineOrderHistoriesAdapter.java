/*
 * Fills each row of an order-history list from an Order. getView inflates
 * item_listview_orderhistories once per recycled view and caches its child views in ViewHolder
 * through setTag. It then binds the appointment date label, the order-type icon, the addresses, a
 * discount label and a status label. The data list, mInflater and mContext come from the lddriver
 * BaseAdapter this class extends. Each bind first resets the fields that some orders leave
 * untouched, so a recycled row does not keep text or visibility from the order it showed before.
 * The discount label is set by chained checks in which later assignments overwrite earlier ones,
 * so the last matching block decides what shows.
 */
package com.dranevo.lddriver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.api.sdk.model.driver.order.OrderPayOnline;
import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.util.OrderUtil;
import com.dranevo.lddriver.util.Util;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds Order items to order-history rows; the TargetApi annotation tells lint to check this class
 * against the JELLY_BEAN API level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MineOrderHistoriesAdapter extends BaseAdapter implements
        CommValues {

    /**
     * Hands the context and orders to BaseAdapter, which holds the getItem, mInflater and mContext
     * used below; the list may hold any Order subtype.
     */
    public MineOrderHistoriesAdapter(Context context,
            List<? extends Order> datas) {
        super(context, datas);
    }

    /**
     * Reuses convertView when the list passes one back, so the findViewById calls run only for
     * newly inflated rows; after that each bind goes through the same ViewHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the row's root element are not applied
            // against the list.
            convertView = mInflater.inflate(
                    R.layout.item_listview_orderhistories, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_type = (ImageView) convertView
                    .findViewById(R.id.tv_type);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.order_peoplenum = (TextView) convertView
                    .findViewById(R.id.order_peoplenum);
            viewHolder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            viewHolder.tv_fromaddress = (TextView) convertView
                    .findViewById(R.id.tv_fromaddress);
            viewHolder.tv_coupon = (TextView) convertView
                    .findViewById(R.id.tv_coupon);
            viewHolder.tv_toaddress = (TextView) convertView
                    .findViewById(R.id.tv_toaddress);
            viewHolder.mLine = (View) convertView.findViewById(R.id.mLine);
            viewHolder.item_topLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_topLayout);
            viewHolder.date = (TextView) convertView
                    .findViewById(R.id.item_date);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.item_time);
            viewHolder.iv_heart = (ImageView) convertView.findViewById(R.id.iv_heart);
            // The holder is stored on the row, so later calls with this convertView skip the
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Order order = (Order) getItem(position);
        // mLine and item_topLayout are forced to fixed states on each bind, so a recycled row
        // cannot carry over another state.
        viewHolder.mLine.setVisibility(View.GONE);
        viewHolder.item_topLayout.setVisibility(View.VISIBLE);

        // appoint_time is first normalised to yyyy-MM-dd HH:mm:ss so it can be compared with
        // today's and yesterday's values in the same pattern through TimeUtil.parserTime.
        String appoint_time = TimeUtil.changeTimeFormat(order.appoint_time,
                "yyyy-MM-dd HH:mm:ss");
        String today = TimeUtil.getTodayTime();
        int todayDate = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss",
                appoint_time, today);
        String yesterDay = TimeUtil.getYestTime();
        int yesterDayDate = TimeUtil.parserTime("yyyy-MM-dd HH:mm:ss",
                appoint_time, yesterDay);
        // A result of 0 or more against today gives 今天 plus HH:mm, and otherwise 0 or more against
        // yesterday gives 昨天 plus HH:mm. Anything older shows MM-dd, the weekday from Util.getWeek
        // and HH:mm. For example, an appointment at 08:30 today shows 今天08:30.
        if (todayDate >= 0) {
            viewHolder.date.setText("今天"
                    + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
        } else if (todayDate < 0 && yesterDayDate >= 0) {
            viewHolder.date.setText("昨天"
                    + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
        } else {
            viewHolder.date.setText(TimeUtil.changeTimeFormat(
                    order.appoint_time, "MM-dd")
                    + " "
                    + Util.getWeek("yyyy-MM-dd HH:mm:ss", appoint_time)
                    + " "
                    + TimeUtil.changeTimeFormat(order.appoint_time, "HH:mm"));
        }
        if (order != null) {
            // Only origin_type 99 shows the iv_heart image; other values hide it, which also
            // clears it on recycled rows.
            if (order.origin_type==99) {
                viewHolder.iv_heart.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_heart.setVisibility(View.GONE);
            }
            // Clears the address texts and hides the head count up front, since the locations
            // block below does not run when locations is null.
            viewHolder.time.setText("");
            viewHolder.tv_name.setText("");
            viewHolder.tv_fromaddress.setText("");
            viewHolder.tv_toaddress.setText("");
            viewHolder.order_peoplenum.setVisibility(View.GONE);
            // Picks the type icon from order_type 0 to 3; any other value falls back to icon_p,
            // the same icon as 0.
            if (order.order_type == 0) {
                viewHolder.tv_type.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.icon_p));
            } else if (order.order_type == 1) {
                viewHolder.tv_type.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.icon_b));
            } else if (order.order_type == 2) {
                viewHolder.tv_type.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.icon_h));
            } else if (order.order_type == 3) {
                viewHolder.tv_type.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.icon_s));
            } else {
                viewHolder.tv_type.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.icon_p));
            }
            String address = "";
            if (order != null && order.locations != null) {
                // The head count shows only for order_type 0, as count followed by 人; for example,
                // count 3 gives 3人.
                if (order.order_type == 0) {
                    if (order.locations != null) {
                        viewHolder.order_peoplenum.setVisibility(View.VISIBLE);
                        viewHolder.order_peoplenum.setText(order.locations.count
                                + "人");
                    }
                } else {
                    viewHolder.order_peoplenum.setVisibility(View.GONE);
                }

                // tv_name comes from getStartName(true) and tv_fromaddress from the raw start
                // address; a missing start leaves both empty from the reset above.
                if (null != order.locations.start) {
                    viewHolder.tv_name.setText((order.getStartName(true)));
                    viewHolder.tv_fromaddress
                            .setText(order.locations.start.address);
                    if (order.locations.start.address != null) {
                        // Area parts are appended start first, then end, passing true for the
                        // start and false for the end to OrderUtil.getAddressArea. The joined
                        // string goes into the time view, not a time.
                        address += OrderUtil.getAddressArea(
                                order.locations.start.address, true);
                    }
                }
                if (null != order.locations.end) {
                    viewHolder.tv_toaddress.setText(order.locations.end.address);
                    if (order.locations.end.address != null) {
                        address += OrderUtil.getAddressArea(
                                order.locations.end.address, false);
                    }
                }
                viewHolder.time.setText("" + address);
            }
            // The label starts hidden, and each branch below may show it. Where several blocks run
            // in sequence, the last one that touches the label wins.
            viewHolder.tv_coupon.setVisibility(View.GONE);
            if (order.price_detail != null) {
                // With price_detail present, status 100 runs the coupon check, then the
                // discountAmt check, then the sale checks. Other statuses go by discount_paymode
                // and discount_type.
                if (order.getOrder_status() == 100) {
                    // A non-null coupon_id with nonzero coupon_sum shows 优惠 plus coupon_sum plus
                    // 元, but the discountAmt block right after overwrites both text and
                    // visibility.
                    if (order.coupon_id != null) {
                        if (order.coupon_sum != 0) {
                            viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                            viewHolder.tv_coupon.setText("优惠"
                                    + order.coupon_sum + "元");
                        } else {
                            viewHolder.tv_coupon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.tv_coupon.setVisibility(View.GONE);
                    }

                    // A nonzero discountAmt replaces the coupon text. When discountAmt is 0, the
                    // sale block decides instead. For example, coupon_sum 5 with discountAmt 0 and
                    // sale_type 0 ends with the label hidden at the last else.
                    if (order.price_detail.discountAmt != 0) {
                        viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                        viewHolder.tv_coupon
                                .setText("优惠" + order.price_detail.discountAmt
                                        + "元");
                    } else {
                        if (order.price_detail != null
                                && (order.price_detail.sale_type == 1 || order.price_detail.sale_type == 2)) {
                            // pay_gate is checked for null before equals is called on it.
                            // sale_type 2 paid through OrderPayOnline.LINE hides the label, while
                            // sale_type 1 with any non-null pay_gate, or sale_type 2 with another
                            // gate, shows the sale amount.
                            if (order.price_detail.pay_gate == null) {
                                viewHolder.tv_coupon.setVisibility(View.GONE);
                            } else if (order.price_detail.sale_type == 2
                                    && order.price_detail.pay_gate
                                            .equals(OrderPayOnline.LINE)) {
                                viewHolder.tv_coupon.setVisibility(View.GONE);
                            } else {
                                viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                                // sale_amount is divided by 100.0 to get a floating result; for
                                // example, 250 gives 优惠2.5元.
                                viewHolder.tv_coupon.setText("优惠"
                                        + (double) (order.price_detail.sale_amount / 100.0)
                                        + "元");
                            }
                        } else {
                            viewHolder.tv_coupon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // discount_paymode 1 hides the label for pay_gate LINE and leaves a null
                    // pay_gate at the hidden default; other gates go on to the nested status and
                    // discount_type checks.
                    if (order.price_detail.discount_paymode == 1) {
                        if (order.price_detail.pay_gate != null) {
                            if (order.price_detail.pay_gate
                                    .equals(OrderPayOnline.LINE)) {
                                viewHolder.tv_coupon.setVisibility(View.GONE);
                            } else {
                                if (order.getOrder_status() == 100) {
                                    if (order.price_detail.discount_type == 0) {
                                        if (order.coupon_id != null) {
                                            if (order.coupon_sum != 0) {
                                                viewHolder.tv_coupon
                                                        .setVisibility(View.VISIBLE);
                                                viewHolder.tv_coupon
                                                        .setText("优惠"
                                                                + order.coupon_sum
                                                                + "元");
                                            } else {
                                                viewHolder.tv_coupon
                                                        .setVisibility(View.GONE);
                                            }
                                        } else {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.GONE);
                                        }
                                        if (order.price_detail.discountAmt != 0) {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.VISIBLE);
                                            viewHolder.tv_coupon
                                                    .setText("优惠"
                                                            + order.price_detail.discountAmt
                                                            + "元");
                                        } else {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.GONE);
                                        }
                                    } else if (order.price_detail.discount_type == 3) {
                                        if (order.coupon_id != null) {
                                            if (order.coupon_sum != 0) {
                                                viewHolder.tv_coupon
                                                        .setVisibility(View.VISIBLE);
                                                viewHolder.tv_coupon
                                                        .setText("优惠"
                                                                + order.coupon_sum
                                                                + "元");
                                            } else {
                                                viewHolder.tv_coupon
                                                        .setVisibility(View.GONE);
                                            }
                                        } else {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.GONE);
                                        }

                                        if (order.price_detail.discountAmt != 0) {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.VISIBLE);
                                            viewHolder.tv_coupon
                                                    .setText("优惠"
                                                            + order.price_detail.discountAmt
                                                            + "元");
                                        } else {
                                            viewHolder.tv_coupon
                                                    .setVisibility(View.GONE);
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // discount_type 0 and 3 run the same steps. A nonzero coupon_sum is shown;
                        // otherwise sale_type 1 shows sale_amount / 100.0; otherwise the label is
                        // hidden. The discountAmt block then repeats this with discountAmt in
                        // place of coupon_sum and overrides the result.
                        if (order.price_detail.discount_type == 0) {
                            if (order.coupon_id != null) {
                                if (order.coupon_sum != 0) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon.setText("优惠"
                                            + order.coupon_sum + "元");
                                } else {
                                    if (order.price_detail != null
                                            && order.price_detail.sale_type == 1) {
                                        viewHolder.tv_coupon
                                                .setVisibility(View.VISIBLE);
                                        viewHolder.tv_coupon
                                                .setText("优惠"
                                                        + (double) (order.price_detail.sale_amount / 100.0)
                                                        + "元");
                                    } else {
                                        viewHolder.tv_coupon
                                                .setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (order.price_detail != null
                                        && order.price_detail.sale_type == 1) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon
                                            .setText("优惠"
                                                    + (double) (order.price_detail.sale_amount / 100.0)
                                                    + "元");
                                } else {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.GONE);
                                }
                            }

                            // For example, coupon_sum 5, discountAmt 0, sale_type 1 and
                            // sale_amount 300 first show 优惠5元 and then end as 优惠3.0元.
                            if (order.price_detail.discountAmt != 0) {
                                viewHolder.tv_coupon
                                        .setVisibility(View.VISIBLE);
                                viewHolder.tv_coupon
                                        .setText("优惠"
                                                + order.price_detail.discountAmt
                                                + "元");
                            } else {
                                if (order.price_detail != null
                                        && order.price_detail.sale_type == 1) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon
                                            .setText("优惠"
                                                    + (double) (order.price_detail.sale_amount / 100.0)
                                                    + "元");
                                } else {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.GONE);
                                }
                            }
                        } else if (order.price_detail.discount_type == 3) {
                            if (order.coupon_id != null) {
                                if (order.coupon_sum != 0) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon.setText("优惠"
                                            + order.coupon_sum + "元");
                                } else {
                                    if (order.price_detail != null
                                            && order.price_detail.sale_type == 1) {
                                        viewHolder.tv_coupon
                                                .setVisibility(View.VISIBLE);
                                        viewHolder.tv_coupon
                                                .setText("优惠"
                                                        + (double) (order.price_detail.sale_amount / 100.0)
                                                        + "元");
                                    } else {
                                        viewHolder.tv_coupon
                                                .setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (order.price_detail != null
                                        && order.price_detail.sale_type == 1) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon
                                            .setText("优惠"
                                                    + (double) (order.price_detail.sale_amount / 100.0)
                                                    + "元");
                                } else {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.GONE);
                                }
                            }

                            if (order.price_detail.discountAmt != 0) {
                                viewHolder.tv_coupon
                                        .setVisibility(View.VISIBLE);
                                viewHolder.tv_coupon
                                        .setText("优惠"
                                                + order.price_detail.discountAmt
                                                + "元");
                            } else {
                                if (order.price_detail != null
                                        && order.price_detail.sale_type == 1) {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.VISIBLE);
                                    viewHolder.tv_coupon
                                            .setText("优惠"
                                                    + (double) (order.price_detail.sale_amount / 100.0)
                                                    + "元");
                                } else {
                                    viewHolder.tv_coupon
                                            .setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            } else {
                // Without price_detail, the label shows only for a non-null coupon_id with nonzero
                // coupon_sum, as 优惠 plus coupon_sum plus 元.
                if (order.coupon_id != null) {
                    if (order.coupon_sum != 0) {
                        viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                        viewHolder.tv_coupon.setText("优惠" + order.coupon_sum
                                + "元");
                    } else {
                        if (order.price_detail != null
                                && order.price_detail.sale_type == 1) {
                            viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                            viewHolder.tv_coupon
                                    .setText("优惠"
                                            + (double) (order.price_detail.sale_amount / 100.0)
                                            + "元");
                        } else {
                            viewHolder.tv_coupon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (order.price_detail != null
                            && order.price_detail.sale_type == 1) {
                        viewHolder.tv_coupon.setVisibility(View.VISIBLE);
                        viewHolder.tv_coupon
                                .setText("优惠"
                                        + (double) (order.price_detail.sale_amount / 100.0)
                                        + "元");
                    } else {
                        viewHolder.tv_coupon.setVisibility(View.GONE);
                    }
                }
            }
            // Status 10 shows the unpaid text in maincolor. Statuses other than 10 and 100 hide
            // tv_status.
            if (order.order_status == 10) {
                // Text, maincolor and VISIBLE are set together each time, because a recycled row
                // may arrive with the completed colour or a hidden state.
                viewHolder.tv_status.setText("待付款");
                viewHolder.tv_status.setTextColor(mContext.getResources()
                        .getColor(R.color.maincolor));
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (order.order_status == 100) {
                {
                    // Status 100 sets text and colour but leaves tv_status INVISIBLE, which keeps
                    // its space in the row without drawing it.
                    viewHolder.tv_status.setText("已完成");
                    viewHolder.tv_status.setTextColor(mContext.getResources()
                            .getColor(R.color.notecolor1));
                    viewHolder.tv_status.setVisibility(View.INVISIBLE);
                    // actual_price is parsed as a double and divided by 100; a null or empty value
                    // shows 已支付0元 instead of being parsed.
                    if (order.actual_price != null
                            && !order.actual_price.equals("")) {
                        BigDecimal m = new BigDecimal(String.valueOf(
                                Double.parseDouble(order.actual_price) / 100));
                        m.setScale(1, BigDecimal.ROUND_HALF_UP);
                        // order_type 3 with calc_type 1, or order_type 1 with business_type 1 or
                        // 2, rounds up with Math.ceil; for example, 1250 gives 已支付13.0元. Other
                        // orders show the plain quotient, 已支付12.5元.
                        if (((order.order_type == 3
                                && order.calc_type == 1) || (order
                                .getOrder_type() == 1 && (order.business_type == 1 || order.business_type == 2)))) {

                            viewHolder.tv_status.setText("已支付"
                                    + Math.ceil(Double
                                            .parseDouble(order.actual_price) / 100)
                                    + "元");
                        } else {
                            // Division binds tighter than string concatenation, so the price is
                            // divided before it is appended.
                            viewHolder.tv_status.setText("已支付"
                                    + Double.parseDouble(order.actual_price)
                                    / 100 + "元");
                        }
                    } else {
                        viewHolder.tv_status.setText("已支付" + 0 + "元");
                    }
                }
            } else {
                viewHolder.tv_status.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views once at inflation; tv_type is an ImageView that carries the type
     * icon as its background, and time holds the address-area text.
     */
    class ViewHolder {

        TextView date;
        TextView time;
        ImageView tv_type;
        TextView tv_name;
        TextView order_peoplenum;
        TextView tv_status;
        TextView tv_fromaddress;
        TextView tv_coupon;
        TextView tv_toaddress;
        View mLine;
        LinearLayout item_topLayout;
        ImageView iv_heart;
    }
}
