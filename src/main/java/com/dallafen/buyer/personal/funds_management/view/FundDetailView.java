/*
 * Callbacks a fund-detail screen implements to receive FundDetailModel lists, a completion call,
 * no-network and progress toggles, and messages.
 */
package com.dallafen.buyer.personal.funds_management.view;

import com.dallafen.buyer.personal.funds_management.model.FundDetailModel;

import java.util.List;

public interface FundDetailView {
    void complete();
    void setData(List<FundDetailModel> modelList);
    void showNetLess();
    void hideNetLess();
    void showMessage(String msg);
    void showProgress();
    void hideProgress();
}
