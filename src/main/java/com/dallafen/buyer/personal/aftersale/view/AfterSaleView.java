/*
 * Callbacks the refund-request presenter uses for messages, progress, and handing over the
 * accepted refund's data.
 */
package com.dallafen.buyer.personal.aftersale.view;

import com.dallafen.buyer.personal.aftersale.model.AfterSaleModel;

public interface AfterSaleView {

    void showMsg(String msg);

    void showProgress();

    void hideProgress();

    void refundOrderSuccess(AfterSaleModel.DataBean data);

}
