/*
 * Shows a store's goods, one view per StoreProductModel with image, name, fickle_rule text and
 * price. type picks the layout, 1 for the item_store_product cell and anything else for
 * item_shop_product_list, and the price reads "***" unless the isLogin preference is true.
 */
package com.dallafen.buyer.shopstore.adapter;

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
import com.dallafen.buyer.shopstore.model.StoreProductModel;
import com.dallafen.buyer.util.PreferencesUtils;

import java.util.List;

/**
 * A store's goods as grid cells (type 1) or list rows (type 2); the price shows only when logged in.
 */
public class ShopProductGirdAdapter extends BaseAdapter {
    private Context context;
    private List<StoreProductModel> data;
    /**
     * Starts at 1, the item_store_product layout.
     */
    private int type = 1;

    public ShopProductGirdAdapter(Context context) {
        this.context = context;
    }

    /**
     * The layout is chosen only when a view is inflated, so recycled views keep their old layout;
     * set type before rows exist or reset the adapter view.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<StoreProductModel> data) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(type == 1 ? R.layout.item_store_product : R.layout.item_shop_product_list, parent, false);
        }
        // Every field is rewritten on each call, so reused views carry nothing stale; both layouts
        // must hold all four view ids.
        StoreProductModel item = data.get(position);
        Glide.with(context).load(NetClient.BASE_IMG_URL + item.getImg1()).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img).into((ImageView) convertView.findViewById(R.id.iv_product));
        ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_rule)).setText(item.getFickle_rule());
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        // Read per row, so a login change shows once the list redraws.
        if (PreferencesUtils.getBoolean(context, "isLogin")) {
            tvPrice.setText("¥" + item.getFickle_money());
        } else {
            tvPrice.setText("***");
        }
        return convertView;
    }
}
