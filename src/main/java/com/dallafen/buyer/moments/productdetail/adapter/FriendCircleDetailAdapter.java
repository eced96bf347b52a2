/*
 * Renders each comment entry as a row with name, time and content, the content passed through
 * StringUtils.formatContentToEmoji with the adapter's context.
 */
package com.dallafen.buyer.moments.productdetail.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.productdetail.model.CommentModel;
import com.dallafen.buyer.util.StringUtils;

import java.util.List;

public class FriendCircleDetailAdapter extends BaseQuickAdapter<CommentModel.DataBean, BaseViewHolder> {

    public FriendCircleDetailAdapter(@Nullable List<CommentModel.DataBean> data) {
        super(R.layout.item_moment_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel.DataBean item) {
        // For a reply, name and to_name are joined with no separator added, so "A" and "B" show as
        // "AB". Otherwise only the name is shown, and both branches set time and content the same
        // way.
        if (item.getTo_name()!=null) {
            helper.setText(R.id.comment_name, item.getName() + item.getTo_name())
                    .setText(R.id.time, item.getTime())
                    .setText(R.id.comment_content, StringUtils.formatContentToEmoji(item.getContent(), mContext));
        } else {
            helper.setText(R.id.comment_name, item.getName())
                    .setText(R.id.time, item.getTime())
                    .setText(R.id.comment_content, StringUtils.formatContentToEmoji(item.getContent(), mContext));
        }
    }
}
