/*
 * Holds a data-less reply whose text key is message, not msg as in MsgNoData.
 */
package com.dallafen.buyer.net;

/**
 * 无数据的返回（message）
 */

public class NoDataModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, code 0 and message "ok" print as NoDataModel{code=0, message='ok'}.
        return "NoDataModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
