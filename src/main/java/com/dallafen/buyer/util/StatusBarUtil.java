/*
 * Makes the status bar transparent with content laid out beneath it, then pushes one view down by
 * the bar height so it is not covered. A view tag records that the shift was applied, so repeated
 * calls do not stack margins.
 */
package com.dallafen.buyer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar over an image header; the given view is moved down once by the bar height.
 */
public class StatusBarUtil {

    private static final int TAG_KEY_OFFSET_SET = 0xFF000001;

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        // The window flags and transparent colour are applied only from Lollipop on; the margin
        // step below runs on any level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_OFFSET_SET) == null) {
            // The view's layout params must be MarginLayoutParams, or the cast throws. Example:
            // top margin 0 and a 72px bar give 72, and a second call leaves it at 72.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + getStatusBarHeight(activity),
                    params.rightMargin, params.bottomMargin);
            needOffsetView.setLayoutParams(params);
            needOffsetView.setTag(TAG_KEY_OFFSET_SET, true);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
