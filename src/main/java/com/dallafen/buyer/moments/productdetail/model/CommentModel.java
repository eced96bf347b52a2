/*
 * Wraps one post's comments: an int code and a list of DataBean entries, each holding uid,
 * uid_type, name, to_name, content and time. There is no message field, unlike FriendCircleModel.
 */
package com.dallafen.buyer.moments.productdetail.model;

import java.util.List;

/** Reply of friend/friend_comment_list: the comments of one post. */
public class CommentModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field, including uid and time, is a string. Ordering by time or comparing ids
     * numerically needs parsing first.
     */
    public static class DataBean {
        private String uid;
        private String uid_type;
        private String name;
        private String to_name;
        private String content;
        private String time;

        public String getUid() {
            return uid;
        }

        public String getUid_type() {
            return uid_type;
        }

        public String getName() {
            return name;
        }

        public String getTo_name() {
            return to_name;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
