/*
 * Binds search results to grid cells or list rows, chosen by type when a view is inflated. Both
 * layouts use the same ids, so one ViewHolder serves both. The login flag that decides whether
 * prices show is read once, when the adapter is built.
 */
package com.dallafen.buyer.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productlist.model.ProductModel;
import com.dallafen.buyer.util.PreferencesUtils;

import java.util.List;

/**
 * Product search results: type 1 lays an item out as a grid cell, type 2 as a list row. Shows
 * picture, name, price ("***" until the user logs in) and the minimum batch.
 */
public class NewProductGirdAdapter extends BaseAdapter {
    private Context context;
    private List<ProductModel> data;
    /**
     * 2 selects the list layout. 1, or any other value, selects the grid.
     */
    private int type = 1;
    private boolean isLogin;

    public NewProductGirdAdapter(Context context) {
        this.context = context;
        // Read once here, so a login or logout while this adapter exists leaves prices as they
        // were first shown.
        isLogin = PreferencesUtils.getBoolean(context, "isLogin");
    }

    public void setData(List<ProductModel> data) {
        this.data = data;
    }

    public void setType(int type) {
        // This affects only views inflated afterwards. Recycled views keep the layout they were
        // made with.
        this.type = type;
    }

    @Override
    public int getCount() {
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
            // The layout is picked only for a new view, so the holder's views come from that
            // layout.
            convertView = LayoutInflater.from(context).inflate(
                    type == 2 ? R.layout.item_product_list : R.layout.item_product_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            // Both layouts must contain all four ids, or the holder gets null views.
            viewHolder.tvProductRule = (TextView) convertView.findViewById(R.id.tv_product_rule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductModel model = data.get(position);
        // The picture path is appended to the base URL, with the placeholder while loading and
        // error_img on failure.
        Glide.with(context).load(NetClient.BASE_IMG_URL + model.getImg1())
                .placeholder(R.mipmap.placeholder).error(R.mipmap.error_img).centerCrop().into(viewHolder.ivProduct);
        viewHolder.tvProductName.setText(model.getName());
        if (isLogin) {
            // The price shown is the model's fickle_money value after "¥".
            viewHolder.tvProductPrice.setText("¥" + model.getFickle_money());
        } else {
            viewHolder.tvProductPrice.setText("***");
        }
        // The minimum batch is the rule value followed by 件起批. For example, 10 shows "10件起批". It
        // shows whether or not the user is logged in.
        viewHolder.tvProductRule.setText(model.getFickle_rule() + "件起批");
        return convertView;
    }

    /**
     * Cached views of one cell, shared by both layouts.
     */
    static class ViewHolder {
        ImageView ivProduct;
        TextView tvProductName;
        TextView tvProductPrice;
        TextView tvProductRule;
    }
}
