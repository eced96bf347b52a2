/*
 * Holds the reply with an int code and a DataBean. getCount returns 0 when the field is absent,
 * because an int field defaults to 0.
 */
package com.dallafen.buyer.personal.message.model;

/** Reply of msg/msg_initial. */
public class MessageCountModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // unread system messages
        private int count;

        public int getCount() {
            return count;
        }
    }
}
