/*
 * Screen callbacks that CollectionListPresenter drives: progress and offline toggles, messages,
 * the loaded list, and complete after each response or failure.
 */
package com.dallafen.buyer.personal.collection.view;

import com.dallafen.buyer.personal.collection.model.CollectionModel;

import java.util.List;

public interface CollectionListView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void showNetLess();

    void hideNetLess();

    void setData(List<CollectionModel> collectionModels);

    void complete();
}
