/*
 * Screen callbacks for progress, messages, success and two separate code text values.
 */
package com.dallafen.buyer.personal.account.view;

public interface GetCodeView {
    void showProgress();

    void hideProgress();

    void success();

    void showMessage(String msg);

    void setCode1(String msg);

    void setCode2(String msg);
}
