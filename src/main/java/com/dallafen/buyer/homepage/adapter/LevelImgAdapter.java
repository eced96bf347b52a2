/*
 * Turns an array of image paths into image cells, each loaded through Glide from its path under
 * the base image URL. getView casts the row view itself to ImageView, so item_level_img's root
 * must be an ImageView.
 */
package com.dallafen.buyer.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;

/**
 * A store's level icons, one small image per path of its ";"-separated level list.
 */
public class LevelImgAdapter extends BaseAdapter {
    private Context context;
    private String[] data;

    public LevelImgAdapter(Context context) {
        this.context = context;
    }

    /**
     * The array is stored as given. Null counts as no cells.
     */
    public void setData(String[] data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // The length of the array is the number of icons, so an empty array shows nothing.
        return data == null ? 0 : data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_level_img, parent, false);
        }
        // No placeholder or error image is set. Loading into a recycled cell replaces that cell's
        // pending request, so each cell ends with the image for its own path.
        Glide.with(context).load(NetClient.BASE_IMG_URL + data[position]).into((ImageView) convertView);
        return convertView;
    }
}
