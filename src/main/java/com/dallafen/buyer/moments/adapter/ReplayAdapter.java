/*
 * Renders each comment as one line of text: the commenter's name, then either the reply target or
 * ": ", then the content. Content containing ":" is converted by StringUtils.formatContentToEmoji
 * on a new thread, and the result is posted back through handler. Other content is appended at
 * once.
 */
package com.dallafen.buyer.moments.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallafen.buyer.R;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.util.StringUtils;

import java.util.List;

/**
 * 评论列表适配器
 */

public class ReplayAdapter extends BaseQuickAdapter<CommentItem, BaseViewHolder> {

    /**
     * Bound to the looper of the thread that creates the adapter. It is created inside a row bind,
     * so posted results run on the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public ReplayAdapter(@Nullable List<CommentItem> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentItem item) {
        final BaseViewHolder helper =  baseViewHolder;
        final CommentItem bean = item;
        String name = bean.getName();
        bean.getFriends_comment_id();
        String toReplyName = bean.getTo_name();
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }

        // For example, a name "A" with no reply target and content "hi" gives "A: hi". A reply
        // target replaces the ": " separator entirely.
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(toReplyName);
        } else {
            builder.append(": ");
        }

        // Only content containing ":" is formatted for emoji off-thread. If the result is empty,
        // only the name part is shown.
        final TextView commentTv = (TextView) helper.getView(R.id.commentTv);
        // The comment object itself is the tag, and the callback compares it by reference to tell
        // whether the view still shows this comment.
        commentTv.setTag(R.id.commentTv, bean);
        if (bean.getContent().contains(":")) {
            commentTv.setText(builder.toString());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String res =  StringUtils.formatContentToEmoji(bean.getContent(), mContext);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result is dropped when the view has since been rebound to
                            // another comment, so a slow conversion cannot overwrite newer text.
                            if (commentTv.getTag(R.id.commentTv) != bean) {
                                return;
                            }
                            if (!TextUtils.isEmpty(res)) {
                                builder.append(res);
                            }
                            commentTv.setText(builder.toString());
                        }
                    });
                }
            }).start();

        } else {
            ((TextView)helper.getView(R.id.commentTv)).setText(builder.append(bean.getContent()).toString());
        }


    }

}
