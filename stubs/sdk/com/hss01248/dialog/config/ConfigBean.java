/*
 * show() turns the collected fields into one AlertDialog, stores it in dialog, gives it to the
 * alert listener's dialog field and registers it with StyledDialog before showing it, so
 * dismissLoading() or dismiss() can close it later. Without setActivity it is built on
 * StyledDialog.context, which init must have set, and gets an overlay window type:
 * application-overlay from API 26, system-alert before. Loading dialogs never close on an outside
 * touch, whatever setCancelable says, and bottom-item dialogs sit at the window's bottom.
 */
package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

/**
 * Stand-in for the StyledDialog library's ConfigBean: written from this app's calls. One dialog being
 * built (loading, alert or bottom sheet); show() makes an android.app.AlertDialog on the activity set
 * with setActivity, or else on the application context as an overlay window. In an alert the right
 * button (BUTTON_POSITIVE) is the second text of setBtnText and the left one (BUTTON_NEGATIVE) the
 * first; with no second text the first is the only, positive, button.
 */
public class ConfigBean {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_IOS_ALERT = 2;
    public static final int TYPE_BOTTOM_ITEM = 3;

    public int type;
    public Context context;
    public Dialog dialog;
    public CharSequence title;
    public CharSequence msg;
    public CharSequence text1 = "确定";
    public CharSequence text2 = "取消";
    public CharSequence bottomTxt;
    public List<? extends CharSequence> words;
    public MyDialogListener listener;
    public MyItemDialogListener itemListener;
    public boolean cancelable = true;
    public boolean outsideTouchable = true;

    public ConfigBean setActivity(Activity activity) {
        this.context = activity;
        return this;
    }

    public ConfigBean setBtnText(CharSequence firstTxt, CharSequence secondTxt) {
        this.text1 = firstTxt;
        this.text2 = secondTxt;
        return this;
    }

    public ConfigBean setCancelable(boolean cancelable, boolean outsideTouchable) {
        this.cancelable = cancelable;
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public Dialog show() {
        boolean overlay = context == null;
        Context ctx = overlay ? StyledDialog.context : context;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        switch (type) {
            case TYPE_LOADING:
                LinearLayout layout = new LinearLayout(ctx);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
                layout.setPadding(pad, pad, pad, pad);
                layout.addView(new ProgressBar(ctx));
                TextView text = new TextView(ctx);
                text.setText(msg);
                text.setPadding(pad, 0, 0, 0);
                layout.addView(text);
                builder.setView(layout);
                break;
            case TYPE_IOS_ALERT:
                builder.setTitle(title).setMessage(msg);
                DialogInterface.OnClickListener first = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onFirst();
                    }
                };
                if (text2 == null || text2.length() == 0) {
                    builder.setPositiveButton(text1, first);
                } else {
                    builder.setNegativeButton(text1, first);
                    builder.setPositiveButton(text2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            listener.onSecond();
                        }
                    });
                }
                break;
            case TYPE_BOTTOM_ITEM:
                builder.setItems(words.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        itemListener.onItemClick(words.get(which), which);
                    }
                });
                builder.setNegativeButton(bottomTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        itemListener.onBottomBtnClick();
                    }
                });
                break;
        }
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(type != TYPE_LOADING && cancelable && outsideTouchable);
        if (type == TYPE_BOTTOM_ITEM) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        if (overlay) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        if (listener != null) {
            listener.dialog = dialog;
        }
        StyledDialog.onShow(this);
        dialog.show();
        return dialog;
    }
}
