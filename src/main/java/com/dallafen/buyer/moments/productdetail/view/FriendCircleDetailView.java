/*
 * Callback contract a post-detail screen implements, so its loading code can push in the post, its
 * comment list and like results, and can ask the screen to show progress, messages or the login
 * flow.
 */
package com.dallafen.buyer.moments.productdetail.view;

import com.dallafen.buyer.moments.model.FriendCircleModel;
import com.dallafen.buyer.moments.model.ZanModel;
import com.dallafen.buyer.moments.productdetail.model.CommentModel;

import java.util.List;

public interface FriendCircleDetailView {
    void showProgress();

    void hideProgress();

    void showMsg(String msg);

    void setNewData(List<CommentModel.DataBean> data);

    void setData(FriendCircleModel.DataBean dataBean);

    void update2AddFavorite(ZanModel.DataBean dataBeans);

    void success();

    void toLogin();

    void addReplyComment(int id, CommentModel.DataBean comment);

    void addPublicComment(int id, CommentModel.DataBean comment);

    void uploadSuccess();
}
