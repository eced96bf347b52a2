/*
 * Callbacks a fund screen implements to receive account data and a balance-payment amount as a
 * double, plus no-network, progress and message updates.
 */
package com.dallafen.buyer.personal.funds_management.view;

import com.dallafen.buyer.personal.funds_management.model.FundModel;

public interface FundView {
    void setData(FundModel.DataBean model);
    void showNetLess();
    void hideNetLess();
    void showMessage(String msg);
    void showProgress();
    void hideProgress();
    void setBalancePay(double balance_pay);
}
