/*
 * Wraps a reply whose only data is the int is_zan inside a static nested DataBean. getData returns
 * null if the reply had no data object.
 */
package com.dallafen.buyer.moments.model;

/** Reply of friend/friend_zan: is_zan 1 liked, 0 not. */
public class ZanModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_zan;

        public int getIs_zan() {
            return is_zan;
        }
    }
}
