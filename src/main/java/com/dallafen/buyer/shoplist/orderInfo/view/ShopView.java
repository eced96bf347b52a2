/*
 * Declares the callbacks a screen implements to receive address lists, an order confirmation, a
 * to-pay intent, a transport fee and service data, and to show messages and progress.
 */
package com.dallafen.buyer.shoplist.orderInfo.view;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.personal.address.model.AddressModel;
import com.dallafen.buyer.personal.order.topay.model.TopayModel;
import com.dallafen.buyer.shoplist.orderInfo.model.ConfirmOrderModel;
import com.dallafen.buyer.shoplist.orderInfo.model.TransformFee;

import java.util.List;

public interface ShopView {
    /**
     * These two setters take the same list type, so an implementer can route two address lists to
     * different handling.
     */
    void setListData(List<AddressModel> mlist);
    void setListData2(List<AddressModel> mlist);

    void showMsg(String msg);

    void setOrderData(ConfirmOrderModel.DataBean dataBean);

    void showIntentProgress();
    void setIntentData(TopayModel.DataBean intentdataBean);
    void sureRecive();
    void deleteSuccess();
    void remindSuccess();

    void setTransformFee(TransformFee.DataBean transformationFeeListBean);
    void showProgress();
    void hideProgress();

    void setServiceData(HXServiceModel.DataBean dataBean);
}
