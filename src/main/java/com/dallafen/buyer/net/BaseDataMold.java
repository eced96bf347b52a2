/*
 * Generic list reply: an int code, a message and a List<T> under data.
 */
package com.dallafen.buyer.net;

import java.util.List;

/**
 * 返回列表的数据
 */

public class BaseDataMold<T> {

    private int code;
    private String message;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        // data is printed through the list's own toString, so elements only show as well as T's
        // toString does. A null list prints as "null".
        return "BaseDataMold{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
