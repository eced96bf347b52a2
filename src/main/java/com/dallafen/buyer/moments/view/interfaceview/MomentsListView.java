/*
 * Display contract for the moments list: progress and failure states, replacing shown items with
 * new data, messages, login redirects, and per-position or upload success callbacks.
 */
package com.dallafen.buyer.moments.view.interfaceview;

import com.dallafen.buyer.moments.model.FriendCircleModel;

import java.util.List;

public interface MomentsListView {
 void showProgress();
 void hideProgress();
 void failed();
 void setNewData(List<FriendCircleModel.DataBean> socialCircleItems);
 void showMsg(String s);
 void toLogin();
 void showMag(String s);
 void attentionSeccess(int position);
 void uploadSuccess();

}
