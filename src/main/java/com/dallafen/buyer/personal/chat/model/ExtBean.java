/*
 * Holds the same eight attributes that ChatFragment puts on each outgoing message: user image and
 * name, buyer image and name, ci, cn, store id and suid. It has setters only, so its fields are
 * read out only through serialization, such as the JSON form named in the class comment.
 */
package com.dallafen.buyer.personal.chat.model;

/** Chat message attributes naming both sides, sent as JSON in "ext". */
public class ExtBean {

    private String userimage;
    private String username;
    private String buyerimage;
    private String buyername;
    private String ci;
    private String cn;
    private String storeid;
    private String suid;

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBuyerimage(String buyerimage) {
        this.buyerimage = buyerimage;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
}
