/*
 * Supplies ListView rows for unpaid orders, one row per entry of a list shared with the caller.
 * getView inflates a row only when no recycled view is passed, keeps its ViewHolder in the row's
 * tag, and fills in the seller, image, order number, time and price from the order at that
 * position. The pay, cancel and checkbox widgets carry the row position in their own tags. Their
 * listeners read that tag when fired and hand it to ClickCallback, so a recycled row reports the
 * order it currently shows.
 */
package com.dallafen.buyer.personal.order.topay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class ToPayAdapter extends BaseAdapter {


    private Context context;
    private ClickCallback clickCallback;

    /**
     * Each method receives the list position of the row whose widget was used, read from that
     * widget's tag.
     */
    public interface ClickCallback {
        void clickToPay(int tag);

        void cancleOrder(Integer tag);

        void checkchange(int tag);
    }

    private List<OrderModel.DataBean> list = new ArrayList();

    public ToPayAdapter(Context context, ClickCallback clickCallback, List<OrderModel.DataBean> list) {
        this.context = context;
        this.clickCallback = clickCallback;
        // The given list replaces the empty default and is kept by reference, so the caller must
        // call notifyDataSetChanged after changing it.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_to_pay, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Tags are rewritten on every bind because a recycled row may have shown another position
        // before.
        viewHolder.tvPayOrder.setTag(position);
        viewHolder.tvCancelOrder.setTag(position);
        viewHolder.shopCheckWhole.setTag(position);
        // Requires each order to have at least one child, and that child at least one child of its
        // own, for the seller name and the image.
        viewHolder.tvSellerName.setText(list.get(position).getChild().get(0).getSname());
        Glide.with(context).load(NetClient.BASE_IMG_URL + list.get(position).getChild().get(0).getChild().get(0).getGoodimg())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivNewProduct);
        viewHolder.tvProductName.setText(list.get(position).getOrdernumber());
        viewHolder.tvCreateTime.setText(list.get(position).getCreatetime());
        viewHolder.tvOrderMoney.setText(list.get(position).getOrderprice());
        // When StringUtils.isSameAmount accepts the original price, shipping fee and order price,
        // the struck-through amount row is hidden; otherwise it is shown and filled.
        if (StringUtils.isSameAmount(list.get(position).getOriginalprice(), list.get(position).getShipping_fee(), list.get(position).getOrderprice()))
            viewHolder.ll_change.setVisibility(View.GONE);
        else {
            viewHolder.ll_change.setVisibility(View.VISIBLE);
            viewHolder.tv_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // Shows originalprice plus shipping_fee: for example "90" and "10" give 100.0, which
            // formatStringToDecimals formats before the ¥ sign is prefixed; a non-numeric amount
            // makes Double.valueOf throw NumberFormatException.
            viewHolder.tv_origin_money.setText("¥" + StringUtils.formatStringToDecimals(Double.valueOf(list.get(position).getOriginalprice()) + Double.valueOf(list.get(position).getShipping_fee())));
        }
        viewHolder.shopCheckWhole.setVisibility(View.VISIBLE);
        viewHolder.time_delay.setVisibility(View.GONE);

        // Each bind replaces the listener from the previous bind, so a widget carries one listener
        // at a time.
        viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallback.clickToPay((int) viewHolder.tvPayOrder.getTag());
            }
        });
        viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallback.cancleOrder((int) viewHolder.tvCancelOrder.getTag());
            }
        });
        // Fires on both checking and unchecking and passes only the position, so the new checked
        // state is not handed to the callback.
        viewHolder.shopCheckWhole.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clickCallback.checkchange((int) viewHolder.shopCheckWhole.getTag());
            }
        });

        return view;
    }

    /**
     * Widget references for one row, filled by the generated binding through ButterKnife.bind.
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
        @BindView(R.id.time_delay)
        TextView time_delay;
        @BindView(R.id.tv_origin_money)
        TextView tv_origin_money;
        @BindView(R.id.ll_change)
        LinearLayout ll_change;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
