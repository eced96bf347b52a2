/*
 * Callbacks the pay presenter uses for progress, returned pay data and messages.
 */
package com.dallafen.buyer.personal.order.topay.view;

import com.dallafen.buyer.personal.order.topay.model.TopayModel;

public interface TopayView {
    void showProgress();
    void hideProgress();
    void setIntentData(TopayModel.DataBean databean);
    void showMsg(String msg);
}
