/*
 * Callbacks a real-name screen implements: data delivery, two progress variants, no-network
 * toggles, messages, and success and status notifications.
 */
package com.dallafen.buyer.personal.funds_management.view;

import com.dallafen.buyer.personal.funds_management.model.RealNameModel;

public interface RealNameView {
    void setData(RealNameModel.DataBean model);
    void showLoadProgress();
    void showProgress();
    void hideProgress();
    void showNetLess();
    void hideNetLess();
    void showMessage(String msg);
    void success();
    void onStatus();
}
