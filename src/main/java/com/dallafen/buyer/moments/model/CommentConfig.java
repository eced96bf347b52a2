/*
 * Mutable holder for one comment being written: the ids and types of author and target, the token,
 * display names, time and the item positions. CirclePresenter sends its ids, types and token, and
 * on success copies ids, types and names into a new CommentItem.
 */
package com.dallafen.buyer.moments.model;

public class CommentConfig {
    public String friends_id;
    public String uid;
    public String to_uid;
    public String uid_type;
    public String to_uid_type;
    public String token;
    /**
     * Chooses the PUBLIC or REPLY branch in the comment callback; any other value, null included,
     * adds no item.
     */
    public Type commentType;
    public String name;
    public String to_name;
    public String time;
    /**
     * Index of the circle item that the comment goes into; passed to addPublicComment or
     * addReplyComment on success.
     */
    public int circlePosition;
    public int commentPosition;

    @Override
    public String toString() {
        return "CommentConfig{" +
                "friends_id='" + friends_id + '\'' +
                ", uid='" + uid + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", uid_type='" + uid_type + '\'' +
                ", to_uid_type='" + to_uid_type + '\'' +
                ", token='" + token + '\'' +
                ", to_name='" + to_name + '\'' +
                ", circlePosition=" + circlePosition +
                ", commentPosition=" + commentPosition +
                ", commentType=" + commentType +
                '}';
    }

    public enum Type {
        //评论某个圈子
        PUBLIC("public"),
        //回复评论某人type为reply
        REPLY("reply");

        private String value;

        Type(String value) {
            this.value = value;
        }
    }
}
