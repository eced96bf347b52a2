package com.dallafen.buyer.productcomment.medium.adapter;

import android.content.Context;

import com.dallafen.buyer.productcomment.all.adapter.AllCommentAdapter;

/**
 * Rows of the 中评 tab; they look like the rows of the "all" tab.
 */
public class MediumCommentAdapter extends AllCommentAdapter {

    public MediumCommentAdapter(Context context) {
        super(context);
    }
}
