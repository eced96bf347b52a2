/*
 * Callbacks a screen implements to toggle progress, show messages and receive ShopSortModel lists.
 */
package com.dallafen.buyer.shopstore.view;

import com.dallafen.buyer.shopstore.model.ShopSortModel;

import java.util.List;

public interface ShopSortView {
    void showMessage(String msg);

    void showProgress();

    void setData(List<ShopSortModel> sortModels);

    void hideProgress();
}
