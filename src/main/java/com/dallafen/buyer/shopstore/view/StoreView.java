/*
 * Callbacks a screen implements to toggle progress, including a separate showIntentProgress, show
 * messages, and receive service data, store details, product lists and a completion signal.
 */
package com.dallafen.buyer.shopstore.view;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.shopstore.model.StoreDetailModel;
import com.dallafen.buyer.shopstore.model.StoreProductModel;

import java.util.List;

public interface StoreView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showIntentProgress();

    void setServiceData(HXServiceModel.DataBean data);

    void complete();

    void setDetail(StoreDetailModel detailModel);

    void setProduct(List<StoreProductModel> productModels);
}
