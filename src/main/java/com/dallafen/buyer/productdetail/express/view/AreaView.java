/*
 * These are the callbacks AreaPresenter drives: one setter for each of the two area-list levels,
 * plus toggles for progress, message and net-less state.
 */
package com.dallafen.buyer.productdetail.express.view;

import com.dallafen.buyer.productdetail.express.model.AreaModel;

import java.util.List;

public interface AreaView {
    void setPAreaData(List<AreaModel.DataBean> data);
    void setSAreaData(List<AreaModel.DataBean> data);
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void showNetLess();
    void hideNetLess();
}
