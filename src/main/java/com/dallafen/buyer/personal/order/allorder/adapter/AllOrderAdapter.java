/*
 * Turns a list of orders into rows of the item_order_to_pay layout, and reports taps on each row's
 * action buttons through ClickCallback. getView reuses rows through a ViewHolder and fills seller
 * name, image, order number, time and prices from the order's DataBean. It then uses the ordertype
 * string to choose the button labels, which buttons are visible, and which callback each button
 * calls. Each clickable view carries its row position as a tag. Each listener reads that tag when
 * clicked and passes it on, so the host resolves the position against the same list it gave the
 * constructor.
 */
package com.dallafen.buyer.personal.order.allorder.adapter;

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
 * Keeps no copy of the orders: getCount and getView read the caller's list every time, so the
 * caller must call notifyDataSetChanged after changing that list.
 */
public class AllOrderAdapter extends BaseAdapter {

    private Context context;
    private ClickCallback clickCallback;
    /**
     * The constructor replaces this empty list with its argument. A null list passed there makes
     * getCount throw.
     */
    private List<OrderModel.DataBean> list = new ArrayList<>();

    /**
     * The callback is used without a null check in every click listener, so it must be non-null
     * before any row can be tapped.
     */
    public AllOrderAdapter(Context context, ClickCallback clickCallback, List<OrderModel.DataBean> list) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not stay stable when entries are inserted or
        // removed.
        return position;
    }

    /**
     * The entry at position needs a non-empty child list, and the first child needs a non-empty
     * child list of its own. The seller name comes from that first child, and the image from its
     * first nested item. An empty list at either level throws IndexOutOfBoundsException.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means a new row: inflate it, bind a ViewHolder and store the holder
        // in the root's tag. Otherwise the recycled row's holder comes back from the tag, and
        // every field set below must be overwritten because the row still shows an earlier order.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_to_pay, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Tags are rewritten on every bind. A recycled row's listeners therefore report the
        // position the row shows now, not the one it was inflated for.
        viewHolder.tvPayOrder.setTag(position);
        viewHolder.tvDrawback.setTag(position);
        viewHolder.tvPayOrder.setTag(position);
        viewHolder.tvCancelOrder.setTag(position);
        viewHolder.time_delay.setTag(position);
        viewHolder.tvSellerName.setText(list.get(position).getChild().get(0).getSname());
        // The image URL is BASE_IMG_URL with the first nested item's goodimg path appended. If
        // Glide cannot load it, the load_failed image is shown instead.
        Glide.with(context).load(NetClient.BASE_IMG_URL +
                list.get(position).getChild().get(0).getChild().get(0).getGoodimg())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivNewProduct);
        viewHolder.tvProductName.setText(list.get(position).getOrdernumber());
        viewHolder.tvCreateTime.setText(list.get(position).getCreatetime());
        // The order price string is displayed as received, while the original price below is
        // parsed and formatted.
        viewHolder.tvOrderMoney.setText(list.get(position).getOrderprice());
        // Show the struck-through original price only when it differs from the paid price
        if (StringUtils.isSameAmount(list.get(position).getOriginalprice(), list.get(position).getShipping_fee(), list.get(position).getOrderprice())) {
            viewHolder.ll_change.setVisibility(View.GONE);
        } else {
            viewHolder.ll_change.setVisibility(View.VISIBLE);
            viewHolder.tv_origin_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Original price and shipping fee are parsed as doubles and added. For example,
            // originalprice "100" and shipping_fee "8" give 108.0 before formatting and the ¥
            // prefix. A non-numeric value throws NumberFormatException.
            viewHolder.tv_origin_money.setText("¥" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(list.get(position).getOriginalprice()) + Double.valueOf(list.get(position).getShipping_fee()))));
        }
        // Listeners read positions through this holder's views when clicked, rather than capturing
        // the position value at bind time.
        ViewHolder finalViewHolder = viewHolder;
        // The pay button's orange style is reset before the switch. The case 20 branch can turn it
        // gray, and no other branch sets the style, so a recycled row would otherwise keep the
        // gray look.
        viewHolder.tvPayOrder.setBackgroundResource(R.drawable.rectangle_organge_zhifu);
        viewHolder.tvPayOrder.setTextColor(context.getResources().getColor(R.color.orange));
        // The ordertype string decides the buttons. tvPayOrder is visible in every listed case.
        // tvCancelOrder shows only in cases 10, 20 and 30, and tvDrawback and time_delay only in
        // case 30.
        switch (list.get(position).getOrdertype()) {
            case "10":
                viewHolder.tvOrderStatus.setText("待付款");
                viewHolder.tvCancelOrder.setText("取消");
                viewHolder.tvPayOrder.setText("支付");
                viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.GONE);
                viewHolder.time_delay.setVisibility(View.GONE);
                viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.clickToPay((Integer) finalViewHolder.tvPayOrder.getTag());
                    }
                });
                viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.cancleOrder((Integer) finalViewHolder.tvCancelOrder.getTag());
                    }
                });
                break;
            case "20":
                viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.GONE);
                viewHolder.time_delay.setVisibility(View.GONE);
                // The remind flag picks the label and style by comparing with "1", but the click
                // handler below compares with "0". Any value other than "0" therefore sends the
                // tap to haveRemind. A null remind throws here.
                if (list.get(position).getRemind().equals("1")) {
                    viewHolder.tvPayOrder.setText("已提醒");
                    viewHolder.tvPayOrder.setBackgroundResource(R.drawable.rectangle_gray_shape);
                    viewHolder.tvPayOrder.setTextColor(context.getResources().getColor(R.color.black66));
                } else {
                    viewHolder.tvPayOrder.setText("提醒发货");
                    viewHolder.tvPayOrder.setBackgroundResource(R.drawable.rectangle_organge_zhifu);
                    viewHolder.tvPayOrder.setTextColor(context.getResources().getColor(R.color.orange));
                }
                viewHolder.tvOrderStatus.setText("等待卖家发货");
                viewHolder.tvCancelOrder.setText("退款");
                viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).getRemind().equals("0")) {
                            clickCallback.clickToChange((Integer) finalViewHolder.tvPayOrder.getTag());
                        } else {
                            // haveRemind takes no position, so the host only learns that a row was
                            // tapped whose reminder was not "0".
                            clickCallback.haveRemind();
                        }
                    }
                });
                // In this case tvCancelOrder leads to clickToDrawback, while in case 30 the same
                // button leads to checkWuliu.
                viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.clickToDrawback((Integer) finalViewHolder.tvCancelOrder.getTag());
                    }
                });
                break;
            case "30":
                viewHolder.tvOrderStatus.setText("卖家已发货");
                viewHolder.tvCancelOrder.setText("查看物流");
                viewHolder.tvPayOrder.setText("确认收货");
                viewHolder.tvCancelOrder.setVisibility(View.VISIBLE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.VISIBLE);
                // Only this case shows all four buttons, and each gets its own listener.
                // tvDrawback and tvCancelOrder call different callbacks here.
                viewHolder.time_delay.setVisibility(View.VISIBLE);
                viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.sure((Integer) finalViewHolder.tvPayOrder.getTag());
                    }
                });
                viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.checkWuliu((Integer) finalViewHolder.tvCancelOrder.getTag());
                    }
                });
                viewHolder.tvDrawback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.clickToDrawback((Integer) finalViewHolder.tvDrawback.getTag());
                    }
                });
                viewHolder.time_delay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.timeDelay((Integer) finalViewHolder.time_delay.getTag());
                    }
                });
                break;
            case "40":
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.GONE);
                viewHolder.time_delay.setVisibility(View.GONE);
                // is_comment "0" wires the button to clickToEvaluate. Any other value shows the
                // finished status and wires it to deleteOrder. A null is_comment throws.
                if (list.get(position).getIs_comment().equals("0")) {
                    viewHolder.tvOrderStatus.setText("待评价");
                    viewHolder.tvPayOrder.setText("去评价");
                    viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickCallback.clickToEvaluate((Integer) finalViewHolder.tvPayOrder.getTag());
                        }
                    });
                } else {
                    viewHolder.tvPayOrder.setText("删除订单");
                    viewHolder.tvOrderStatus.setText("订单已完成");
                    viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickCallback.deleteOrder((Integer) finalViewHolder.tvPayOrder.getTag());
                        }
                    });
                }
                viewHolder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.clickToDrawback((Integer) finalViewHolder.tvCancelOrder.getTag());
                    }
                });
                break;
            // Cases 50 and 0 both leave only tvPayOrder visible and wire it to deleteOrder. Case 0
            // also resets the hidden cancel button's label.
            case "50":
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.GONE);
                viewHolder.time_delay.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setText("已取消");
                viewHolder.tvPayOrder.setText("删除订单");
                viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.deleteOrder((Integer) finalViewHolder.tvPayOrder.getTag());
                    }
                });
                break;
            case "0":
                viewHolder.tvOrderStatus.setText("失败");
                viewHolder.tvCancelOrder.setText("取消");
                viewHolder.tvPayOrder.setText("删除订单");
                viewHolder.tvCancelOrder.setVisibility(View.GONE);
                viewHolder.tvPayOrder.setVisibility(View.VISIBLE);
                viewHolder.tvDrawback.setVisibility(View.GONE);
                viewHolder.time_delay.setVisibility(View.GONE);
                viewHolder.tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCallback.deleteOrder((Integer) finalViewHolder.tvPayOrder.getTag());
                    }
                });
                break;
        }

        return convertView;
    }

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

        /**
         * Runs once per inflated row. Recycled rows reuse these bound fields without another
         * lookup.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each position is the list index read from a view tag when clicked. Methods declared with
     * Integer receive the same boxed value as those declared with int, and haveRemind receives no
     * position.
     */
    public interface ClickCallback {
        void clickToPay(int position);

        void clickToDrawback(int position);

        void cancleOrder(int position);

        void clickToEvaluate(int position);

        void deleteOrder(Integer position);

        void clickToChange(int position);

        void haveRemind();

        void checkWuliu(Integer position);

        void sure(Integer position);

        void timeDelay(Integer position);
    }
}
