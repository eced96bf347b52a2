/*
 * Callbacks for a screen showing an order price: progress on and off, a message, and the loaded
 * price bean.
 */
package com.dallafen.buyer.shoplist.view.interfaceview;

import com.dallafen.buyer.shoplist.model.OrderPriceModel;

/**
 * 订单价格回调
 */
public interface OrderPriceView {
    void showProgress();

    void hideProgress();

    void showMsg(String msg);

    void setData(OrderPriceModel.DataBean data);
}
