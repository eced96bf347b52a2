/*
 * Lists the callbacks AddBankPresenter uses to show progress, messages, the offline view, the bank
 * list and a successful add.
 */
package com.dallafen.buyer.personal.funds_management.bankcard.view;

import com.dallafen.buyer.personal.funds_management.bankcard.model.BankModel;

import java.util.List;

public interface AddBankView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setBankData(List<BankModel> dataList);

    void showNetLess();

    void hideNetLess();

    void success();

}
