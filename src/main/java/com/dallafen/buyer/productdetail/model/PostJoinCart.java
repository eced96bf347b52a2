/*
 * Carries one color id, size id and quantity, all strings; with setters only, its fields are read
 * just through reflection-based conversion such as JSON.
 */
package com.dallafen.buyer.productdetail.model;

/**
 * 加入进货单时提交的一条规格（转成 JSON 作为 good_sizecolor）
 */

public class PostJoinCart {

    private String colorid;
    private String sizeid;
    private String number;

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
