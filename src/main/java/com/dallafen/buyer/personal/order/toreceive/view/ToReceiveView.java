/*
 * Screen callbacks for confirming receipt: messages, progress, and the confirmed row position.
 */
package com.dallafen.buyer.personal.order.toreceive.view;

public interface ToReceiveView {
    void showMessage(String msg);
    void showProgress();
    void hideProgress();
    //确认收货
    void sureRecive(int pos);
}
