/*
 * Binds AreaModel.DataBean entries to rows that show only the area name, one row per entry in list
 * order. The list comes from setData and may be null, which gives an empty list. getItem returns
 * the whole DataBean, so a click handler can read more than the name.
 */
package com.dallafen.buyer.productdetail.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productdetail.express.model.AreaModel;

import java.util.List;

/**
 * Rows of the top-level areas in the shipping-area picker.
 */
public class AreaAdapter extends BaseAdapter {
    private Context context;
    private List<AreaModel.DataBean> data;

    public AreaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AreaModel.DataBean> data) {
        // Only the reference is stored; the caller refreshes the list view after setting a new
        // list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express_area, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_area_name)).setText(data.get(position).getArea_name());
        return convertView;
    }
}
