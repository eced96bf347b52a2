/*
 * Mutable size choice with the same shape as ColorModel: id and name strings plus a select flag
 * that starts false.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 进货单切换产品时的尺码选项
 */

public class SizeRecyModel {

    private String sizeId;
    private String sizeName;
    private boolean select;

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
