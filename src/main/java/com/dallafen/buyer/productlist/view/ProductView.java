/*
 * Callbacks for a product list screen: a message, progress and net-less indicators, completion,
 * and the product models to show.
 */
package com.dallafen.buyer.productlist.view;

import com.dallafen.buyer.productlist.model.ProductModel;

import java.util.List;

public interface ProductView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void complete();

    void setData(List<ProductModel> cadCollar);
}
