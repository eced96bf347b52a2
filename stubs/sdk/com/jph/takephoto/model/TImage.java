package com.jph.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto's TImage: written from this app's calls. One picked or taken image: the file it was saved to and its compressed copy. */
public class TImage implements Serializable {
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public static TImage of(String path) {
        TImage image = new TImage();
        image.originalPath = path;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
