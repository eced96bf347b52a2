package com.dallafen.buyer.moments.model;

import java.io.Serializable;

/** Size of a tapped picture, passed to the image pager. */
public class ImageSize implements Serializable {

    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
