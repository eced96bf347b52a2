/*
 * Screen callbacks the order-review presenter drives: progress, messages, success.
 */
package com.dallafen.buyer.shoplist.order_evaluation.view;

public interface OrderEvaluationView {
    void showProgress();
    void hideProgress();
    void showMsg(String msg);
    void orderWell();
}
