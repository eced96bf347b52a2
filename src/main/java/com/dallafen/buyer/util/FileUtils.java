package com.dallafen.buyer.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage for saved images and downloaded videos.
 */
public class FileUtils {

    public static final String DATA_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/AntBuyer/image/";
    public static final String NET_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/AntBuyer/video/";

    static {
        new File(DATA_FILE_PATH).mkdirs();
    }
}
