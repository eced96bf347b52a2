package com.hss01248.dialog.interfaces;

/** Stand-in for the StyledDialog library's MyItemDialogListener: written from this app's calls. A tapped item of a bottom sheet, or its bottom button. */
public abstract class MyItemDialogListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
