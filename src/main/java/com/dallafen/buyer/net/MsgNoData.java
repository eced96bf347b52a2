/*
 * Holds a reply that has no data, only an int code and a msg text.
 */
package com.dallafen.buyer.net;

/**
 * 无数据的返回（msg）
 */

public class MsgNoData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
