/*
 * Fills a grid-style AdapterView from a list of image paths, one cell per path. getView inflates
 * item_seller_info_photo only when no view is offered for reuse, then loads the path into
 * img_photo with Glide.
 */
package com.dallafen.buyer.moments.seller_information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;

import java.util.List;

/**
 * 卖家资料页的相册：每格一张图，路径拼在 NetClient.BASE_IMG_URL 后面
 */
public class SellerInfoPhotoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as passed, not copied. After the list changes, notifyDataSetChanged is needed before
     * the view shows the change.
     */
    private List<String> imageUrls;

    public SellerInfoPhotoAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular photo, and it
        // shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its inflated layout. Only the image is reloaded below, so reuse
        // costs no extra inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seller_info_photo, parent, false);
        }
        ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
        // Loads into a reused ImageView as well. centerCrop fills the cell and cuts off whatever
        // overflows.
        Glide.with(context).load(NetClient.BASE_IMG_URL + imageUrls.get(position))
                .placeholder(R.mipmap.placeholder).error(R.mipmap.load_failed).centerCrop().into(imgPhoto);
        return convertView;
    }
}
