/*
 * Declares one public method, getBrandData, whose body is empty, so calling it has no effect.
 */
package com.dallafen.buyer.productlist.brand.presenter;

public class BrandPresenter {

    public void getBrandData() {

    }
}
