/*
 * Operations a hot-search screen offers: show or hide progress, receive a list of
 * HotSearchModel.DataBean results, and display a text message.
 */
package com.dallafen.buyer.search.view;

import com.dallafen.buyer.search.model.HotSearchModel;

import java.util.List;

public interface HotSearchView {

    void showProgress();
    void hideProgress();
    void setData(List<HotSearchModel.DataBean> dataBeans);
    void showMessage(String msg);

}
