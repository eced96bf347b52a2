/*
 * Grid adapter for one row's review photos: one cell per stored file path, plus a trailing upload
 * tile until five paths are held. Each cell is a square sized to a quarter of the screen width
 * minus a fixed dimension, and each photo is loaded from a local file.
 */
package com.dallafen.buyer.shoplist.order_evaluation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluationAdapter extends BaseAdapter {
    private Context context;
    private ImageView gvImg;
    private List<String> images = new ArrayList<>();
    private ActivityUtils activityUtils;
    private int limit=5;

    public OrderEvaluationAdapter(Context context,Activity activity){
        this.context = context;
        this.activityUtils=new ActivityUtils(activity);
    }

    public void setData(List<String> images){
        this.images = images;
    }

    @Override
    public int getCount() {
        // Three paths give four cells, with index 3 as the upload tile; five paths give exactly
        // five cells and no tile.
        return images.size() == limit ? limit : images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
        gvImg = (ImageView) view.findViewById(R.id.gv_img);

        ViewGroup.LayoutParams prm = gvImg.getLayoutParams();
        int width = activityUtils.getScreenWidth();
        // If dimen_50 resolves to 50 pixels on a 1080-pixel screen, this gives (1080 - 50) / 4 =
        // 257 pixels, used for both width and height.
        prm.width=(int)(width- context.getResources().getDimension(R.dimen.dimen_50))/4 ;
        prm.height=(int) (width-context.getResources().getDimension(R.dimen.dimen_50))/4 ;
        gvImg.setLayoutParams(prm);

        // The index one past the last path is the upload tile; every lower index loads its path as
        // a File and falls back to the error image.
        if (position == images.size()) {
            gvImg.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.upload_photo));
            if (position == limit) {
                gvImg.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).load(new File(images.get(position))).error(R.mipmap.error_img).into(gvImg);
        }

        return view;
    }

}
