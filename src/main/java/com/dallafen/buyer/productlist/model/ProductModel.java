/*
 * Holds one product entry as eight string properties with plain getters and setters and no logic
 * of its own. ProductPresenter receives it as the type parameter of BaseDataMold when the product
 * list request returns. toString prints every property name and value, which suits log output.
 */
package com.dallafen.buyer.productlist.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or renaming fields changes it for serialized copies.
 */
public class ProductModel implements Serializable {

    /**
     * All properties are Strings, so callers that need numbers or booleans must parse them.
     */
    private String goodid;
    private String img1;
    private String name;
    private String is_fickle;
    private String fickle_rule1;
    private String fickle_money2;
    private String fickle_rule;
    private String fickle_money;

    @Override
    public String toString() {
        return "ProductModel{" +
                "goodid='" + goodid + '\'' +
                ", img1='" + img1 + '\'' +
                ", name='" + name + '\'' +
                ", is_fickle='" + is_fickle + '\'' +
                ", fickle_rule1='" + fickle_rule1 + '\'' +
                ", fickle_money2='" + fickle_money2 + '\'' +
                ", fickle_rule='" + fickle_rule + '\'' +
                ", fickle_money='" + fickle_money + '\'' +
                '}';
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_fickle() {
        return is_fickle;
    }

    public void setIs_fickle(String is_fickle) {
        this.is_fickle = is_fickle;
    }

    public String getFickle_rule1() {
        return fickle_rule1;
    }

    public void setFickle_rule1(String fickle_rule1) {
        this.fickle_rule1 = fickle_rule1;
    }

    public String getFickle_money2() {
        return fickle_money2;
    }

    public void setFickle_money2(String fickle_money2) {
        this.fickle_money2 = fickle_money2;
    }

    public String getFickle_rule() {
        return fickle_rule;
    }

    public void setFickle_rule(String fickle_rule) {
        this.fickle_rule = fickle_rule;
    }

    public String getFickle_money() {
        return fickle_money;
    }

    public void setFickle_money(String fickle_money) {
        this.fickle_money = fickle_money;
    }
}
