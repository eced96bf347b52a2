/*
 * Declares what a friend-circle screen offers its presenter: showing and hiding progress, follow
 * success, two list-delivery forms, showing a message and sending the user to login.
 */
package com.dallafen.buyer.moments.friend_circle.view.interfaceview;

import com.dallafen.buyer.moments.friend_circle.model.FreindCircleModel;
import com.dallafen.buyer.moments.model.FriendCircleModel;

import java.util.ArrayList;
import java.util.List;

/**
 *  朋友圈的view 层
 */
public interface FriendCircleView {
    void showProgress();

    void hideProgress();

    void attentionSeccess();

    void setData(ArrayList<FreindCircleModel> list);

    void setNewData(List<FriendCircleModel.DataBean> list);

    void showMsg(String msg);

    void toLogin();

}
