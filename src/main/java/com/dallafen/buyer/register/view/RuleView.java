/*
 * Callbacks for a screen that loads one rule record, with messages and a progress indicator.
 */
package com.dallafen.buyer.register.view;

import com.dallafen.buyer.register.model.RuleModel;

public interface RuleView {
    void showMessage(String msg);
    void showProgress();
    void hideProgress();

    void setData(RuleModel.DataBean dataBean);
}
