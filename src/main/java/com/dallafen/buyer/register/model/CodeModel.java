/*
 * Holds the send-code response: a status, a message and the verification code as an int.
 */
package com.dallafen.buyer.register.model;

/**
 * 发送验证码返回，data 为验证码
 */

public class CodeModel {

    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
