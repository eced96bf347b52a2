/*
 * Callbacks through which a view receives messages, progress show and hide requests, and one
 * online-check data result.
 */
package com.dallafen.buyer.personal.chat.view;

import com.dallafen.buyer.personal.chat.model.CheckOnlineModel;

public interface CheckOnLineView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setData(CheckOnlineModel.DataBean data);

}
