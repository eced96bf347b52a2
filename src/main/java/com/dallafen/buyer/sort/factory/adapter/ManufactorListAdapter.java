/*
 * Fills each grid cell with one FactoryModel's logo and name, loading the logo with Glide from
 * NetClient.BASE_IMG_URL plus the model's logo path. StoreIndustryAdapter creates one per industry
 * row and sets its list before attaching it to that row's grid.
 */
package com.dallafen.buyer.sort.factory.adapter;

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
import com.dallafen.buyer.sort.model.FactoryModel;

import java.util.List;

/**
 * A grid of factories (stores): logo and name.
 */
public class ManufactorListAdapter extends BaseAdapter {
    private Context context;
    private List<FactoryModel> data;

    public ManufactorListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference and does not call notifyDataSetChanged, so set the list before
     * setAdapter or notify afterwards.
     */
    public void setData(List<FactoryModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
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
        // Inflates only when there is no recycled cell; a recycled cell keeps its views and is
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_grid, parent, false);
        }
        ImageView ivShopLogo = (ImageView) convertView.findViewById(R.id.iv_shop_logo);
        TextView tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
        Glide.with(context).load(NetClient.BASE_IMG_URL + data.get(position).getLogo())
                .placeholder(R.mipmap.seller_default_icon).error(R.mipmap.seller_default_icon).centerCrop()
                .into(ivShopLogo);
        tvShopName.setText(data.get(position).getName());
        return convertView;
    }
}
