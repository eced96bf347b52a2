/*
 * Shows a list of image paths as pager pages, one FIT_CENTER ImageView each. Any tap on any page
 * calls the single vpClickCallback. Call setDatas before the pager reads getCount. Each page view
 * is added in instantiateItem and removed in destroyItem.
 */
package com.dallafen.buyer.moments.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.ImageSize;
import com.dallafen.buyer.net.NetClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈图片详情的页面适配器：一页一张图，点击回调给页面
 */
public class ImageAdapter extends PagerAdapter {

    private Context context;
    private VpClickListener listener;
    /**
     * Starts empty, so the pager shows no pages until setDatas supplies paths.
     */
    private List<String> datas = new ArrayList<>();
    private ImageSize imageSize;

    public ImageAdapter(Context context, VpClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the list as given. Call notifyDataSetChanged afterwards so the pager reads the new
     * count.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView returned by instantiateItem, so identity comparison
        // matches view to page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.vpClickCallback();
            }
        });
        // The stored path is appended to NetClient.BASE_IMG_URL, for example "p/1.jpg" becomes
        // BASE_IMG_URL + "p/1.jpg".
        Glide.with(context).load(NetClient.BASE_IMG_URL + datas.get(position))
                .placeholder(R.mipmap.placeholder).error(R.mipmap.load_failed).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Takes out the view added for this page.
        container.removeView((View) object);
    }

    public interface VpClickListener {
        void vpClickCallback();
    }
}
