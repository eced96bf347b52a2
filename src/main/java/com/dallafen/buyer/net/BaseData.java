/*
 * Generic reply wrapper: an int code, a msg text and one data object of type T.
 */
package com.dallafen.buyer.net;

/**
 * 返回单个对象的数据
 */

public class BaseData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
