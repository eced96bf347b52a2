/*
 * Binds refund requests to list rows. Each row shows the refund status, the name of the first
 * store, that store's first good with its image, the order number and the refund amount. The list
 * is given at construction and kept by reference. A tap on a row's cancel button passes that row's
 * position to the OnClickListener.
 */
package com.dallafen.buyer.personal.aftersale.drawback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;

import java.util.List;

/**
 * Lists refund requests: store, first good, order number, refund amount and a cancel button.
 */
public class DrawbackListAdapter extends BaseAdapter {
    private Context context;
    private List<DrawBackListModel.DataBean> list;
    private OnClickListener onClickListener;

    public DrawbackListAdapter(Context context, List<DrawBackListModel.DataBean> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is used here without a check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drawback_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DrawBackListModel.DataBean dataBean = list.get(position);
        // Only the first store and its first good are shown, so each refund needs at least one
        // store holding at least one good, or get(0) throws.
        viewHolder.tvSellerName.setText(dataBean.getChild().get(0).getSname());
        viewHolder.tvStatus.setText(dataBean.getStatus());
        // goodimg is a path added after the image base URL; a failed load shows the load_failed
        // image instead.
        Glide.with(context).load(NetClient.BASE_IMG_URL + dataBean.getChild().get(0).getChild().get(0).getGoodimg())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivProduct);
        viewHolder.tvProductName.setText(dataBean.getChild().get(0).getChild().get(0).getGoodname());
        viewHolder.tvOrderNumber.setText("订单号：" + dataBean.getOrdernumber());
        viewHolder.tvRefundMoney.setText("退款金额：¥" + dataBean.getRefund_money());
        // The position is stored in the button's tag and read back at tap time, so a recycled row
        // reports the position it was last bound to.
        viewHolder.tvCancelRefund.setTag(position);
        // A new listener is attached on every bind, which replaces the one from the row's earlier
        // use.
        viewHolder.tvCancelRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.setItemChildOnClickListener((Integer) viewHolder.tvCancelRefund.getTag());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; ButterKnife fills the annotated fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_seller_name)
        TextView tvSellerName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_refund_money)
        TextView tvRefundMoney;
        @BindView(R.id.tv_cancel_refund)
        TextView tvCancelRefund;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the list position of the row whose cancel button was tapped.
     */
    public interface OnClickListener {
        void setItemChildOnClickListener(int tag);
    }
}
