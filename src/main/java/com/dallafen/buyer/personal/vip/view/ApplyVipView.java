/*
 * Callbacks for a VIP application screen: progress, messages and success.
 */
package com.dallafen.buyer.personal.vip.view;

//Discription: 申请VIP
public interface ApplyVipView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void onSuccess();
}
