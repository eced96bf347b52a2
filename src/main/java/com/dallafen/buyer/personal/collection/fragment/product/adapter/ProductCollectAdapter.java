/*
 * Turns a list of CollectionModel into list rows, one per collected item. setData only stores the
 * reference, so the list redraws only after notifyDataSetChanged is called. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, then fills picture, name, price and
 * time from the item at that position.
 */
package com.dallafen.buyer.personal.collection.fragment.product.adapter;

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
import com.dallafen.buyer.personal.collection.model.CollectionModel;

import java.util.List;

/**
 * Lists favourite goods: picture, name, first-tier price and when it was collected.
 */
public class ProductCollectAdapter extends BaseAdapter {
    private Context context;
    private List<CollectionModel> data;

    public ProductCollectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CollectionModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // data is null until setData is called, and in that case the list reports zero rows
        // instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list that holds this position.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_collect, null);
            viewHolder = new ViewHolder(convertView);
            // The tag keeps the holder with the row, so a recycled row skips ButterKnife binding
            // and reuses the bound views.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CollectionModel model = data.get(position);
        // img1 is a relative path joined to NetClient.BASE_IMG_URL. When the load fails, the
        // load_failed image is shown.
        Glide.with(context).load(NetClient.BASE_IMG_URL + model.getImg1())
                .error(R.mipmap.load_failed)
                .into(viewHolder.ivProduct);
        viewHolder.tvProductName.setText(model.getName());
        // The price string is prefixed with ¥, so a fickle_money1 of "12.50" shows as ¥12.50.
        viewHolder.tvPrice.setText("¥" + model.getFickle_money1());
        // The createtime text follows the 收藏于 label unformatted.
        viewHolder.tvTime.setText("收藏于 " + model.getCreatetime());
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
