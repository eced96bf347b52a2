/*
 * Builds a pay-password dialog from a layout in onCreate. Cancel only closes it. Confirm closes it
 * and passes the typed text to the registered callback, if there is one.
 */
package com.dallafen.buyer.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dallafen.buyer.R;

/**
 * Dialog asking for the pay password; 确定 hands the typed password to the callback.
 */
public class PasswordInputDialog extends Dialog {

    public interface DialogCallback {
        void dialogOk(String passwd);
    }

    private DialogCallback dialogCallback;
    private EditText etPayPassword;

    public PasswordInputDialog(Context context) {
        super(context);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android refuses window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_password_input);
        etPayPassword = (EditText) findViewById(R.id.et_pay_password);
        findViewById(R.id.tv_pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops leading and trailing spaces. An empty field gives an empty string,
                // which is still passed on.
                String passwd = etPayPassword.getText().toString().trim();
                // Clearing the field means the dialog opens empty if it is shown again. The
                // password remains only in the local passwd.
                etPayPassword.setText("");
                dismiss();
                // The callback runs after dismiss, so the dialog is already closing when the
                // caller acts on the password.
                if (dialogCallback != null) {
                    dialogCallback.dialogOk(passwd);
                }
            }
        });
    }
}
