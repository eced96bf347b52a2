/*
 * Binds a list of ParamsModel entries to rows that show the name and its value side by side.
 * setData only swaps the reference, so the owner must call notifyDataSetChanged, or attach the
 * adapter afterwards, before new data shows. A null list gives zero rows.
 */
package com.dallafen.buyer.productdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.productdetail.model.ParamsModel;

import java.util.List;

/**
 * Rows of the product's parameters: a name and its value.
 */
public class ParamsAdapter extends BaseAdapter {
    private Context context;
    private List<ParamsModel> data;

    public ParamsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ParamsModel> data) {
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
            // Inflating against the parent with attachToRoot false keeps the row's XML layout
            // params and leaves adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_params, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_params_name)).setText(data.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tv_params_value)).setText(data.get(position).getValue());
        return convertView;
    }
}
