/*
 * Callbacks for the purchase-list screen: progress, messages, the store list, checkout
 * confirmation, and the results of delete, quantity edit and removal.
 */
package com.dallafen.buyer.shoplist.view.interfaceview;

import com.dallafen.buyer.shoplist.model.StoreModel;

import java.util.List;

/**
 * 进货单（购物车）页面回调
 */
public interface ShopListView {
    void showProgress();

    void hideProgress();

    void showMsg(String s);

    void setData(List<StoreModel> data);

    void confirm(List<StoreModel> data);

    void deleteSuccess();

    void editSuccess(int position, String currentNum);

    void removeSuccess();
}
