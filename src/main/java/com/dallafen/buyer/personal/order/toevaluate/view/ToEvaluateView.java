/*
 * Callbacks a presenter uses to drive the to-evaluate screen: progress, the loaded order list and
 * messages.
 */
package com.dallafen.buyer.personal.order.toevaluate.view;

import com.dallafen.buyer.personal.order.model.OrderModel;

import java.util.List;

public interface ToEvaluateView {

    void showProgress();

    void setData(List<OrderModel.DataBean> list);

    void hideProgress();

    void showMsg(String msg);

    void orderWell(int position);
}
