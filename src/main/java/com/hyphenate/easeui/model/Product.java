/*
 * Holds five string fields describing a product, with plain getters and setters. Being
 * Serializable lets it be put into an Intent extra or Bundle whole.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class Product implements Serializable {
    private String goodUrl;
    /**
     * Kept as a string; nothing here parses or checks it as a number.
     */
    private String price;
    private String toHunxin;
    private String productId;
    private String productName;

    public String getGoodUrl() {
        return goodUrl;
    }

    public void setGoodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToHunxin() {
        return toHunxin;
    }

    public void setToHunxin(String toHunxin) {
        this.toHunxin = toHunxin;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
