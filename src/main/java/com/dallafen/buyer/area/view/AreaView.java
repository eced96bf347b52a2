/*
 * Callback surface driven by AreaPresenter: progress on and off, an error message, or the loaded
 * list of area entries.
 */
package com.dallafen.buyer.area.view;

import com.dallafen.buyer.productdetail.express.model.AreaModel;

import java.util.List;

public interface AreaView {

    void showMessage(String msgStr);

    void showProgress();

    void hideProgress();

    void setAreaData(List<AreaModel.DataBean> data);

}
