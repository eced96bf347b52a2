/*
 * Maps a reply with a status code and a list of entries whose type has no fields, so only the code
 * and the list size carry information.
 */
package com.dallafen.buyer.personal.chat.model;

import java.util.List;

/** Reply of Huanxin_ant/huanxin_ant_all. */
public class AllHXServiceModle {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
