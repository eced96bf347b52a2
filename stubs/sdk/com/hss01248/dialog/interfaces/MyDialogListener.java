package com.hss01248.dialog.interfaces;

import android.app.Dialog;

/** Stand-in for the StyledDialog library's MyDialogListener: written from this app's calls. The two buttons of an alert; onCancle() closes it. */
public abstract class MyDialogListener {
    public Dialog dialog;

    public abstract void onFirst();

    public abstract void onSecond();

    public void onCancle() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
