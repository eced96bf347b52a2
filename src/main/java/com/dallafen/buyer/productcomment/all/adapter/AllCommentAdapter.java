/*
 * Fills each comment row from a ProductCommentModel. The avatar and nickname come from the
 * optional buser, the date and text are shown as given, the star count is mapped from
 * comment_type, and a nested image grid is built from the ";"-separated comment_img. Every bind
 * creates a new CommentImgAdapter for the grid. Its tap handler captures that row's path array, so
 * the photo screen opens with the same list at the tapped index. setData stores the list by
 * reference, and a null list gives no rows.
 */
package com.dallafen.buyer.productcomment.all.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dallafen.buyer.R;
import com.dallafen.buyer.customview.CustomGridView;
import com.dallafen.buyer.productcomment.adapter.CommentImgAdapter;
import com.dallafen.buyer.productcomment.model.ProductCommentModel;
import com.dallafen.buyer.productdetail.photo.PhotoDetailActivity;
import com.dallafen.buyer.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of a product's comments: buyer, date, stars from comment_type (1 good, 2 medium, 3 bad),
 * text and images; an image tap opens the images full screen.
 */
public class AllCommentAdapter extends BaseAdapter {
    private Context context;
    private List<ProductCommentModel> data;

    public AllCommentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductCommentModel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_comment, parent, false);
        }
        ProductCommentModel item = data.get(position);
        ImageView iconUser = (ImageView) convertView.findViewById(R.id.icon_comment_user);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_comment_name);
        if (item.getBuser() != null) {
            Glide.with(context).load(item.getBuser().getHeadimg()).error(R.mipmap.personhead).into(iconUser);
            // A non-empty nickname goes through StringUtils.encodeString; an empty or null one
            // shows a single space instead.
            tvName.setText(TextUtils.isEmpty(item.getBuser().getNickname()) ? " " : StringUtils.encodeString(item.getBuser().getNickname()));
        } else {
            // Without a buser, both views are reset explicitly because a recycled row may still
            // hold another comment's avatar and name.
            iconUser.setImageResource(R.mipmap.personhead);
            tvName.setText(" ");
        }
        ((TextView) convertView.findViewById(R.id.tv_comment_date)).setText(item.getComment_time());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getComment_desc());
        RatingBar grade = (RatingBar) convertView.findViewById(R.id.grade);
        // The type is compared as a string. "1" gives 5 stars and "2" gives 3; anything else,
        // including "3", null or an unknown value, falls through to 1 star.
        if ("1".equals(item.getComment_type())) {
            grade.setRating(5);
        } else if ("2".equals(item.getComment_type())) {
            grade.setRating(3);
        } else {
            grade.setRating(1);
        }

        CustomGridView imgGrid = (CustomGridView) convertView.findViewById(R.id.img_grid);
        // A null or empty comment_img hides the grid. It has to be set to GONE here because a
        // recycled row may have shown images before.
        if (TextUtils.isEmpty(item.getComment_img())) {
            imgGrid.setVisibility(View.GONE);
        } else {
            // Example: "a.jpg;b.jpg" gives two paths and a two-cell grid. imgs is final so the
            // click handler below can capture it.
            final String[] imgs = item.getComment_img().split(";");
            imgGrid.setVisibility(View.VISIBLE);
            CommentImgAdapter imgAdapter = new CommentImgAdapter(context);
            imgAdapter.setData(imgs);
            imgGrid.setAdapter(imgAdapter);
            imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PhotoDetailActivity.class);
                    // The extras carry the raw relative paths, not full URLs, plus the tapped
                    // cell's index. This position belongs to the grid and shadows the row's
                    // position.
                    intent.putStringArrayListExtra("imgurls", new ArrayList<>(Arrays.asList(imgs)));
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
