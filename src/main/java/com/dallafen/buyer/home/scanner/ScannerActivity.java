/*
 * Opens the system content picker for an image as soon as it is created, and closes itself from
 * onActivityResult. decode turns the chosen image into ARGB pixels and passes them to ZXing's QR
 * reader.
 */
package com.dallafen.buyer.home.scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dallafen.buyer.util.LogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫: asks the system for a picture of a QR code and returns its text as "scan_result";
 * no picture or no readable code gives RESULT_CANCELED.
 */
public class ScannerActivity extends AppCompatActivity {

    private static final int REQUEST_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker starts only on a fresh start. After a recreation such as a rotation, the
        // first picker's result still comes back, and starting again would open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;
        // Any other request code, a cancelled pick or a missing uri leaves result null, which ends
        // in RESULT_CANCELED.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            result = decode(data.getData());
        }
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("scan_result", result);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // finish runs on every path, so the activity closes as soon as the picker returns.
        finish();
    }

    private String decode(Uri uri) {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null when the data cannot be decoded as a bitmap, and that is
            // treated as no code.
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // getPixels fills one ARGB int per pixel, row by row, with the stride equal to the
            // width. For example, 800 × 600 fills a 480,000-entry array.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            // HybridBinarizer turns luminance into black and white using local thresholds. A
            // picture with no readable QR code makes decode throw a ReaderException.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (IOException | ReaderException e) {
            LogUtils.i("二维码识别失败" + e);
            return null;
        }
    }
}
