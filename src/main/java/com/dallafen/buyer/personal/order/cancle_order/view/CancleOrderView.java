/*
 * Callbacks CancleOrderPresenter uses to drive the cancel-order screen.
 */
package com.dallafen.buyer.personal.order.cancle_order.view;

public interface CancleOrderView {
    void showProgress();

    void showMessage(String message);

    void cancleSuccess();
}
