/*
 * Callbacks a screen implements to receive HomeNewModel items or a message string.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.HomeNewModel;

import java.util.List;

public interface HomeNewView {
    void showMessage(String message);

    void setNewData(List<HomeNewModel> data);
}
