/*
 * Callbacks MessagePresenter uses to report list data, loading and no-network states, load
 * completion, and code-200 read results to the screen.
 */
package com.dallafen.buyer.personal.message.view;

import com.dallafen.buyer.personal.message.model.MessageModel;

import java.util.List;

public interface MessageView {
    void showMessage(String message);
    void setData(List<MessageModel> data);
    void showProgress();
    void showNetLess();
    void hideProgress();
    void hideNetLess();
    void complete();
    void success();
}
