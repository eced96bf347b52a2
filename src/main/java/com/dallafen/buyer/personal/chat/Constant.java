/*
 * Message attribute keys for product cards, purchase links and received product details, extending
 * the chat library's constants so both sets are reachable through one class.
 */
package com.dallafen.buyer.personal.chat;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{

    /**
     * isProductInfo treats a message as a product only when this attribute's value equals this
     * same key string.
     */
    public static final String MESSAGE_ATTR_IS_PRODUCT = "is_productinfo";
    /**
     * 聊天窗口
     */
    // 聊天页面显示商品信息
    public static final String MESSAGE_ATTR_PRODUCT_NAME = "is_productinfo_name";
    public static final String MESSAGE_ATTR_PRODUCT_IMGURL = "is_productinfo_imgUrl";
    public static final String MESSAGE_ATTR_PRODUCT_PRICE = "is_productinfo_price";

    // 聊天页面购买
    public static final String MESSAGE_ATTR_SEND_PRODUCT = "send_product";
    public static final String MESSAGE_ATTR_SEND_PRODUCT_URL = "url";

    //接受商品消息
    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT = "send_product";
    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_NAME = "send_product_name";
    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_IMGURL = "send_product_img";
    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_PRICE = "send_product_price";
}
