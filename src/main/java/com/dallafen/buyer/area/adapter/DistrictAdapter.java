package com.dallafen.buyer.area.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallafen.buyer.R;

/**
 * Rows of district names: the last level of the picker, so no arrow.
 */
public class DistrictAdapter extends ProvinceAdapter {

    public DistrictAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        convertView.findViewById(R.id.tv_area_arrow).setVisibility(View.GONE);
        return convertView;
    }
}
