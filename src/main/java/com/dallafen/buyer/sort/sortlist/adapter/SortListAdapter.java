/*
 * Shows plain category names in a list and marks one row, selectedPosition, with a white
 * background and orange text, every other row grey with dark text. Callers move the mark with
 * changeBackground, which redraws the list only when the index actually changes.
 */
package com.dallafen.buyer.sort.sortlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;

import java.util.List;

/**
 * Left pane of the categories: the category names, the current one highlighted.
 */
public class SortListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first row is highlighted before any call to changeBackground.
     */
    private int selectedPosition;

    public SortListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Highlights the row at position; redraws only when the highlighted row changes.
     */
    public void changeBackground(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false);
        }
        // The item layout's root must itself be a TextView, since the recycled view is cast
        // directly.
        TextView tvSortName = (TextView) convertView;
        tvSortName.setText(list.get(position));
        // Both branches set both colours because a recycled row would otherwise keep the previous
        // row's colours.
        if (position == selectedPosition) {
            tvSortName.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvSortName.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
            tvSortName.setBackgroundColor(context.getResources().getColor(R.color.grayF5));
            tvSortName.setTextColor(context.getResources().getColor(R.color.black23));
        }
        return convertView;
    }
}
