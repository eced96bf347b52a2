/*
 * Callbacks SettingPresneter uses during logout; gotoNext follows only a confirmed logout.
 */
package com.dallafen.buyer.personal.setting.view;

public interface SettingView {

    void showMessage(String msg);
    void showSendProgress();
    void hideProgress();
    void gotoNext();
}
