package com.dallafen.buyer.shopstore.introdution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;

/**
 * Grid of the company's photos, given as the paths split from its ";"-list.
 */
public class CompanyGridAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public CompanyGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_grid, parent, false);
        }
        Glide.with(context).load(NetClient.BASE_IMG_URL + data[position]).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img).into((ImageView) convertView.findViewById(R.id.iv_company_img));
        return convertView;
    }
}
