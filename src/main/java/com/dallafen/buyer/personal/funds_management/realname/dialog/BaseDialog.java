package com.dallafen.buyer.personal.funds_management.realname.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a plain Dialog with the three framework constructors.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
