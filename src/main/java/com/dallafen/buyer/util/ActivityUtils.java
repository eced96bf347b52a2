/*
 * Wraps a single Activity for starting screens, showing short toasts and reading the display size;
 * every method acts on that Activity. The startActivity overloads differ only in whether they
 * attach Bundle extras and whether they override the transition animation.
 */
package com.dallafen.buyer.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Navigation, toasts and screen size for one Activity (or a Fragment's Activity).
 */
public class ActivityUtils {

    private Activity activity;

    public ActivityUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes the Fragment's Activity at construction, so build it while the Fragment is attached; a
     * null Activity would make later calls fail.
     */
    public ActivityUtils(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void startActivity(Class<?> clazz, int enterAnim, int exitAnim) {
        activity.startActivity(new Intent(activity, clazz));
        // overridePendingTransition must follow startActivity directly to apply to that launch;
        // enterAnim and exitAnim are animation resource ids.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public void startActivity(Class<?> clazz, int enterAnim, int exitAnim, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public int getScreenWidth() {
        // Reads the default display's metrics on every call, so the result follows the current
        // orientation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
