/*
 * Callbacks a password-change screen implements for progress, messages and completion.
 */
package com.dallafen.buyer.personal.account.view;

public interface ChangePwdView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void success();
}
