/*
 * Callbacks a screen implements to toggle progress and a no-network state, show messages, receive
 * StoreProductModel lists and signal completion.
 */
package com.dallafen.buyer.shopstore.view;

import com.dallafen.buyer.shopstore.model.StoreProductModel;

import java.util.List;

public interface ShopStoreView {
    void showMessage(String msg);

    void showProgress();

    void complete();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void setProduct(List<StoreProductModel> productModels);
}
