/*
 * Builds a title-less dialog whose content is a vertical list of up to three text buttons,
 * inflated from a layout. Every constructor passes its window settings to the base dialog and then
 * runs initView. initView looks up the three buttons and shows or hides the second and third
 * according to the two flags. The first button's visibility is left as the layout sets it. After
 * construction, callers set each button's text and click listener through the setters, which write
 * straight to the views found in initView.
 */
package com.dallafen.buyer.personal.funds_management.realname.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dallafen.buyer.R;

public class DialogVertical extends BaseDialog {

    /**
     * Assigned during construction by initView, which every constructor calls, so the setters
     * below can use them without a null check.
     */
    private TextView mButton1;
    private TextView mButton2;
    private TextView mButton3;

    public void setmButton1(String content) {
        this.mButton1.setText(content);
    }

    public void setmButton2(String content) {
        this.mButton2.setText(content);
    }

    public void setmButton3(String content) {
        this.mButton3.setText(content);
    }

    public void setOnBtn1Listener(View.OnClickListener onBtn1Listener) {
        this.mButton1.setOnClickListener(onBtn1Listener);
    }

    public void setOnBtn2Listener(View.OnClickListener onBtn2Listener) {
        this.mButton2.setOnClickListener(onBtn2Listener);
    }

    public void setOnBtn3Listener(View.OnClickListener onBtn3Listener) {
        this.mButton3.setOnClickListener(onBtn3Listener);
    }

    /**
     * @param isShow  whether the third button is shown
     * @param isShow2 whether the second button is shown
     */
    private void initView(boolean isShow, boolean isShow2) {
        // Inflated with a null parent, so the layout's root is attached to nothing until
        // setContentView adopts it below.
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vertical_list, null);
        this.mButton1 = (TextView) dialog_view.findViewById(R.id.btn_1);
        this.mButton2 = (TextView) dialog_view.findViewById(R.id.btn_2);
        this.mButton3 = (TextView) dialog_view.findViewById(R.id.btn_3);
        // GONE rather than INVISIBLE, so a hidden button takes no space and the remaining buttons
        // close up in the list.
        if (isShow) {
            mButton3.setVisibility(View.VISIBLE);
        } else {
            mButton3.setVisibility(View.GONE);
        }

        if (isShow2) {
            mButton2.setVisibility(View.VISIBLE);
        } else {
            mButton2.setVisibility(View.GONE);
        }

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(dialog_view);
    }

    public DialogVertical(Context context, int themeResId, boolean isShow, boolean isShow2) {
        super(context, themeResId);
        this.initView(isShow, isShow2);
    }

    public DialogVertical(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, boolean isShow, boolean isShow2) {
        super(context, cancelable, cancelListener);
        this.initView(isShow, isShow2);
    }

    public DialogVertical(Context context, boolean isShow, boolean isShow2) {
        super(context);
        this.initView(isShow, isShow2);
    }

    public DialogVertical(Activity context, boolean isShow, boolean isShow2) {
        super(context);
        this.initView(isShow, isShow2);
    }

}
