package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto's TakePhotoImpl: written from this app's calls. The camera is the system's
 * ACTION_IMAGE_CAPTURE writing to the given file, shared as a content Uri through the FileProvider of
 * authority "<package>.fileprovider" (res/xml/file_paths.xml); the gallery is ACTION_PICK (one image) or
 * ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE. A picked image is copied to the given file (or to a
 * new file in the cache folder), compressed per the CompressConfig, and the listener gets
 * takeSuccess; a cancelled screen gives takeCancel, an unreadable image takeFail.
 */
public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_CAPTURE = 0x3001;
    static final int REQUEST_PICK = 0x3002;
    static final int REQUEST_PICK_MULTIPLE = 0x3003;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            limit = savedInstanceState.getInt("limit", 1);
            if (savedInstanceState.containsKey("maxSize")) {
                compressConfig = new CompressConfig.Builder().setMaxSize(savedInstanceState.getInt("maxSize"))
                        .enableReserveRaw(savedInstanceState.getBoolean("reserveRaw")).create();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putInt("limit", limit);
        if (compressConfig != null) {
            outState.putInt("maxSize", compressConfig.getMaxSize());
            outState.putBoolean("reserveRaw", compressConfig.isEnableReserveRaw());
        }
    }

    /**
     * showCompressDialog is ignored here, while the library shows a progress dialog during
     * compression when it is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * The options are dropped, unlike the library, which keeps them to choose its own gallery and
     * to correct the image's rotation.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /**
     * The CropOptions are ignored and the captured file comes back uncropped, while the library
     * opens a crop step after capture.
     */
    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Uri shared = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPutUri.getPath()));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    /**
     * The picked image is copied without cropping, whereas the library crops it into outPutUri.
     */
    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    public void onPickFromGallery() {
        this.outPutUri = null;
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    /**
     * This stub uses the system's multi-select picker; the library opens its own album screen
     * here, capped at limit.
     */
    @Override
    public void onPickMultiple(int limit) {
        this.outPutUri = null;
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(intent, REQUEST_PICK_MULTIPLE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "没有可用的相机或相册");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK && requestCode != REQUEST_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                images.add(TImage.of(outPutUri.getPath()));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) {
                    listener.takeCancel();
                    return;
                }
                for (int i = 0; i < uris.size(); i++) {
                    File target = outPutUri != null && i == 0 ? new File(outPutUri.getPath()) : newCacheFile(i);
                    copy(uris.get(i), target);
                    images.add(TImage.of(target.getPath()));
                }
            }
            for (TImage image : images) {
                compress(image);
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(images));
    }

    private File newCacheFile(int index) {
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
    }

    private void copy(Uri uri, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Scales the longer side to at most maxPixel and lowers the JPEG quality until the file fits maxSize; a file that already fits is its own compressed copy. */
    private void compress(TImage image) throws IOException {
        File raw = new File(image.getOriginalPath());
        if (compressConfig == null || raw.length() <= compressConfig.getMaxSize()) {
            if (!raw.exists()) {
                throw new IOException("图片不存在");
            }
            image.setCompressPath(raw.getPath());
            image.setCompressed(compressConfig != null);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(raw.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / sample > compressConfig.getMaxPixel()) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(raw.getPath(), options);
        if (bitmap == null) {
            throw new IOException("图片压缩失败");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File out = compressConfig.isEnableReserveRaw()
                ? new File(raw.getParentFile(), "compress_" + raw.getName())
                : raw;
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        image.setCompressPath(out.getPath());
        image.setCompressed(true);
    }
}
