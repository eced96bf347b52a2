/*
 * Receives OrderCountPresenter's results: the counters on success, otherwise a text.
 */
package com.dallafen.buyer.personal.main.view;

import com.dallafen.buyer.personal.main.model.OrderCountModel;

public interface OrderCountView {
    void setOrderData(OrderCountModel.DataBean dataBean);

    void showMessage(String message);
}
