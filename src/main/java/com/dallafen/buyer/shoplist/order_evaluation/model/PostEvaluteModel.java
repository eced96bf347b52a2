/*
 * Serializable per-good review state that EvalutionAdapter reads and writes by row position: the
 * rating type it switches on, the comment text its watcher updates, and the photo paths copied
 * into the row's grid.
 */
package com.dallafen.buyer.shoplist.order_evaluation.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostEvaluteModel implements Serializable {

    private int good_id;
    private String comment_type;
    private String comment_desc;
    private String comment_img;
    /**
     * Starts empty rather than null; EvalutionAdapter copies it with addAll, which throws
     * NullPointerException if setImglist has stored null.
     */
    private List<String> imglist=new ArrayList<>();
    /**
     * Defaults to five, the same cap that the photo grid adapter applies to its cells.
     */
    private int limit=5;
    private boolean isComplete;

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }

    public  PostEvaluteModel(){

    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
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
