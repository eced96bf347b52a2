package com.hss01248.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the StyledDialog library's entry class: written from this app's calls. Builds
 * loading, two-button alert and bottom item dialogs (see ConfigBean); remembers the shown ones so
 * dismissLoading() closes the loading dialogs and dismiss() the last other one.
 */
public class StyledDialog {
    public static Context context;
    private static final List<Dialog> loadings = new ArrayList<>();
    private static Dialog lastDialog;

    // A new application context is a new app process: the dialogs of the earlier one are gone.
    public static void init(Context ctx) {
        context = ctx;
        loadings.clear();
        lastDialog = null;
    }

    public static ConfigBean buildLoading(CharSequence msg) {
        ConfigBean bean = new ConfigBean();
        bean.type = ConfigBean.TYPE_LOADING;
        bean.msg = msg;
        return bean;
    }

    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean();
        bean.type = ConfigBean.TYPE_IOS_ALERT;
        bean.title = title;
        bean.msg = msg;
        bean.listener = listener;
        return bean;
    }

    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> words, CharSequence bottomTxt, MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean();
        bean.type = ConfigBean.TYPE_BOTTOM_ITEM;
        bean.words = words;
        bean.bottomTxt = bottomTxt;
        bean.itemListener = listener;
        return bean;
    }

    public static void onShow(ConfigBean bean) {
        if (bean.type == ConfigBean.TYPE_LOADING) {
            loadings.add(bean.dialog);
        } else {
            lastDialog = bean.dialog;
        }
    }

    public static void dismissLoading() {
        for (Dialog dialog : loadings) {
            dismissQuietly(dialog);
        }
        loadings.clear();
    }

    /** A dialog whose window is already gone (its activity ended) has nothing left to close. */
    private static void dismissQuietly(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
        }
    }

    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs.length == 0) {
            if (lastDialog != null) {
                dismissQuietly(lastDialog);
                lastDialog = null;
            }
            return;
        }
        for (DialogInterface dialog : dialogs) {
            dismissQuietly(dialog);
        }
    }
}
