/*
 * Callbacks that a seller-information screen implements so that its logic can show progress
 * indicators, deliver the fetched seller data and the customer-service account, and display
 * messages.
 */
package com.dallafen.buyer.moments.seller_information.view.interfaceview;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.moments.seller_information.model.SellInfoModel;

public interface SellerInformationView {

    /**
     * 展示进度条
     */
    void showIntentProgress();

    /**
     *  设置返回结果的数据
     */
    void setData(SellInfoModel.DataBean dataBean);

    /**
     * 信息提示
     * @param msg
     */
    void showMsg(String msg);

    /**
     * 展示正在加载
     */
    void showProgress();

    /**
     * 关闭正在加载
     */
    void hideProgress();

    /**
     * 显示客服账号
     * @param dataBean
     */
    void setServiceData(HXServiceModel.DataBean dataBean);
}
