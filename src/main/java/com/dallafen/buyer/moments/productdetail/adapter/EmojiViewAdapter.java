/*
 * Shows each string of the list as the text of tv_emoji_view in an item_layout_emoji_view row,
 * with the list handed unchanged to BaseQuickAdapter.
 */
package com.dallafen.buyer.moments.productdetail.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;

import java.util.List;

public class EmojiViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EmojiViewAdapter(@Nullable List<String> data) {
        super(R.layout.item_layout_emoji_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_emoji_view, item);
    }
}
