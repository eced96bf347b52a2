/*
 * Shows one row per FactoryNewModel.DataBean: the industry name, a 更多 link and a nested grid of
 * that industry's stores. Each bind builds a fresh ManufactorListAdapter and fresh click
 * listeners, so a recycled row never keeps the previous industry's stores or ids. Taps navigate
 * through ActivityUtils with zoom animations, passing ids in a Bundle to MoreStoreActivity or
 * ShopStoreActivity.
 */
package com.dallafen.buyer.sort.factory.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.shopstore.ShopStoreActivity;
import com.dallafen.buyer.sort.factory.MoreStoreActivity;
import com.dallafen.buyer.sort.model.FactoryModel;
import com.dallafen.buyer.sort.model.FactoryNewModel;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.List;

/**
 * One row per industry belt: its name, a grid of its factories (a tap opens the store) and
 * 更多, which lists all the belt's factories.
 */
public class StoreIndustryAdapter extends BaseAdapter {
    private Context context;
    private List<FactoryNewModel.DataBean> data;
    /**
     * Navigation goes through the Activity passed to the constructor, while context is used only
     * to inflate rows and build the grid adapter.
     */
    private ActivityUtils activityUtils;

    public StoreIndustryAdapter(Context context, Activity activity) {
        this.context = context;
        activityUtils = new ActivityUtils(activity);
    }

    public void setData(List<FactoryNewModel.DataBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_industry, parent, false);
        }
        TextView tvIndustryName = (TextView) convertView.findViewById(R.id.tv_industry_name);
        TextView tvIndustryMore = (TextView) convertView.findViewById(R.id.tv_industry_more);
        CustomGridView industryStoreGrid = (CustomGridView) convertView.findViewById(R.id.industry_store_grid);
        // Final so the listener can capture it; each bind replaces the listener, so the captured
        // industry always matches the row shown.
        final FactoryNewModel.DataBean industry = data.get(position);
        tvIndustryName.setText(industry.getName());
        tvIndustryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("industry_id", industry.getIndustry_id());
                bundle.putString("name", industry.getName());
                activityUtils.startActivity(MoreStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        // A null store list yields an empty grid, since ManufactorListAdapter counts null as zero
        // items.
        final List<FactoryModel> stores = industry.getStore();
        ManufactorListAdapter storeAdapter = new ManufactorListAdapter(context);
        storeAdapter.setData(stores);
        industryStoreGrid.setAdapter(storeAdapter);
        // This listener's position indexes stores, the same list the grid adapter renders, so the
        // tapped cell maps to its store_id; it shadows the outer row position.
        industryStoreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("store_id", stores.get(position).getStore_id());
                activityUtils.startActivity(ShopStoreActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        return convertView;
    }
}
