/*
 * Binds product entries to grid cells showing a picture, a name and a price, with a ViewHolder for
 * each recycled cell. The login flag is read from preferences on every setData. A login or logout
 * therefore changes how prices show only after new data is set.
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
import com.dallafen.buyer.homepage.model.HomeNewModel;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.PreferencesUtils;

import java.util.List;

/**
 * The grid of one home product tab: picture, name and price ("***" until the user logs in).
 */
public class HomeNewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeNewModel> data;
    /**
     * A copy of the stored "isLogin" preference, taken in setData.
     */
    private boolean isLogin;

    public HomeNewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeNewModel> data) {
        this.data = data;
        // Read once per data set rather than once per row, so getView does no preference lookup.
        isLogin = PreferencesUtils.getBoolean(context, "isLogin");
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
            // A holder is built only when a cell is inflated. Recycled cells reuse the one in
            // their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_new, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The model is fetched once and used for the picture, the name and the price.
        HomeNewModel model = data.get(position);
        // The image path is appended to the base URL. The placeholder shows while loading and
        // error_img shows if the load fails.
        Glide.with(context).load(NetClient.BASE_IMG_URL + model.getImg1())
                .placeholder(R.mipmap.placeholder).error(R.mipmap.error_img).centerCrop().into(viewHolder.ivProduct);
        viewHolder.tvProductName.setText(model.getName());
        if (isLogin) {
            // A logged-in user sees "¥" followed by the model's money value as text.
            viewHolder.tvProductPrice.setText("¥" + model.getMoney());
        } else {
            // Without a login the price is masked as "***". Name and picture still show.
            viewHolder.tvProductPrice.setText("***");
        }
        return convertView;
    }

    /**
     * The cached views of one cell, kept in its tag.
     */
    static class ViewHolder {
        ImageView ivProduct;
        TextView tvProductName;
        TextView tvProductPrice;
    }
}
