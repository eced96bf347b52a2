/*
 * Turns a list of ForwardModel records into rows for forwarded goods. Each row takes picture, name
 * and price from the nested ForwardGoodBean and the time from the outer record. setData only
 * stores the list, so the list redraws only after notifyDataSetChanged. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.dallafen.buyer.personal.forward.adapter;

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
import com.dallafen.buyer.personal.forward.model.ForwardModel;

import java.util.List;

/**
 * Lists forwarded goods: picture, name, first-tier price and when they were forwarded.
 */
public class ForwardProductAdapter extends BaseAdapter {
    private Context context;
    private List<ForwardModel> data;

    public ForwardProductAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForwardModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list, before setData is called, gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // This inflation and ButterKnife binding happen only for a new row. Recycled rows take
            // the holder from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forward_product, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The goods object nested in the forward record. Name, picture and price are read from it.
        ForwardModel.ForwardGoodBean good = data.get(position).getForward_good();
        // img1 is a relative path prefixed with NetClient.BASE_IMG_URL. On failure, load_failed is
        // shown.
        Glide.with(context).load(NetClient.BASE_IMG_URL + good.getImg1())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivProduct);
        viewHolder.tvProductName.setText(good.getName());
        // The price string gets a ¥ prefix, so "8" shows as ¥8.
        viewHolder.tvPrice.setText("¥" + good.getFickle_money1());
        viewHolder.tvTime.setText("转发于 " + data.get(position).getTime());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
