/*
 * Callbacks for a registration screen: sending an SMS code, showing messages and progress,
 * switching to login, and receiving a logged-in result.
 */
package com.dallafen.buyer.register.view;

import com.dallafen.buyer.login.model.LoginModel;

public interface RegisterView {
    /**
     * 发送验证码
     */
    void sendSms(int index);

    void showMessage(String msg);

    void hideProgress();


    void showSendProgress();

    void showRegisterProgress();

    void toLogin();

    void loginSuccess(LoginModel loginModel);
}
