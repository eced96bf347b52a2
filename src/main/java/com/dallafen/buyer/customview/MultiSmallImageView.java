/*
 * Rebuilds a row of square thumbnails each time setList is called. Each thumbnail loads through
 * Glide from the photo's path under the base image URL, and a tap reports the thumbnail's index to
 * the listener.
 */
package com.dallafen.buyer.customview;

import android.content.Context;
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
 * One row of small thumbnails (at most three) of a post's pictures; a tap reports its position.
 */
public class MultiSmallImageView extends LinearLayout {

    private static final int MAX_COUNT = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public MultiSmallImageView(Context context) {
        super(context);
    }

    public MultiSmallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        // Old thumbnails are cleared first, so calling setList again shows only the new list's
        // pictures.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Sizes are converted from dp, so each thumbnail is 80 dp square with a 4 dp gap to its
        // right.
        int size = DensityUtil.dp2px(getContext(), 80);
        int margin = DensityUtil.dp2px(getContext(), 4);
        // The loop stops at the shorter of the list and MAX_COUNT. Five photos give three
        // thumbnails at positions 0, 1 and 2, and an empty list leaves the row empty.
        for (int i = 0; i < list.size() && i < MAX_COUNT; i++) {
            // A final copy of i, so each click handler keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = margin;
            addView(imageView, params);
            // The placeholder shows while the picture loads, and error_img shows if the load
            // fails.
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(i).getUrl())
                    .placeholder(R.mipmap.placeholder).error(R.mipmap.error_img).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after setList still gets
                    // the taps.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
