/*
 * Mutable color choice for a list: id and name strings plus a select flag that starts false until
 * setSelect(true) marks it.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 进货单切换产品时的颜色选项
 */

public class ColorModel {

    private String colorId;
    private String colorName;
    private boolean select;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
