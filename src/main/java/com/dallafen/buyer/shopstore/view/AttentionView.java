/*
 * Callbacks a screen implements for progress, messages and attention success.
 */
package com.dallafen.buyer.shopstore.view;

public interface AttentionView {
    void showMessage(String msg);

    void showProgress();

    void attentionSuccess();

    void hideProgress();
}
