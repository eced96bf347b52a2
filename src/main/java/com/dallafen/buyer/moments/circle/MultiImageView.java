/*
 * Lays out photos in rows of three. The view is vertical, and each row is a horizontal
 * LinearLayout of square 90dp images with 4dp gaps. setList rebuilds all rows from the list each
 * time it is called. Each tap reports the tapped image's index to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.dallafen.buyer.moments.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.PhotoInfo;
import com.dallafen.buyer.net.NetClient;
import com.dallafen.buyer.util.DensityUtil;

import java.util.List;

/**
 * 朋友圈图片九宫格：每行三张，点击回调图片的下标
 */
public class MultiImageView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        // Chains to the two-argument constructor so the vertical orientation is set on both paths.
        this(context, null);
    }

    public MultiImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        // Drops the rows from an earlier call so a new list doesn't stack under the old images.
        removeAllViews();
        // Sizes are converted from dp to pixels once per call and shared by every image.
        int size = DensityUtil.dp2px(getContext(), 90);
        int gap = DensityUtil.dp2px(getContext(), 4);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indices 0, 3, 6 and so on. For example, 7 photos give rows of 3,
            // 3 and 1. The first pass always creates row, so it is never null below.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            // Only right and bottom margins are set, so the 4dp gap also follows the last column
            // and the last row.
            params.setMargins(0, 0, gap, gap);
            row.addView(imageView, params);
            // Copies the loop index into a final variable so each click listener keeps its own
            // index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            // The photo's url is treated as a path appended to NetClient.BASE_IMG_URL.
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(i).getUrl())
                    .placeholder(R.mipmap.placeholder).error(R.mipmap.load_failed).into(imageView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
