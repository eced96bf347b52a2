/*
 * Holds a single item type, fixed in the constructor and returned by getItemType, which multi-type
 * adapters read to pick a row layout.
 */
package com.dallafen.buyer.moments.chat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatModel implements MultiItemEntity{

    /**
     * Values 1 to 4 carry the OTHER_ prefix and 5 to 8 the MY_ prefix, in matching text, voice,
     * image, product order.
     */
    public static final int OTHER_TEXT = 1;
    public static final int OTHER_VOICE = 2;
    public static final int OTHER_IMG = 3;
    public static final int OTHER_PRODUCT = 4;
    public static final int MY_TEXT = 5;
    public static final int MY_VOICE = 6;
    public static final int MY_IMG = 7;
    public static final int My_PRODUCT = 8;
    private int itemType;

    public ChatModel(int itemType) {

        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
