/*
 * Maps a reply with a status code, a message and an empty data object; only code and msg can be
 * read from it.
 */
package com.dallafen.buyer.personal.chat.model;

/** Reply of Huanxin_ant/isOnline. */
public class CheckOnlineModel {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
