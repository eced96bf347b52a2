/*
 * Pairs an int size with an int number, both fixed by the constructor.
 */
package com.dallafen.buyer.shoplist.model;

/**
 * 尺码及其数量
 */

public class SizeModel {

    private int size;
    private int number;

    public SizeModel(int size, int number) {
        this.size = size;
        this.number = number;
    }
}
