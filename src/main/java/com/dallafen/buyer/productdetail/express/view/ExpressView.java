/*
 * Receives one ExpressModel.DataBean from ExpressPresenter, along with progress toggles and
 * message text.
 */
package com.dallafen.buyer.productdetail.express.view;

import com.dallafen.buyer.productdetail.express.model.ExpressModel;

public interface ExpressView {
    void setData(ExpressModel.DataBean dataBean);
    void hideProgress();
    void showProgress();
    void showMessage(String msg);
}
