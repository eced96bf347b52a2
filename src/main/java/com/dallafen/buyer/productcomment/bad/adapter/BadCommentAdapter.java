package com.dallafen.buyer.productcomment.bad.adapter;

import android.content.Context;

import com.dallafen.buyer.productcomment.all.adapter.AllCommentAdapter;

/**
 * Rows of the 差评 tab; they look like the rows of the "all" tab.
 */
public class BadCommentAdapter extends AllCommentAdapter {

    public BadCommentAdapter(Context context) {
        super(context);
    }
}
