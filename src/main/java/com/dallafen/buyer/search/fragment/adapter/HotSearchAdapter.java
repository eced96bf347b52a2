/*
 * Shows one text cell per hot-search entry, taking each entry's key; a null list gives no cells.
 */
package com.dallafen.buyer.search.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.search.model.HotSearchModel;

import java.util.List;

/**
 * 热门搜索: one cell per hot search term.
 */
public class HotSearchAdapter extends BaseAdapter {
    private Context context;
    private List<HotSearchModel.DataBean> data;

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HotSearchModel.DataBean> data) {
        // Keeps the caller's list; call notifyDataSetChanged after replacing it.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole entry bean rather than its key text.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; a new one is inflated whose root must be a TextView for the
        // cast below, and its text is overwritten on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_search, parent, false);
        }
        ((TextView) convertView).setText(data.get(position).getKey());
        return convertView;
    }
}
