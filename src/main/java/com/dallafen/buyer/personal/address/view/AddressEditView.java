/*
 * Callbacks that the address edit presenter drives: progress and no-network states, messages, the
 * loaded list, and a completion signal after a deletion.
 */
package com.dallafen.buyer.personal.address.view;

import com.dallafen.buyer.personal.address.model.AddressModel;

import java.util.List;

public interface AddressEditView {

    void showProgress();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void showMessage(String msg);

    void complete();

    void setListData(List<AddressModel> list);

    void success();
}
