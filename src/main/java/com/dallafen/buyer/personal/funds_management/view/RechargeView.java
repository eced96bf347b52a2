/*
 * Callbacks RechargeActivity implements so its presenter can show messages, toggle the loading
 * dialog and deliver the created order's payment data.
 */
package com.dallafen.buyer.personal.funds_management.view;

import com.dallafen.buyer.personal.funds_management.model.PayResultModel;

public interface RechargeView {
    /**
     * 显示提示信息
     */
    void  showMessage(String msg);

    /**
     * 显示加载进度条
     */
    void showProgress();

    /**
     * 隐藏加载进度条
     */
    void hideProgress();

    /**
     * 设置数据
     */
    void setData(PayResultModel.DataBean model);
}
