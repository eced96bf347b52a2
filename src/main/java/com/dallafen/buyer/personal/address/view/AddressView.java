/*
 * Contract that AddressPresenter reports to when adding, changing or automatically resolving an
 * address.
 */
package com.dallafen.buyer.personal.address.view;

import com.dallafen.buyer.personal.address.model.AutoAddressModel;

public interface AddressView {

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void success();

    void setAuto(AutoAddressModel autoAddress);

    void showError();
}
