/*
 * Builds ViewPager pages on demand, each an ImageView loading one path from setDatas joined to
 * NetClient.BASE_IMG_URL. Every page forwards a tap to vpClickCallback and a long press, with its
 * position, to longClickListener, so the listener must be non-null.
 */
package com.dallafen.buyer.productdetail.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.net.NetClient;

import java.util.List;

/**
 * Pages of full-screen images; a tap and a long press on a page are reported to the VpClickListener.
 */
public class PhotoPreviewAdapter extends PagerAdapter {
    private Context context;
    private VpClickListener listener;
    private List<String> datas;

    public interface VpClickListener {
        void vpClickCallback();

        void longClickListener(int position);
    }

    public PhotoPreviewAdapter(Context context, VpClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference; call notifyDataSetChanged afterwards so the pager rereads
     * the count.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so the pager can be attached before data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder shows while loading and error_img on failure; a path "a.jpg" loads from
        // BASE_IMG_URL + "a.jpg".
        Glide.with(context).load(NetClient.BASE_IMG_URL + datas.get(position)).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.vpClickCallback();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so the tap callback does not also fire.
                listener.longClickListener(position);
                return true;
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view added in instantiateItem, keeping only live pages in the container.
        container.removeView((View) object);
    }
}
