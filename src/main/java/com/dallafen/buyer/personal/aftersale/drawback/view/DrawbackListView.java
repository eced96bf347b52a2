/*
 * Callbacks the refund-list presenter invokes to show messages, toggle progress and display loaded
 * refund orders.
 */
package com.dallafen.buyer.personal.aftersale.drawback.view;

import com.dallafen.buyer.personal.aftersale.drawback.model.DrawBackListModel;

import java.util.List;

public interface DrawbackListView {

    void showMsg(String msg);

    void showProgress();

    void hideProgress();

    void setData(List<DrawBackListModel.DataBean> data);
}
