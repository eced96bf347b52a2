/*
 * Screen contract for the logistics lookup: progress toggles around each request, then the
 * presenter calls either setData with the carrier fields and entries, or nodata, possibly followed
 * by showMessage.
 */
package com.dallafen.buyer.personal.order.orderdetail.express.view;

import com.dallafen.buyer.personal.order.orderdetail.express.model.LookupExpressModel;

import java.util.List;

public interface LookupExpressView {
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void setData(String express_name, String express_code, List<LookupExpressModel.DataBean> data);
    void nodata();
}
