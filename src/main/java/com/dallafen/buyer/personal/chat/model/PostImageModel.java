/*
 * Holds a picture message to send: sender and receiver ids, an ExtBean and a body holding only the
 * picture's url. Fields are write-only through setters.
 */
package com.dallafen.buyer.personal.chat.model;

/** A sent picture chat message. */
public class PostImageModel {

    private String from;
    private String to;
    private ExtBean ext;
    private BodiesBean bodies;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setBodies(BodiesBean bodies) {
        this.bodies = bodies;
    }

    public static class BodiesBean {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Declares no fields, so an instance of it carries no size data.
         */
        public static class SizeBean {
        }
    }
}
