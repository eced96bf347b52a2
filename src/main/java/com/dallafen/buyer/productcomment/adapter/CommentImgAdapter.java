/*
 * Feeds a grid of image views from an array of relative image paths. Each path is loaded with
 * Glide from NetClient.BASE_IMG_URL plus the path, with a placeholder while loading and an error
 * image on failure. The array is set after construction and may be null, which gives an empty
 * grid. The protected constructor lets a subclass change the item layout and the image id.
 */
package com.dallafen.buyer.productcomment.adapter;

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
 * Grid of a comment's images, given as the image paths split from the comment's ";"-list.
 */
public class CommentImgAdapter extends BaseAdapter {
    private Context context;
    private String[] data;
    private int layoutId;
    private int imgId;

    public CommentImgAdapter(Context context) {
        this(context, R.layout.item_comment_img, R.id.iv_comment_img);
    }

    protected CommentImgAdapter(Context context, int layoutId, int imgId) {
        this.context = context;
        this.layoutId = layoutId;
        this.imgId = imgId;
    }

    public void setData(String[] data) {
        // Only the reference is stored and no notify is sent, so the array must be set before the
        // adapter is attached, as AllCommentAdapter does.
        this.data = data;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Loading into a recycled ImageView replaces Glide's earlier request for that view, so
        // fast scrolling does not leave a stale picture.
        Glide.with(context).load(NetClient.BASE_IMG_URL + data[position]).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.error_img).into((ImageView) convertView.findViewById(imgId));
        return convertView;
    }
}
