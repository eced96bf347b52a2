/*
 * Callbacks a screen implements to receive the BannerModel list or a message string.
 */
package com.dallafen.buyer.homepage.view;

import com.dallafen.buyer.homepage.model.BannerModel;

import java.util.List;

public interface BannerView {

    void setData(List<BannerModel> bannerList);

    void showMessage(String message);
}
