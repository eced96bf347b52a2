/*
 * Turns images into Base64 text, from a Bitmap compressed as JPEG, a local file or a downloaded
 * URL, and builds scaled thumbnails from a video frame. The file and URL encoders share readAll,
 * which drains a stream into memory and closes it. Base64.DEFAULT output contains line breaks.
 */
package com.dallafen.buyer.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Images as Base64 strings for upload, and video thumbnails.
 */
public class ImgUtils {

    private static ImgUtils instance;

    public static ImgUtils getInstance() {
        if (instance == null) {
            instance = new ImgUtils();
        }
        return instance;
    }

    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 80 of 100 trades some JPEG detail for size; the whole encoded image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    //本地图片文件转 Base64，读取失败返回 ""
    public String encode(String path) {
        try {
            return Base64.encodeToString(readAll(new FileInputStream(new File(path))), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    //下载网络图片并转 Base64（在子线程调用）
    public String getURLImage(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 6000 ms, so a stalled connect or read throws an IOException to the
        // caller after six seconds.
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        try {
            return Base64.encodeToString(readAll(conn.getInputStream()), Base64.DEFAULT);
        } finally {
            conn.disconnect();
        }
    }

    //网络视频第一帧缩略图，取不到时返回 null
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // A failure here leaves bitmap null, which the check below turns into a null result.
            retriever.setDataSource(url, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the full frame once the scaled, centre-cropped thumbnail
        // is made, so callers hold only the thumbnail.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    private byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        // read returns -1 at end of stream; only the n bytes actually read are copied from the
        // 1024-byte buffer.
        while ((n = in.read(b)) != -1) {
            bos.write(b, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }
}
