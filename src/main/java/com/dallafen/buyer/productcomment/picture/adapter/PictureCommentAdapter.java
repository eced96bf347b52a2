package com.dallafen.buyer.productcomment.picture.adapter;

import android.content.Context;

import com.dallafen.buyer.productcomment.all.adapter.AllCommentAdapter;

/**
 * Rows of the 晒图 tab; they look like the rows of the "all" tab.
 */
public class PictureCommentAdapter extends AllCommentAdapter {

    public PictureCommentAdapter(Context context) {
        super(context);
    }
}
