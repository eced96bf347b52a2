/*
 * Holds one forwarding-log record, which the forward presenter receives in a network response and
 * passes to the view. A record has two id-and-type string pairs, a time string and four nested
 * beans: the user, the store, the good and the moments post. Every field is private and has a
 * plain getter and setter. Nothing is validated, derived or defaulted, so any value that was never
 * set reads back as null. The nested classes are static, so each can be built and filled without
 * an outer instance.
 */
package com.dallafen.buyer.personal.forward.model;

import com.dallafen.buyer.moments.model.FriendCircleModel;

/**
 * Ids, types, counts and times are all stored as Strings, so any caller that needs a number must
 * parse it and handle text that is not numeric.
 */
public class ForwardModel {

    /**
     * for_id/for_type and forward_id/forward_type below are two separate pairs. This class does
     * not link either pair to which nested bean is filled, so each bean may be set or null on its
     * own.
     */
    private String for_id;
    private String for_type;
    private String forward_id;
    private String forward_type;
    /**
     * Raw text as received; no date format is checked or converted here.
     */
    private String time;
    /**
     * for_user and for_store each carry their own suid, and nothing keeps the two values
     * consistent.
     */
    private ForUserBean for_user;
    private ForStoreBean for_store;
    private ForwardGoodBean forward_good;
    /**
     * Typed as the moments package's FriendCircleModel.DataBean, not as ForwardFriendBean below,
     * so the shape of this field follows that other class.
     */
    private FriendCircleModel.DataBean forward_friend;

    public String getFor_id() {
        return for_id;
    }

    public void setFor_id(String for_id) {
        this.for_id = for_id;
    }

    public String getFor_type() {
        return for_type;
    }

    public void setFor_type(String for_type) {
        this.for_type = for_type;
    }

    public String getForward_id() {
        return forward_id;
    }

    public void setForward_id(String forward_id) {
        this.forward_id = forward_id;
    }

    public String getForward_type() {
        return forward_type;
    }

    public void setForward_type(String forward_type) {
        this.forward_type = forward_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ForUserBean getFor_user() {
        return for_user;
    }

    public void setFor_user(ForUserBean for_user) {
        this.for_user = for_user;
    }

    public ForStoreBean getFor_store() {
        return for_store;
    }

    public void setFor_store(ForStoreBean for_store) {
        this.for_store = for_store;
    }

    public ForwardGoodBean getForward_good() {
        return forward_good;
    }

    public void setForward_good(ForwardGoodBean forward_good) {
        this.forward_good = forward_good;
    }

    public FriendCircleModel.DataBean getForward_friend() {
        return forward_friend;
    }

    public void setForward_friend(FriendCircleModel.DataBean forward_friend) {
        this.forward_friend = forward_friend;
    }


    /**
     * Two independent strings for the user side of a record; suid and username are not checked
     * against each other.
     */
    public static class ForUserBean {
        private String suid;
        private String username;

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Store side of a record: suid, an image string and a name. All three start null and are set
     * independently.
     */
    public static class ForStoreBean {

        private String suid;
        private String img;
        private String name;

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Snapshot of a good: ids, stock values, one image, a shelves time and three numbered
     * fickle_rule/fickle_money pairs. The pairs are separate fields, so code that reads rule 2
     * should read money 2 with it. Nothing here keeps a pair in step or requires all three pairs
     * to be filled.
     */
    public static class ForwardGoodBean {

        private String goodid;
        private String store_id;
        /**
         * out_stock and stock are separate strings; no relation between them is enforced here.
         */
        private String out_stock;
        private String img1;
        private String stock;
        private String name;
        /**
         * A string flag, not a boolean, so callers compare its text value rather than testing it
         * directly.
         */
        private String is_fickle;
        private String shelvestime;
        private String fickle_rule1;
        private String fickle_rule2;
        private String fickle_money1;
        private String fickle_money2;
        private String fickle_rule3;
        private String fickle_money3;
        private String sgc_id;

        /**
         * The sgc_id and sgc_pid accessors sit above the sgc_pid field declaration. Java allows
         * this, and each instance still gets its own sgc_pid, starting at null.
         */
        public String getSgc_id() {
            return sgc_id;
        }

        public void setSgc_id(String sgc_id) {
            this.sgc_id = sgc_id;
        }

        public String getSgc_pid() {
            return sgc_pid;
        }

        public void setSgc_pid(String sgc_pid) {
            this.sgc_pid = sgc_pid;
        }

        private String sgc_pid;

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getOut_stock() {
            return out_stock;
        }

        public void setOut_stock(String out_stock) {
            this.out_stock = out_stock;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_fickle() {
            return is_fickle;
        }

        public void setIs_fickle(String is_fickle) {
            this.is_fickle = is_fickle;
        }

        public String getShelvestime() {
            return shelvestime;
        }

        public void setShelvestime(String shelvestime) {
            this.shelvestime = shelvestime;
        }

        public String getFickle_rule1() {
            return fickle_rule1;
        }

        public void setFickle_rule1(String fickle_rule1) {
            this.fickle_rule1 = fickle_rule1;
        }

        public String getFickle_rule2() {
            return fickle_rule2;
        }

        public void setFickle_rule2(String fickle_rule2) {
            this.fickle_rule2 = fickle_rule2;
        }

        public String getFickle_money1() {
            return fickle_money1;
        }

        public void setFickle_money1(String fickle_money1) {
            this.fickle_money1 = fickle_money1;
        }

        public String getFickle_money2() {
            return fickle_money2;
        }

        public void setFickle_money2(String fickle_money2) {
            this.fickle_money2 = fickle_money2;
        }

        public String getFickle_rule3() {
            return fickle_rule3;
        }

        public void setFickle_rule3(String fickle_rule3) {
            this.fickle_rule3 = fickle_rule3;
        }

        public String getFickle_money3() {
            return fickle_money3;
        }

        public void setFickle_money3(String fickle_money3) {
            this.fickle_money3 = fickle_money3;
        }
    }

    /**
     * Flat post bean: ids for the post, the user, the store and the good, plus type, title, image,
     * counts, status and video fields. Every field except edittime is a String.
     */
    public static class ForwardFriendBean {
        private String friends_id;
        private String suid;
        private String store_id;
        private String good_id;
        private String friendstype;
        private String friendstitle;
        private String friendsimg;
        /**
         * views, zan and imgnum are counts held as text and must be parsed before any arithmetic.
         */
        private String views;
        private String time;
        /**
         * Declared as Object, so the runtime type depends on what was assigned; callers must check
         * it before casting.
         */
        private Object edittime;
        private String zan;
        private String imgnum;
        private String status;
        private String is_recommend;
        private String friendvideo;
        private String view_type;

        public String getFriends_id() {
            return friends_id;
        }

        public void setFriends_id(String friends_id) {
            this.friends_id = friends_id;
        }

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getFriendstype() {
            return friendstype;
        }

        public void setFriendstype(String friendstype) {
            this.friendstype = friendstype;
        }

        public String getFriendstitle() {
            return friendstitle;
        }

        public void setFriendstitle(String friendstitle) {
            this.friendstitle = friendstitle;
        }

        public String getFriendsimg() {
            return friendsimg;
        }

        public void setFriendsimg(String friendsimg) {
            this.friendsimg = friendsimg;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Object getEdittime() {
            return edittime;
        }

        public void setEdittime(Object edittime) {
            this.edittime = edittime;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getImgnum() {
            return imgnum;
        }

        public void setImgnum(String imgnum) {
            this.imgnum = imgnum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getFriendvideo() {
            return friendvideo;
        }

        public void setFriendvideo(String friendvideo) {
            this.friendvideo = friendvideo;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }
    }
}
