/*
 * Lists the callbacks an order presenter uses to drive the order screen: progress, messages, the
 * loaded orders and per-row results of delete, remind and receive actions.
 */
package com.dallafen.buyer.personal.order.view;

import com.dallafen.buyer.personal.order.model.OrderModel;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;

import java.util.List;

public interface OrderView {
    void showMsg(String msg);
    void showProgress();
    void hideProgress();
    void setData(List<OrderModel.DataBean> data);
    void deleteSuccess(int postion);
    void setIntentData(TopayModel.DataBean dataBean);
    void remindSuccess(int postion);
    void orderDelaySuccess();
    void sureRecive(int postion);
}
