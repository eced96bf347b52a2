package com.dallafen.buyer.moments.model;

/** One picture of a circle post. */
public class PhotoInfo {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
