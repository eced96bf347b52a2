/*
 * Saves a URL's content into a FileUtils folder (images return the File, videos drop it) and
 * checks whether the WeChat package is installed. Both savers share download, which names the file
 * by the URL's last path segment and has the media scanner index it.
 */
package com.dallafen.buyer.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * WeChat check and saving shared images/videos to storage (called off the main thread).
 */
public class Tools {

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static File saveImageToSdCard(Context context, String url) throws IOException {
        return download(context, url, FileUtils.DATA_FILE_PATH);
    }

    public static void saveVideo(Context context, String url) throws IOException {
        download(context, url, FileUtils.NET_FILE_PATH);
    }

    //下载到 dir 下（以 URL 最后一段命名），并通知媒体库
    private static File download(Context context, String url, String dir) throws IOException {
        new File(dir).mkdirs();
        String[] parts = url.split("/");
        File file = new File(dir + parts[parts.length - 1]);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The file is opened only after the input stream, so an error status that makes
        // getInputStream throw creates no file; a failure mid-copy leaves a partial file and skips
        // the broadcast.
        try (InputStream in = conn.getInputStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                fos.write(b, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
