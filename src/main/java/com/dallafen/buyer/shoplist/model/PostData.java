/*
 * Carries one cart line as cart, color and size ids plus gnum, all strings; with setters only, its
 * fields are read just by reflection-based conversion.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 结算时提交的一条购物车规格（转成 JSON 作为 upcartli）
 */

public class PostData {

    private String cart_id;
    private String color_id;
    private String size_id;
    private String gnum;

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public void setGnum(String gnum) {
        this.gnum = gnum;
    }
}
