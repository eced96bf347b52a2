/*
 * Callbacks a screen implements to receive AdvModel items or a message string.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.AdvModel;

import java.util.List;

public interface AdvView {
    void setAdvData(List<AdvModel> data);

    void showMessage(String message);
}
