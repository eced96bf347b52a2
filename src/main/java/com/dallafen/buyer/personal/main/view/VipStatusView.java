/*
 * Callbacks driven by VipStatusPresenter: progress toggles, then either a status bean or a
 * message.
 */
package com.dallafen.buyer.personal.main.view;

import com.dallafen.buyer.personal.main.model.VipStatusBean;

public interface VipStatusView {
    void showProgress();

    void hideProgress();

    void onSuccess( VipStatusBean vipStatusBean);

    void showMessage(String msg);
}
