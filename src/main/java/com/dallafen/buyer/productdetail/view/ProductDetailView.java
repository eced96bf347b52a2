/*
 * Contract a product-detail screen implements so that a caller can push product, size and service
 * data into it, report a successful join or a delisted product, and toggle progress, the
 * network-error page and messages.
 */
package com.dallafen.buyer.productdetail.view;

import com.dallafen.buyer.model.HXServiceModel;
import com.dallafen.buyer.productdetail.model.ProductDetailModel;
import com.dallafen.buyer.productdetail.model.SizeModel;

/**
 * describe：商品详情
 */
public interface ProductDetailView {
    void setData(ProductDetailModel.DataBean bean);

    void setSizeData(SizeModel.DataBean sizeModel);

    void setServiceData(HXServiceModel.DataBean dataBean);

    void joinSuccess();

    void productHaveDown();

    void showIntentProgress();

    // 显示进度
    void showProgress();

    // 隐藏进度
    void hideProgress();

    // 显示缺省页面
    void showNetLess();

    // 隐藏缺省页面
    void hideNetLess();

    // 显示提示消息
    void showMessage(String msg);
}
