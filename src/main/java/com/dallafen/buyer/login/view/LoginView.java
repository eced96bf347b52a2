/*
 * Operations the login presenter calls on its screen.
 */
package com.dallafen.buyer.login.view;

import com.dallafen.buyer.login.model.UserModel;

public interface LoginView {
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void toHome(UserModel loginModel);
}
