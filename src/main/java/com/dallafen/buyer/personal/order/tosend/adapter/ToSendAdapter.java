/*
 * Feeds a list view with orders waiting for the seller to ship, one row per order, reusing row
 * views through a holder stored as the row's tag. getView fills the holder from the order at that
 * position. It styles the right-hand button as an active ship-reminder or a greyed 'already
 * reminded' button from the order's remind flag. Taps are not acted on here: reminder, refund and
 * repeated-reminder cases go to the owner's ClickCallback, with the row read from the button's
 * tag.
 */
package com.dallafen.buyer.personal.order.tosend.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ToSendAdapter extends BaseAdapter {
    /**
     * Position arguments are row indexes into the adapter's list.
     */
    public interface ClickCallback {
        void clickToChange(int postion);

        void clickToDrawback(int postion);

        void haveRemind();
    }

    /**
     * Keeps one row's views so a recycled row skips the lookups; it lives in the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.shop_check_whole)
        CheckBox shopCheckWhole;
        @BindView(R.id.tv_seller_name)
        TextView tvSellerName;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.iv_new_product)
        ImageView ivNewProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_drawback)
        TextView tvDrawback;
        @BindView(R.id.tv_cancel_order)
        TextView tvCancelOrder;
        @BindView(R.id.tv_pay_order)
        TextView tvPayOrder;
        @BindView(R.id.tv_origin_money)
        TextView tv_origin_money;
        @BindView(R.id.ll_change)
        LinearLayout ll_change;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, and every method
     * reads it directly.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();

    private ClickCallback clickCallback;

    public ToSendAdapter(Context context, ClickCallback clickCallback, List<OrderModel.DataBean> list) {
        this.context = context;
        this.clickCallback = clickCallback;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once; a recycled row reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_to_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every bind so a recycled row's buttons report this row's position,
        // not the one they were built for.
        viewHolder.tvCancelOrder.setTag(position);
        viewHolder.tvPayOrder.setTag(position);
        final ViewHolder finalViewHolder = viewHolder;
        // Status and left-button text are fixed here: every row awaits shipping and the left
        // button means refund.
        viewHolder.tvOrderStatus.setText("等待卖家发货");
        viewHolder.tvCancelOrder.setText("退款");
        // Remind "1" greys the button out; any other value shows the orange reminder style.
        if (list.get(position).getRemind().equals("1")) {
            viewHolder.tvPayOrder.setText("已提醒");
            viewHolder.tvPayOrder.setBackgroundResource(R.drawable.rectangle_gray_shape);
            viewHolder.tvPayOrder.setTextColor(context.getResources().getColor(R.color.black66));
        } else {
            viewHolder.tvPayOrder.setText("提醒发货");
            viewHolder.tvPayOrder.setBackgroundResource(R.drawable.rectangle_organge_zhifu);
            viewHolder.tvPayOrder.setTextColor(context.getResources().getColor(R.color.orange));
        }
        // A new listener replaces the old one on each bind, so the position it captures stays
        // current.
        viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "0" asks the owner to send a reminder; any other value, including "1",
                // reports that a reminder was already sent.
                if (list.get(position).getRemind().equals("0")) {
                    clickCallback.clickToChange((int) finalViewHolder.tvPayOrder.getTag());
                } else {
                    clickCallback.haveRemind();
                }
            }
        });
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDrawback((int) finalViewHolder.tvCancelOrder.getTag());
            }
        });
        // Seller name and picture come from the first sub-order and its first item, so each order
        // needs at least one of each or this throws.
        viewHolder.tvSellerName.setText(list.get(position).getChild().get(0).getSname());
        // The image path is appended to the base image URL; a failed load shows the load_failed
        // picture.
        Glide.with(context).load(NetClient.BASE_IMG_URL + list.get(position).getChild().get(0).getChild().get(0).getGoodimg()).error(R.mipmap.load_failed).into(viewHolder.ivNewProduct);
        // The product-name view shows the order number.
        viewHolder.tvProductName.setText(list.get(position).getOrdernumber());
        viewHolder.tvCreateTime.setText(list.get(position).getCreatetime());
        viewHolder.tvOrderMoney.setText(list.get(position).getOrderprice());
        // Show the struck-through original total only when the order price differs from it
        if (StringUtils.isSameAmount(list.get(position).getOriginalprice(), list.get(position).getShipping_fee(), list.get(position).getOrderprice())) {
            viewHolder.ll_change.setVisibility(View.GONE);
        } else {
            viewHolder.ll_change.setVisibility(View.VISIBLE);
            viewHolder.tv_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Original price and shipping fee are parsed and summed, e.g. "10.50" and "2.00" give
            // 12.5, which is formatted and shown after "¥"; a non-numeric string throws
            // NumberFormatException.
            viewHolder.tv_origin_money.setText("¥" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(list.get(position).getOriginalprice()) + Double.valueOf(list.get(position).getShipping_fee()))));
        }
        return convertView;
    }
}
