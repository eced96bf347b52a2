/*
 * Callbacks that MobileIdentifyPresenter uses to report progress, server messages, received SMS
 * data and login results to the screen.
 */
package com.dallafen.buyer.register.identify.view;

import com.dallafen.buyer.login.model.LoginModel;

public interface MobileIdentifyView {

    void showMessage(String message);

    // 显示进度
    void showSendProgress();

    void showRegisterProgress();

    void hideProgress();

    void toLogin();

    void sendSms(int data);

    void loginSuccess(LoginModel loginModel);
}
