/*
 * Callbacks driven by ApplyAgentPresenter: progress toggles, then at most one outcome per reply.
 */
package com.dallafen.buyer.personal.main.view;

public interface ApplyAgentView {
    void showProgress();

    void hideProgress();

    void onSuccess();

    void showMessage(String msg);

    void notVerify();//未认证

    void verifying();//正在认证的状态

    void verifyFail();
}
