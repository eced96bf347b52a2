/*
 * Describes a page of circle posts: an int code, a message and a list of DataBean posts. Each post
 * holds its id, type, title, image and video strings, linked good and store fields, time and zan
 * as strings, is_zan and is_follow as ints, and its comments as a CommentItem list. Only four post
 * fields have setters, so only these can be changed on an item already parsed.
 */
package com.dallafen.buyer.moments.model;

import java.io.Serializable;
import java.util.List;

/** Reply of friend/friend_list: a page of circle posts. */
public class FriendCircleModel {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable lets a whole post be written out, for example into a Bundle. Java serialization
     * then also requires every CommentItem in comment_list to be serializable, or writing fails.
     */
    public static class DataBean implements Serializable {
        private String friends_id;
        private String friendstype;
        private String friendstitle;
        private String friendsimg;
        private String friendvideo;
        private String imgnum;
        private String good_id;
        private String good_status;
        private String store_id;
        private String store_name;
        private String store_logo;
        private String suid;
        private String time;
        /**
         * zan is a string while is_zan and is_follow are ints. A missing int key reads as 0, but a
         * missing zan reads as null.
         */
        private String zan;
        private int is_zan;
        private int is_follow;
        private List<CommentItem> comment_list;

        public String getFriends_id() {
            return friends_id;
        }

        public String getFriendstype() {
            return friendstype;
        }

        public String getFriendstitle() {
            return friendstitle;
        }

        public String getFriendsimg() {
            return friendsimg;
        }

        public String getFriendvideo() {
            return friendvideo;
        }

        public String getImgnum() {
            return imgnum;
        }

        public String getGood_id() {
            return good_id;
        }

        public String getGood_status() {
            return good_status;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getSuid() {
            return suid;
        }

        public String getTime() {
            return time;
        }

        public String getZan() {
            return zan;
        }

        /**
         * Setters exist only for zan, is_zan, is_follow and comment_list, so these four are the
         * fields that can be updated on a post already shown.
         */
        public void setZan(String zan) {
            this.zan = zan;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<CommentItem> getComment_list() {
            return comment_list;
        }

        /**
         * Replaces the list reference as passed. The caller and the post then share the same list.
         */
        public void setComment_list(List<CommentItem> comment_list) {
            this.comment_list = comment_list;
        }
    }
}
