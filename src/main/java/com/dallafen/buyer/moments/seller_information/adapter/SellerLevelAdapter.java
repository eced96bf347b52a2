/*
 * RecyclerView adapter for a row of level badge images. setData supplies relative image paths, and
 * each bound item loads NetClient.BASE_IMG_URL followed by its path into the item's ImageView
 * through Glide.
 */
package com.dallafen.buyer.moments.seller_information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;

import java.util.List;

public class SellerLevelAdapter extends RecyclerView.Adapter<SellerLevelAdapter.MyHotScienceViewHolder>  {

    private Context context;
    private List<String> data;

    public void setData(List<String> data) {
        this.data = data;
    }

    public SellerLevelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyHotScienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seller_level, parent, false);
        SellerLevelAdapter.MyHotScienceViewHolder holder = new SellerLevelAdapter.MyHotScienceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHotScienceViewHolder holder, int position) {
        // The stored path is appended to the base URL, so a path "a.png" loads BASE_IMG_URL +
        // "a.png".
        Glide.with(context).load(NetClient.BASE_IMG_URL+data.get(position)).into(holder.img_level);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before setData runs;
        // setData does not redraw by itself, so callers must notify the adapter.
        return data == null ? 0 : data.size();
    }

    class MyHotScienceViewHolder extends RecyclerView.ViewHolder {


        private final ImageView img_level;

        public MyHotScienceViewHolder(View itemView) {
            super(itemView);

            img_level = (ImageView)itemView.findViewById(R.id.img_level);
        }
    }

}
