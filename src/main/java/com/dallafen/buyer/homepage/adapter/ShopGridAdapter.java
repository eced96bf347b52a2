/*
 * Binds store entries to cells showing a logo and a name. Each cell's views are reused through a
 * ViewHolder kept as the view's tag.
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
import com.dallafen.buyer.homepage.model.HomeStoreModel;
import com.dallafen.buyer.net.NetClient;

import java.util.List;

/**
 * 优质店铺: the home page's store grid, logo and name.
 */
public class ShopGridAdapter extends BaseAdapter {
    private Context context;
    private List<HomeStoreModel> data;

    public ShopGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeStoreModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list is null until setData, which counts as no stores.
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
            // Only a new cell is inflated and given a holder. A recycled one takes its holder from
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivShopLogo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // seller_default_icon is used both while loading and on failure, so a store whose logo
        // cannot be fetched shows the default icon.
        Glide.with(context).load(NetClient.BASE_IMG_URL + data.get(position).getLogo())
                .placeholder(R.mipmap.seller_default_icon).error(R.mipmap.seller_default_icon).centerCrop()
                .into(viewHolder.ivShopLogo);
        // The name is set on every bind, which overwrites the text a recycled cell had before.
        viewHolder.tvShopName.setText(data.get(position).getName());
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter, only to the cell's logo and name views.
     */
    static class ViewHolder {
        ImageView ivShopLogo;
        TextView tvShopName;
    }
}
