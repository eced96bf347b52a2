package com.dallafen.buyer.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dallafen.buyer.home.scanner.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ScanProbeTest extends CatalogTestBase {
    @Test
    public void probe() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("http://scan.host.example/?type=1&id=3", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = File.createTempFile("qr", ".png");
        ImageIO.write(img, "png", f);
        ScannerActivity s = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Intent req = shadowOf(s).getNextStartedActivityForResult().intent;
        System.out.println("REQ " + req);
        shadowOf(s).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idle();
        System.out.println("RESULT " + shadowOf(s).getResultCode() + " " + shadowOf(s).getResultIntent());
        if (shadowOf(s).getResultIntent() != null) System.out.println("SCAN " + shadowOf(s).getResultIntent().getStringExtra("scan_result"));
    }
}
