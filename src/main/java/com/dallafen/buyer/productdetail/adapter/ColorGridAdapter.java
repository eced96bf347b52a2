/*
 * Shows colour names in a grid and marks at most one of them in orange: the index last passed to
 * changeState. Every other cell uses black66. The selection is only a position, so after setData
 * it marks whatever item sits at that index.
 */
package com.dallafen.buyer.productdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productdetail.model.ProductDetailModel;

import java.util.List;

/**
 * Grid of a product's colours in the add-to-cart popup; the colour at the chosen index shows orange.
 */
public class ColorGridAdapter extends BaseAdapter {
    private Context context;
    private List<ProductDetailModel.DataBean.GoodColorBean> data;
    /**
     * -1 matches no position, so nothing is highlighted until changeState is called; passing -1
     * again clears the mark.
     */
    private int selected = -1;

    public ColorGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductDetailModel.DataBean.GoodColorBean> data) {
        this.data = data;
    }

    public void changeState(int position) {
        selected = position;
        // Rebinding the visible cells is what moves the orange from the old cell to the new one.
        // setData does not notify by itself.
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_color_grid, parent, false);
        }
        TextView tvColor = (TextView) convertView.findViewById(R.id.tv_color);
        tvColor.setText(data.get(position).getColor_name());
        // Both branches set a colour because cells are recycled. Without the else, a reused cell
        // would keep its orange.
        if (position == selected) {
            tvColor.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            tvColor.setTextColor(context.getResources().getColor(R.color.black66));
        }
        return convertView;
    }
}
