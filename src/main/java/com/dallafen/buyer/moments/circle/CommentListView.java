/*
 * A RecyclerView subclass that only forwards two constructors. The one taking AttributeSet is what
 * lets it be inflated from an XML layout.
 */
package com.dallafen.buyer.moments.circle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 朋友圈条目里的评论列表（item_moment 的 commentList）
 */
public class CommentListView extends RecyclerView {

    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
