/*
 * One comment as received. Type, image list, text and time are all strings, so comparisons on
 * comment_type must use string values. buser holds the commenter's avatar and nickname and may be
 * null, a case AllCommentAdapter handles with a default avatar.
 */
package com.dallafen.buyer.productcomment.model;

/**
 * 商品评论，comment_type 1 好评 2 中评 3 差评，comment_img 以 ; 分隔
 */

public class ProductCommentModel {

    private String comment_type;
    private String comment_img;
    private String comment_desc;
    private String comment_time;
    private BuserBean buser;

    public String getComment_type() {
        return comment_type;
    }

    public String getComment_img() {
        return comment_img;
    }

    public String getComment_desc() {
        return comment_desc;
    }

    public String getComment_time() {
        return comment_time;
    }

    public BuserBean getBuser() {
        return buser;
    }

    public static class BuserBean {

        private String headimg;
        private String nickname;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
