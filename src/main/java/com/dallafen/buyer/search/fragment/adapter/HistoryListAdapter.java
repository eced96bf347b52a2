/*
 * Shows one text row per string in the array passed to setData; a null array gives an empty list.
 */
package com.dallafen.buyer.search.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;

/**
 * 历史搜索: one row per saved search term, newest first.
 */
public class HistoryListAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public HistoryListAdapter(Context context) {
        this.context = context;
    }

    public void setData(String[] data) {
        // Takes the array as is; notifyDataSetChanged is needed for the list to redraw.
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
        // Positions are array indexes, so the id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled row exists; the layout's root must be a TextView, or the
        // cast below throws ClassCastException.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_list, parent, false);
        }
        ((TextView) convertView).setText(data[position]);
        return convertView;
    }
}
