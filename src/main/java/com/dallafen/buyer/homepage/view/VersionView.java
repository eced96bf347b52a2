/*
 * Callbacks that receive a single VersionModel.DataBean, not a list, or a message string.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.VersionModel;

public interface VersionView {
    void setData(VersionModel.DataBean data);

    void showMessage(String message);
}
