package com.dallafen.shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * API stand-in: the files under /uploads/. An uploaded file (Store.putUpload) or a file under the class path's
 * shopserver/uploads/ is served as it is; any other .png/.jpg/.jpeg/.gif path gets a small plain placeholder
 * image (colour from its name) and any .mp4 path a tiny placeholder movie (an empty, well-formed MP4).
 */
class Media {
    private static final Map<String, byte[]> GENERATED = new HashMap<>();

    static void serve(HttpExchange ex, Store store, String path) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("mp4") ? "video/mp4" : ext.equals("png") ? "image/png"
                : ext.equals("gif") ? "image/gif" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : null;
        byte[] body = store.upload(path);
        if (body == null) {
            body = resource(path);
        }
        if (body == null && type != null) {
            body = generated(path, ext);
        }
        if (body == null) {
            ShopServer.send(ex, 404, "text/plain", ("no such file: " + path).getBytes());
            return;
        }
        ShopServer.send(ex, 200, type == null ? "application/octet-stream" : type, body);
    }

    private static byte[] resource(String path) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        try (InputStream in = Media.class.getClassLoader().getResourceAsStream("shopserver/" + path)) {
            return in == null ? null : ShopServer.readAll(in);
        }
    }

    private static synchronized byte[] generated(String path, String ext) throws IOException {
        byte[] bytes = GENERATED.get(path);
        if (bytes == null) {
            bytes = ext.equals("mp4") ? movie() : image(path, ext.equals("jpeg") ? "jpg" : ext);
            GENERATED.put(path, bytes);
        }
        return bytes;
    }

    private static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** ftyp + moov(mvhd) of a one-second movie with no tracks. */
    private static byte[] movie() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(24);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        d.writeBytes("isommp41");
        d.writeInt(8 + 108);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0);                      // version, flags
        d.writeInt(0);                      // creation time
        d.writeInt(0);                      // modification time
        d.writeInt(1000);                   // time scale
        d.writeInt(1000);                   // duration
        d.writeInt(0x00010000);             // rate 1.0
        d.writeShort(0x0100);               // volume 1.0
        d.write(new byte[10]);              // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]);              // pre-defined
        d.writeInt(1);                      // next track id
        return out.toByteArray();
    }
}
