/*
 * Callbacks for a screen of one industry's factories: list, messages, progress show/hide, complete
 * and showNetLess.
 */
package com.dallafen.buyer.sort.view;

import com.dallafen.buyer.sort.model.FactoryModel;

import java.util.List;

/**
 * 更多商家回调
 */
public interface MoreFactoryView {
    void setData(List<FactoryModel> factoryModels);

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void complete();

    void showNetLess();
}
