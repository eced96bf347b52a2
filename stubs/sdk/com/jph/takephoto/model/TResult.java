package com.jph.takephoto.model;

import java.util.ArrayList;

/** Stand-in for TakePhoto's TResult: written from this app's calls. The images of one pick; getImage() is the first. */
public class TResult {
    private ArrayList<TImage> images;
    private TImage image;

    public static TResult of(ArrayList<TImage> images) {
        TResult result = new TResult();
        result.images = images;
        result.image = images.isEmpty() ? null : images.get(0);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
