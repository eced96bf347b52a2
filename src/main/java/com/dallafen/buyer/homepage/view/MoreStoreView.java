/*
 * Callbacks a store-list screen implements: show or hide progress and the NetLess state, receive
 * MoreStoreModel items or a message, and complete.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.MoreStoreModel;

import java.util.List;

public interface MoreStoreView {

    void showProgress();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void complete();

    void showMessage(String message);

    void setData(List<MoreStoreModel> data);
}
