/*
 * Plain string holder for one product review: a product id, a review type, text and an image
 * reference. Each field is read and written through a getter and setter with no checks, and every
 * field stays null until it is set.
 */
package com.dallafen.buyer.personal.order.toevaluate.model;

public class PostModel {
    private String good_id;
    private String comment_type;
    private String comment_desc;
    private String comment_img;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public String getComment_desc() {
        return comment_desc;
    }

    public void setComment_desc(String comment_desc) {
        this.comment_desc = comment_desc;
    }

    public String getComment_img() {
        return comment_img;
    }

    public void setComment_img(String comment_img) {
        this.comment_img = comment_img;
    }
}
