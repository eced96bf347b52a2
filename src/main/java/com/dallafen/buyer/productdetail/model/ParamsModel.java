/*
 * Pairs a parameter name with its value; both are set only by the constructor and never changed
 * afterwards, since no setters exist.
 */
package com.dallafen.buyer.productdetail.model;

/**
 * 商品参数的一行：名称和值
 */

public class ParamsModel {

    private String name;
    private String value;

    public ParamsModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
