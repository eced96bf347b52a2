/*
 * Callbacks AboutUsPresenter drives: progress around each request, a message on failure and setDat
 * with the fetched data.
 */
package com.dallafen.buyer.personal.setting.view;

import com.dallafen.buyer.personal.setting.model.AboutUsModel;

public interface AboutUsView {

    void showProgress();
    void showMessage(String msg);
    void hideProgress();
    void setDat(AboutUsModel.DataBean dat);
}
