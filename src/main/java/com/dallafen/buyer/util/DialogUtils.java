/*
 * Shows the app's modal prompts through StyledDialog and starts photo picking through the
 * TakePhoto library for a TakePhotoActivity. Every public method except showRuleDialog first
 * checks the API level. On Android 6.0 (API 23) and above it tests the overlay permission; without
 * it, the method only opens the system overlay-permission screen for this package and shows
 * nothing, so the caller must invoke it again after the user grants it. Below API 23 the same
 * dialog is built without the check. uploadPhoto applies the private helpers configCompress,
 * configTakePhotoOption and getCropOptions to the TakePhoto instance on each item click, just
 * before the capture or gallery call.
 */
package com.dallafen.buyer.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.dallafen.buyer.login.LoginActivity;
import com.dallafen.buyer.personal.account.paypassword.PayPasswordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Shows an alert with the fixed title and an empty message; only the first button's handler
     * does anything (it calls onCancle), the second handler is empty, and mActivityUtils is not
     * touched.
     */
    public static void confirmDialog(Activity activity, ActivityUtils mActivityUtils) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                // The package: URI opens the settings screen for this app only; startActivity
                // returns at once, so no dialog follows in this call.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                    }
                }).setBtnText("取消", "确定").setActivity(activity)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                }
            }).setBtnText("取消", "确定").setActivity(activity)
                    .show();
        }
    }


    /**
     * Offers a bottom sheet with two entries, camera capture and gallery; both paths write the
     * cropped result to one target file chosen when the sheet is built, not when an entry is
     * tapped.
     */
    public static void  uploadPhoto(final TakePhotoActivity activity, int limitPhoto){
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                // Target path is external storage + /temp/ + current millis + .jpg, e.g. a call at
                // millis 123456 targets /temp/123456.jpg; taps within the same sheet reuse this
                // one name.
                final File file = new File(Environment.getExternalStorageDirectory(),
                        "/temp/" + System.currentTimeMillis() + ".jpg");
                final TakePhoto takePhoto = activity.getTakePhoto();
                List<String> strings = new ArrayList<String>();
                strings.add("拍照");
                strings.add("相册");
                StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // The temp directory is created on demand, just before TakePhoto needs the
                        // Uri; if it already exists nothing changes.
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // Compression and options are set on the shared TakePhoto object before
                        // the pick call so that they apply to this pick.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        // Positions follow the order the strings were added: 0 is the first entry
                        // (capture), and any other position goes to the gallery.
                        if (position == 0) {
                            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        } else {
                            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                        }
                    }

                    @Override
                    public void onBottomBtnClick() {
                        // The cancel button at the bottom only dismisses the sheet; no file or
                        // TakePhoto call is made.
                        StyledDialog.dismiss();
                    }
                }).show();
            }
        } else {
            // Same flow as the API 23 branch above, without the overlay check.
            final File file = new File(Environment.getExternalStorageDirectory(),
                    "/temp/" + System.currentTimeMillis() + ".jpg");
            final TakePhoto takePhoto = activity.getTakePhoto();
            List<String> strings = new ArrayList<String>();
            strings.add("拍照");
            strings.add("相册");
            StyledDialog.buildBottomItemDialog(strings, "取消", new MyItemDialogListener() {
                @Override
                public void onItemClick(CharSequence text, int position) {
                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);
                    if (position == 0) {
                        takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    } else {
                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                    }
                }

                @Override
                public void onBottomBtnClick() {
                    StyledDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Turns on compression with a max size of 1024 * 1024 * 2 = 2,097,152, keeps the raw file
     * (enableReserveRaw true) and shows no progress bar.
     */
    private static void configCompress(TakePhoto takePhoto) {
        int maxSize = 1024 * 1024 * 2;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Chooses the library's own gallery and turns image correction off; the built options replace
     * any earlier ones on this TakePhoto.
     */
    private static void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Only withOwnCrop is set, to false; the other crop fields keep the builder's defaults, and
     * each pick call gets a newly built object.
     */
    private static CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * Prompts the user to log in; the first button calls onCancle, the second opens LoginActivity
     * through mActivityUtils.
     */
    public static void notLogIn(Activity activity, ActivityUtils mActivityUtils) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "您还未登录，请先登录", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // Unless the stored boolean "sace_pwd" is true, both preference-clearing
                        // calls run before LoginActivity is started, so the login screen opens
                        // with that stored data already removed; when the flag is set, the stored
                        // data is kept.
                        if(!PreferencesUtils.getBoolean(activity.getApplicationContext(), "sace_pwd")){
                            PreferencesUtils.cleanSharedPreference(activity.getApplicationContext());
                            PreferencesUtils.clearData(activity.getApplicationContext());
                        }
                        mActivityUtils.startActivity(LoginActivity.class);
                    }
                }).setBtnText("我先看看", "去登录").setActivity(activity)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "您还未登录，请先登录", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    if(!PreferencesUtils.getBoolean(activity.getApplicationContext(), "sace_pwd")){
                        PreferencesUtils.cleanSharedPreference(activity.getApplicationContext());
                        PreferencesUtils.clearData(activity.getApplicationContext());
                    }
                    mActivityUtils.startActivity(LoginActivity.class);
                }
            }).setBtnText("我先看看", "去登录").setActivity(activity)
                    .show();
        }
    }

    /**
     * Same overlay gate and two-button layout as notLogIn, but the second button opens
     * PayPasswordActivity and leaves the preferences untouched.
     */
    public static void toSetPayPwd(Activity activity, ActivityUtils mActivityUtils) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "请先设置支付密码", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        mActivityUtils.startActivity(PayPasswordActivity.class);
                    }
                }).setBtnText("我再等等", "去设置").setActivity(activity)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "请先设置支付密码", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    mActivityUtils.startActivity(PayPasswordActivity.class);
                }
            }).setBtnText("我再等等", "去设置").setActivity(activity)
                    .show();
        }
    }

    /**
     * Shows the minimum-purchase rule with the store name as title; money and number are inserted
     * as given, so "100" and "5" yield "需要购买100元以上或者5件以上商品". Only one label is set (the second is
     * null); onSecond calls onCancle while onFirst is empty.
     */
    public static void hunpiRule(Activity activity,String StoreName, String money, String number) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert(StoreName,
                        "需要购买"+money+"元以上或者"+number+"件以上商品", new MyDialogListener() {
                            @Override
                            public void onFirst() {
                            }

                            @Override
                            public void onSecond() {
                                onCancle();
                            }
                        }).setBtnText("确定", null)
                        .show();
            }
        } else {
            StyledDialog.buildIosAlert(StoreName,
                    "需要购买"+money+"元以上或者"+number+"件以上商品", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                        }

                        @Override
                        public void onSecond() {
                            onCancle();
                        }
                    }).setBtnText("确定", null)
                    .show();
        }
    }

    /**
     * Shows the rule text under a single-space title with one labelled button whose handlers are
     * both empty; this method has no overlay-permission check and takes no Activity.
     */
    public static void showRuleDialog(String rule) {
        StyledDialog.buildIosAlert(" ", rule, new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("确定", null).show();
    }

}
