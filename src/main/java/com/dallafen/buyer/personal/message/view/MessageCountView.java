/*
 * Callbacks MessageCountPresenter uses to report counts, errors and progress to the screen.
 */
package com.dallafen.buyer.personal.message.view;

import com.dallafen.buyer.personal.message.model.MessageCountModel;

public interface MessageCountView  {
    void showMessage(String message);
    void setData( MessageCountModel.DataBean data);
    void showProgress();
    void hide1Progress();
}
