/*
 * Holds one size entry with its name, id and stock, plus an int selection flag set by callers. It
 * is Serializable, so it can travel inside ProductDetailModel's size list.
 */
package com.dallafen.buyer.productdetail.model;

import java.io.Serializable;

public class GoodSsBean implements Serializable{
    /**
     * size_name : XL
     * size_id : 100000004
     * stock : 2260
     */

    private String size_name;
    private String size_id;
    /**
     * Stock is text, as in the sample 2260, so callers must parse it before any comparison.
     * Integer.parseInt throws on null or empty text.
     */
    private String stock;
    private int haveSelector;//0:表示没有被选,1：表示被选

    /**
     * haveSelector is left out, so two entries that differ only in selection print the same.
     */
    @Override
    public String toString() {
        return "GoodSsBean{" +
                "size_name='" + size_name + '\'' +
                ", size_id='" + size_id + '\'' +
                ", stock='" + stock + '\'' +
                '}';
    }

    public int getHaveSelector() {
        return haveSelector;
    }

    public void setHaveSelector(int haveSelector) {
        this.haveSelector = haveSelector;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
