/*
 * Callbacks the forward presenter uses for progress, messages and the loaded record list.
 */
package com.dallafen.buyer.personal.forward.view;

import com.dallafen.buyer.personal.forward.model.ForwardModel;

import java.util.List;

public interface ForwardView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setData(List<ForwardModel> forwardModelList);
}
