/*
 * Wraps one store-detail response: a status code and message beside the StoreDetailModel payload,
 * readable only through getters.
 */
package com.dallafen.buyer.shopstore.model;

/**
 * 店铺详情返回，data 为 StoreDetailModel
 */

public class DetailModel {

    private int code;
    private String message;
    private StoreDetailModel data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public StoreDetailModel getData() {
        return data;
    }
}
