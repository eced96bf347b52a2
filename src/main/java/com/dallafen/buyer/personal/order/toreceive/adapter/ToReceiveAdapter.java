/*
 * Shows orders waiting to be received as list rows and forwards each row's button taps to a
 * callback. getView reuses rows through a holder stored in the view tag and stamps the row
 * position on every button, so a click reports the position the row currently shows. It then fills
 * seller, first product image, order number, time and price from the order at that position. A
 * struck-through original price, made of original price plus shipping, appears only when
 * StringUtils.isSameAmount returns false for those amounts. The list is the caller's own
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.dallafen.buyer.personal.order.toreceive.adapter;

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

public class ToReceiveAdapter extends BaseAdapter{

    private Context context;
    private List<OrderModel.DataBean> list = new ArrayList<>();
    /**
     * Each method gets the list position of the tapped row; the last two take it boxed, as read
     * back from the view tag.
     */
    public interface ClickCallback{
        void clickToDrawback(int pos);
        void clickToRecive(int pos);
        void lookExpree(Integer tag);
        void timeDelay(Integer tag);
    }
    private ClickCallback clickCallback;

    public ToReceiveAdapter(Context context, ClickCallback clickCallback, List<OrderModel.DataBean> list) {
        this.context = context;
        this.clickCallback = clickCallback;
        // The given list replaces the empty default, so a null list here makes getCount throw.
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
        // Every row reports id 0, so row ids can't tell orders apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout root's parameters are not
            // resolved against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_to_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every call, recycled row or not, because a reused row may still
        // carry the position of the order it showed before.
        viewHolder.tvDrawback.setTag(position);
        viewHolder.tvPayOrder.setTag(position);
        viewHolder.tvCancelOrder.setTag(position);
        viewHolder.time_delay.setTag(position);
        ViewHolder finalViewHolder = viewHolder;
        // Status and button captions are fixed for this screen: shipped by seller, view logistics
        // and confirm receipt; the refund and delay buttons are made visible on every bind.
        viewHolder.tvOrderStatus.setText("卖家已发货");
        viewHolder.tvCancelOrder.setText("查看物流");
        viewHolder.tvPayOrder.setText("确认收货");

        viewHolder.tvDrawback.setVisibility(View.VISIBLE);
        viewHolder.time_delay.setVisibility(View.VISIBLE);

        // Listeners read the tag at click time instead of capturing position, so the reported
        // position always matches the row's latest bind.
        viewHolder.tvDrawback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDrawback((Integer) finalViewHolder.tvDrawback.getTag());
            }
        });
        viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToRecive((Integer) finalViewHolder.tvPayOrder.getTag());
            }
        });

        //查看物流
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.lookExpree((Integer) finalViewHolder.tvCancelOrder.getTag());
            }
        });
        //延时收货
        viewHolder.time_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.timeDelay((Integer) finalViewHolder.time_delay.getTag());
            }
        });

        // Assumes each order has at least one child and that child at least one good; an empty
        // list at either level throws IndexOutOfBoundsException here or in the image load below.
        // The image URL is NetClient.BASE_IMG_URL followed by the good's path, with load_failed
        // shown if Glide can't load it.
        viewHolder.tvSellerName.setText(list.get(position).getChild().get(0).getSname());
        //第一层点的第一个child的第一个good 的 goodimg
        Glide.with(context).load(NetClient.BASE_IMG_URL
                + list.get(position).getChild().get(0).getChild().get(0).getGoodimg()).error(R.mipmap.load_failed).into(viewHolder.ivNewProduct);
        // The order number goes into the field named for the product name.
        viewHolder.tvProductName.setText(list.get(position).getOrdernumber());
        viewHolder.tvCreateTime.setText(list.get(position).getCreatetime());
        viewHolder.tvOrderMoney.setText(list.get(position).getOrderprice());

        // 原价加运费
        double yuanjia = Double.valueOf(list.get(position).getOriginalprice()).doubleValue()+Double.valueOf(list.get(position).getShipping_fee()).doubleValue();

        // The sum above parses both amounts with Double.valueOf, so a null or non-numeric original
        // price or shipping fee throws before this check; for example "90" and "10" give 100.0,
        // shown struck through when isSameAmount reports no match.
        if (StringUtils.isSameAmount(list.get(position).getOriginalprice(), list.get(position).getShipping_fee(), list.get(position).getOrderprice())){
            // Visibility is set in both branches because a recycled row may carry the other state
            // from a previous order.
            viewHolder.ll_change.setVisibility(View.GONE);
        }else {
            viewHolder.ll_change.setVisibility(View.VISIBLE);
            //原价
            viewHolder.tv_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // The sum is formatted by StringUtils.formatStringToDecimals and prefixed with the
            // yuan sign.
            viewHolder.tv_origin_money.setText("¥"+StringUtils.formatStringToDecimals(yuanjia));
        }


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.shop_check_whole)
        CheckBox shopCheckWhole;
        @BindView(R.id.tv_seller_name)
        TextView tvSellerName;
        @BindView(R.id.tv_origin_money)
        TextView tv_origin_money;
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
        @BindView(R.id.time_delay)
        TextView time_delay;
        @BindView(R.id.ll_change)
        LinearLayout ll_change;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
