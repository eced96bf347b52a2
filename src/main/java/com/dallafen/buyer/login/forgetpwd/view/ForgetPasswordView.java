/*
 * Operations the forgot-password presenter calls on its screen.
 */
package com.dallafen.buyer.login.forgetpwd.view;

public interface ForgetPasswordView {
    void showMessage(String message);
    void sendSms(int smsCode);
    void showSendProgress();
    void hideProgress();
    void gotoNext();
}
