/*
 * Serializable record of one comment, with a getter and setter for each String field: comment and
 * circle ids, author and target uid, their types and names, content, time and is_show. After a
 * successful comment request, CirclePresenter fills content, uid, to_uid, both types and name, and
 * also to_name for a reply. It leaves friends_comment_id, friends_id, time and is_show null.
 */
package com.dallafen.buyer.moments.model;

import java.io.Serializable;

public class CommentItem implements Serializable {
    private String content;
    private String friends_comment_id;
    private String friends_id;
    private String uid;
    private String to_uid;
    /**
     * Kept as a String, so no date parsing or checking happens in this class.
     */
    private String time;
    /**
     * A String like the other fields, so any flag value is stored as given.
     */
    private String is_show;

    private String uid_type;
    private String to_uid_type;
    private String name;
    /**
     * CirclePresenter sets this only for REPLY items, so public comments built there carry null.
     */
    private String to_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFriends_comment_id() {
        return friends_comment_id;
    }

    public void setFriends_comment_id(String friends_comment_id) {
        this.friends_comment_id = friends_comment_id;
    }

    public String getFriends_id() {
        return friends_id;
    }

    public void setFriends_id(String friends_id) {
        this.friends_id = friends_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getUid_type() {
        return uid_type;
    }

    public void setUid_type(String uid_type) {
        this.uid_type = uid_type;
    }

    public String getTo_uid_type() {
        return to_uid_type;
    }

    public void setTo_uid_type(String to_uid_type) {
        this.to_uid_type = to_uid_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }
}
