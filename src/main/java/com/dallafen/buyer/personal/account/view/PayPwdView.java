/*
 * Pay-password screen callbacks: progress, separate send progress, SMS text and success.
 */
package com.dallafen.buyer.personal.account.view;

public interface PayPwdView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showSendProgress();

    void sendSms(String msg);

    void success();
}
