/*
 * Callbacks through which moments-feed logic reports likes, comments and forwards back to the
 * screen, each addressed by the item's position in the feed.
 */
package com.dallafen.buyer.moments.view.interfaceview;

import com.dallafen.buyer.moments.model.CommentConfig;
import com.dallafen.buyer.moments.model.CommentItem;
import com.dallafen.buyer.moments.model.ZanModel;

public interface CirclePopView {
    void update2AddFavorite(int circlePosition, ZanModel.DataBean addItem);
    void update2DeleteFavort(int circlePosition);
    /**
     * Public comments and replies use separate callbacks, though both carry a CommentItem for a
     * feed position.
     */
    void addPublicComment(int circlePosition, CommentItem addItem);
    void addReplyComment(int circlePosition, CommentItem addItem);
    void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);
    void toLogin();
    void showMag(String s);

    void showForward(int position);
}
