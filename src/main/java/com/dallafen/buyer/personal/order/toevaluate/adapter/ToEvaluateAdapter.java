/*
 * Feeds a list of completed orders awaiting review. Each row shows the first shop's name, the
 * first product's image, the order number, the creation time and the price, plus a struck-through
 * original price when the amounts differ. Rows are recycled through a ViewHolder kept in the row's
 * tag, with its widgets bound by ButterKnife. The review and refund buttons pass the row position
 * back through ClickCallback, and the caller decides what to do with it. The adapter keeps the
 * caller's list rather than a copy, so later edits to that list change what rows show.
 */
package com.dallafen.buyer.personal.order.toevaluate.adapter;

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

/**
 * 待评价订单的adapter
 *
 */

public class ToEvaluateAdapter extends BaseAdapter {

    private Context context;

    private ClickCallback clickCallback;

    /**
     * The empty initial list is replaced by the constructor argument; a null argument makes
     * getCount throw.
     */
    private List<OrderModel.DataBean> list = new ArrayList<OrderModel.DataBean>();

    public ToEvaluateAdapter(Context context, ClickCallback clickCallback, List<OrderModel.DataBean> list) {
        this.context = context;
        this.clickCallback = clickCallback;
        this.list = list;
    }


    /**
     * Both methods receive the row index into the list, not an order id.
     */
    public interface ClickCallback {
        //评价订单
        void clickToEvaluate(int position);

        //退款
        void clickToDrawback(int position);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means a new row is inflated; otherwise the holder stored in its tag
        // is reused. Because a recycled row keeps the previous order's state, every widget is
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_to_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on each bind, so a click on a recycled row reports the row's current
        // position, not the first one it showed.
        viewHolder.tvPayOrder.setTag(position);
        viewHolder.tvCancelOrder.setTag(position);
        final ViewHolder finalViewHolder = viewHolder;

        viewHolder.tvOrderStatus.setText("订单已完成");

        viewHolder.tvCancelOrder.setText("退款");
        // The refund button is hidden but still gets a listener, so making it visible is enough
        // for it to report clicks.
        viewHolder.tvCancelOrder.setVisibility(View.GONE);
        viewHolder.tvPayOrder.setText("评价");
        //评价订单
        viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToEvaluate((int) finalViewHolder.tvPayOrder.getTag());
            }
        });
        //退款
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDrawback((int) finalViewHolder.tvCancelOrder.getTag());
            }
        });
        // Only the first shop and its first product are shown; an order with no shop, or a shop
        // with no product, throws IndexOutOfBoundsException here.
        viewHolder.tvSellerName.setText(list.get(position).getChild().get(0).getSname());
        Glide.with(context).load(NetClient.BASE_IMG_URL+ list.get(position).getChild().get(0).getChild().get(0).getGoodimg()).error(R.mipmap.load_failed).into(viewHolder.ivNewProduct);

        // This field displays the order number rather than a product name.
        viewHolder.tvProductName.setText(list.get(position).getOrdernumber());
        viewHolder.tvCreateTime.setText(list.get(position).getCreatetime());
        viewHolder.tvOrderMoney.setText(list.get(position).getOrderprice());
        // When StringUtils.isSameAmount reports that the amounts agree, the price-change row is
        // hidden; otherwise it is shown with the original price.
        if(StringUtils.isSameAmount(list.get(position).getOriginalprice(), list.get(position).getShipping_fee(), list.get(position).getOrderprice())){

            viewHolder.ll_change.setVisibility(View.GONE);

        }else{
            viewHolder.ll_change.setVisibility(View.VISIBLE);
            viewHolder.tv_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The struck price is original price plus shipping: "100" and "10" give 110.0 before
            // formatting. Both strings must parse as doubles or Double.valueOf throws.
            viewHolder.tv_origin_money.setText("¥" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(list.get(position).getOriginalprice()) + Double.valueOf(list.get(position).getShipping_fee()))));

        }

        return convertView;
    }


    /**
     * Caches the row's widgets so getView avoids repeated lookups. The fields are package-visible
     * because the binding class assigns them directly.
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
        @BindView(R.id.tv_cancel_order)
        TextView tvCancelOrder;
        @BindView(R.id.tv_pay_order)
        TextView tvPayOrder;
        @BindView(R.id.tv_origin_money)
        TextView tv_origin_money;
        @BindView(R.id.ll_change)
        LinearLayout ll_change;

        /**
         * Binding happens once per inflated row; after that the holder is reused from the row's
         * tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
