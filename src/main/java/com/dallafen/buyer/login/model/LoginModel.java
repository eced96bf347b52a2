/*
 * Wraps a login reply: an int code, a message and the UserModel found under the data key.
 */
package com.dallafen.buyer.login.model;

/**
 * 登录返回
 */

public class LoginModel {

    private int code;
    private String message;
    private UserModel data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserModel getData() {
        return data;
    }
}
