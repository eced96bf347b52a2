/*
 * Lists a store's categories, one row per ShopSortModel with its name and getStock value in two
 * text views; a null list shows no rows.
 */
package com.dallafen.buyer.shopstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.shopstore.model.ShopSortModel;

import java.util.List;

/**
 * Rows of a store's own categories: the name and the count of goods in it.
 */
public class AllSortAdapter extends BaseAdapter {
    private Context context;
    private List<ShopSortModel> data;

    public AllSortAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShopSortModel> data) {
        // Keeps the caller's list; call notifyDataSetChanged afterwards to redraw.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, not its name.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is recycled; both texts are rewritten on every call, so a
        // reused row shows no stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_sort, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_sort_name)).setText(data.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tv_sort_count)).setText(data.get(position).getStock());
        return convertView;
    }
}
