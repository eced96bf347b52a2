/*
 * Callbacks a screen implements for progress, messages and collect success.
 */
package com.dallafen.buyer.shopstore.view;

public interface CollectionView {
    void showMessage(String msg);

    void showProgress();

    void collectSuccess();

    void hideProgress();
}
