/*
 * Callbacks WithDrawActivity implements: setData fills the balance, setWithData fills the
 * withdrawal limit labels, and success closes the screen.
 */
package com.dallafen.buyer.personal.funds_management.view;

import com.dallafen.buyer.personal.funds_management.model.FundModel;
import com.dallafen.buyer.personal.funds_management.model.WithDrawModel;

public interface WithdrawView {
    void setData(FundModel.DataBean model);
    void showNetLess();
    void hideNetLess();
    void showMessage(String msg);
    void showProgress();
    void hideProgress();
    void success();
    void setWithData(WithDrawModel.DataBean model);
}
