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
import com.dallafen.buyer.homepage.model.HomeClassModel;
import com.dallafen.buyer.net.NetClient;

import java.util.List;

/**
 * 特色市场: the home page's feature tiles (picture and name), each leading to a store.
 */
public class HomeTsClassAdapter extends BaseAdapter {
    private Context context;
    private List<HomeClassModel> data;

    public HomeTsClassAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeClassModel> data) {
        this.data = data;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_class, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivClassImg = (ImageView) convertView.findViewById(R.id.iv_class_img);
            viewHolder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(NetClient.BASE_IMG_URL + data.get(position).getImg())
                .placeholder(R.mipmap.place_img).error(R.mipmap.error_img).centerCrop().into(viewHolder.ivClassImg);
        viewHolder.tvClassName.setText(data.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivClassImg;
        TextView tvClassName;
    }
}
