/*
 * Fills recommended-product cells from GoodRecommendBean entries set through setData: an image, a
 * name, a rule text and a price. The price depends on the "isLogin" flag, read from
 * PreferencesUtils on every bind. A change in login state therefore shows only once the grid
 * rebinds, because nothing here listens for it.
 */
package com.dallafen.buyer.productdetail.adapter;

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
import com.dallafen.buyer.productdetail.model.ProductDetailModel;
import com.dallafen.buyer.util.PreferencesUtils;

import java.util.List;

/**
 * Grid of recommended goods under a product; the price shows only when logged in, "***" otherwise.
 */
public class RecommentProductAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDetailModel.DataBean.GoodRecommendBean> data;

    public RecommentProductAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductDetailModel.DataBean.GoodRecommendBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recomment_product, parent, false);
        }
        ProductDetailModel.DataBean.GoodRecommendBean bean = data.get(position);
        // The image path is relative and joined to NetClient.BASE_IMG_URL. Through string
        // concatenation, a null path would be appended as the text "null".
        Glide.with(context).load(NetClient.BASE_IMG_URL + bean.getImg1()).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img).into((ImageView) convertView.findViewById(R.id.iv_product));
        ((TextView) convertView.findViewById(R.id.tv_product_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_rule)).setText(bean.getFickle_rule());
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        if (PreferencesUtils.getBoolean(context, "isLogin")) {
            // Example: fickle_money "12.50" shows as "¥12.50". The value is printed as received,
            // with no number formatting.
            tvPrice.setText("¥" + bean.getFickle_money());
        } else {
            // A logged-out buyer sees asterisks in place of the price, while the image, name and
            // rule still show.
            tvPrice.setText("***");
        }
        return convertView;
    }
}
