/*
 * Binds each SortModel to a row holding its name and a nested CustomGridView of its children,
 * drawn by the inner ChildAdapter with Glide images. A tap on a child starts ProductListActivity
 * through ActivityUtils with zoom animations, sending that child's name and class ids in a Bundle.
 * The grid adapter and its listener are rebuilt on every bind, so a recycled row always shows and
 * routes the current category's children.
 */
package com.dallafen.buyer.sort.sortlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.productlist.ProductListActivity;
import com.dallafen.buyer.sort.model.SortModel;
import com.dallafen.buyer.util.ActivityUtils;

import java.util.List;

/**
 * Right pane of the categories: one row per category with a grid of its sub-categories; a tap on
 * a sub-category opens its product list.
 */
public class SortItemAdapter extends BaseAdapter {
    private Context context;
    private List<SortModel> list;
    private ActivityUtils activityUtils;

    /**
     * The context must be an Activity, because it is cast for ActivityUtils; an application
     * context would throw ClassCastException here.
     */
    public SortItemAdapter(Context context) {
        this.context = context;
        activityUtils = new ActivityUtils((Activity) context);
    }

    /**
     * Stores the reference only; call notifyDataSetChanged afterwards if the adapter is already
     * attached.
     */
    public void setList(List<SortModel> list) {
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_item, parent, false);
        }
        TextView tvSortTitle = (TextView) convertView.findViewById(R.id.tv_sort_title);
        CustomGridView sortChildGrid = (CustomGridView) convertView.findViewById(R.id.sort_child_grid);
        tvSortTitle.setText(list.get(position).getName());
        // Final so the click listener below can read it; the listener's position indexes this same
        // list, so it picks the tapped sub-category.
        final List<SortModel.ChildBean> child = list.get(position).getChild();
        sortChildGrid.setAdapter(new ChildAdapter(child));
        sortChildGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // title is always empty from this screen, while name carries the tapped
                // sub-category's display name.
                bundle.putString("title", "");
                bundle.putString("name", child.get(position).getName());
                bundle.putString("class_pid", child.get(position).getClass_pid());
                bundle.putString("class_id", child.get(position).getClass_id());
                activityUtils.startActivity(ProductListActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
        return convertView;
    }

    /**
     * Non-static so it can use the outer context for inflation and Glide; a null child list gives
     * an empty grid.
     */
    private class ChildAdapter extends BaseAdapter {
        private List<SortModel.ChildBean> child;

        ChildAdapter(List<SortModel.ChildBean> child) {
            this.child = child;
        }

        @Override
        public int getCount() {
            return child == null ? 0 : child.size();
        }

        @Override
        public Object getItem(int position) {
            return child.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_child, parent, false);
            }
            ImageView ivSortChild = (ImageView) convertView.findViewById(R.id.iv_sort_child);
            TextView tvSortChild = (TextView) convertView.findViewById(R.id.tv_sort_child);
            // The image URL is NetClient.BASE_IMG_URL followed by the child's img path; place_img
            // shows while loading and error_img if the load fails.
            Glide.with(context).load(NetClient.BASE_IMG_URL + child.get(position).getImg())
                    .placeholder(R.mipmap.place_img).error(R.mipmap.error_img).centerCrop().into(ivSortChild);
            tvSortChild.setText(child.get(position).getName());
            return convertView;
        }
    }
}
