/*
 * Callbacks PersonalInfoPresenter drives: progress around the update, a result message and setDat
 * with the saved profile.
 */
package com.dallafen.buyer.personal.setting.view;

import com.dallafen.buyer.personal.setting.model.PersonalInfoModel;

public interface PersonalInfoView {

    void showProgress();
    void showMessage(String msg);
    void hideProgress();
    void setDat(PersonalInfoModel.DataBean infoModel);
}
