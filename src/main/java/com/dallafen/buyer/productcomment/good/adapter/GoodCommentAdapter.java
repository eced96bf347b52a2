package com.dallafen.buyer.productcomment.good.adapter;

import android.content.Context;

import com.dallafen.buyer.productcomment.all.adapter.AllCommentAdapter;

/**
 * Rows of the 好评 tab; they look like the rows of the "all" tab.
 */
public class GoodCommentAdapter extends AllCommentAdapter {

    public GoodCommentAdapter(Context context) {
        super(context);
    }
}
